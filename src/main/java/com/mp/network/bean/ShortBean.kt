/*
 * Immutable item holding an integer id, cover_url and title.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class ShortBean(val id: Int, val cover_url: String, val title: String)
