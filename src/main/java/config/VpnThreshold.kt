package config

/**
 * The VPN traffic quota in the unit of pref vpn_traffic (the backend's max_traffic * 100), as last
 * read from the backend.
 */
@Volatile
var vpnThreshold: Long = 0L
