/*
 * Event data with a URL and an integer type code, kept by @Keep.
 */
package com.mp.network.ext

import androidx.annotation.Keep

@Keep
data class BrowserEvent(
    val url: String,
    val type: Int
)
