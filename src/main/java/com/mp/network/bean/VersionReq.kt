/*
 * An app id and an integer code, kept by @Keep through shrinking.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class VersionReq(
    val appid: String,
    val code: Int,
)
