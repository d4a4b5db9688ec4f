/*
 * Response wrapper that holds a list of HotVideoItem entries under data.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class HotVideoResp(
    val data: List<HotVideoItem>
)
