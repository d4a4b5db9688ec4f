/*
 * Immutable record of click and resource URLs plus mode, show, skip and sort integers.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class Start(val click_url: String, val name: String, val res_mode: Int, val res_url: String, val show: Int, val skip: Int, val sort: Int)
