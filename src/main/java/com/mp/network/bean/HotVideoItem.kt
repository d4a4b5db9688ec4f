/*
 * One hot video entry; id falls back to empty text when none is given.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class HotVideoItem(
    val vod_name: String,
    val vod_pic: String,
    val id: String = ""
)
