/*
 * A single token string, kept by @Keep through code shrinking.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class UserBean(
    val token: String,
)
