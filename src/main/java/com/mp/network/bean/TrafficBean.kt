/*
 * Two Long traffic values; @Keep keeps the snake-case field name through shrinking.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class TrafficBean(
    val traffic: Long,
    val max_traffic: Long,
)
