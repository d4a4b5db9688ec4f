/*
 * Immutable location record for an IP: country, province and city.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class IpInfoInland(val ip: String, val country: String, val province: String, val city: String)
