/*
 * Wraps ShortBean rows, which are null when not supplied.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class ShortResp(val rows: List<ShortBean>? = null)
