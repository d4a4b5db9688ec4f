/*
 * Version record; code defaults to 0, others required, and it is java.io.Serializable.
 */
package com.mp.network.bean

import androidx.annotation.Keep

/**
 * Data class equality and hashCode cover all six fields, including remark.
 */
@Keep
data class MPVersion(var appid: String, var code: Int = 0, var res_url: String, var version: String, var mode: Int, var remark: String) : java.io.Serializable
