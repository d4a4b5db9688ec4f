/*
 * Immutable location record with fields query, country, regionName and city.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class IpInfoOversea(val query: String, val country: String, val regionName: String, val city: String)
