/*
 * Immutable entry of three strings: href, img and source.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class MVBean(val href: String, val img: String, val source: String)
