/*
 * Holds one icon entry; all six fields are mutable and required.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class Icon(var code: String, var name: String, var icon: String, var level: Int, var weights: Int, var remark: String)
