/*
 * Holds a request outcome: Success with data that may be null, or Error with a ReqError.
 */
package app.request

import com.mp.network.network.ReqError

/**
 * 结果定义
 * 结果成功,包含答复
 * 结果失败,包含错误
 */
sealed class Result<out T: Any> {
    data class Success<out T: Any>(val data: T?): Result<T>()
    data class Error(val e: ReqError): Result<Nothing>()
}
