/*
 * Gson-mapped response envelope exposed through HttpRes. Each http property reads one field, and a
 * null message is read as an empty string. @Keep preserves the class and its members from
 * shrinking.
 */
package com.mp.network.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import response.HttpRes

/**
 * 基础实体
 */
@Keep
class BaseBean<T>(
    @SerializedName("code") var code: Int,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean,
    @SerializedName("data") var data: T,
) : HttpRes<T> {
    override val httpCode: Int
        get() = code
    override val httpData: T
        get() = data
    override val httpMsg: String
        get() = message ?: ""
    override val httpIsSuccess: Boolean
        get() = success

    /**
     * Labels the output HttpResBean and leaves out success.
     */
    override fun toString(): String {
        return "HttpResBean(code=$code, message=$message, data=$data)"
    }
}
