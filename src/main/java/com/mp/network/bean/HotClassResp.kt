/*
 * Response wrapper that holds the list of hot categories under data.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class HotClassResp(
    val data: List<HotClassItem>
)
