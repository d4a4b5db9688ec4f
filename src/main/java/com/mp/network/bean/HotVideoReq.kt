/*
 * Request body that carries a single Long class_id.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class HotVideoReq(
    val class_id: Long
)
