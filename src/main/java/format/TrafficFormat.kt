package format

import java.util.Locale

/*
 * Traffic is kept in hundredths of a byte: the backend's byte counts times 100, as ClashModule and
 * VpnTimer store them under "vpn_traffic".
 */

private val units = arrayOf("B", "KB", "MB", "GB", "TB")

/** The engine's traffic total, in bytes, in the stored unit. */
fun parseTraffic(total: Long): Long = total * 100

/** A stored traffic value with two decimals in the largest unit that keeps it at least 1, e.g. 153600 gives "1.50 KB". */
fun formatTraffic(traffic: Long): String {
    // Back to bytes first, e.g. 153600 becomes 1536.0 and then 1.50 KB.
    var value = traffic / 100.0
    var unit = 0
    // Stops at TB, so larger values stay in TB, e.g. "2048.00 TB".
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.US, "%.2f %s", value, units[unit])
}
