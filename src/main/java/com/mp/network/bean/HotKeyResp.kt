/*
 * Response that holds the list of hot search keywords as plain strings.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class HotKeyResp(
    val keys: List<String>,
)
