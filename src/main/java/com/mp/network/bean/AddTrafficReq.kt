/*
 * Request body that carries a single Long traffic amount.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class AddTrafficReq(
    val traffic: Long
)
