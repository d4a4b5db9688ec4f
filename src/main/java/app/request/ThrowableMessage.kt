/*
 * Maps an exception to a short user-facing message by its type.
 */
package app.request

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

fun Throwable?.toErrorMessage(): String {
    // Any other type gets the final generic message.
    return when (this) {
        null -> "空提示"
        is ConnectException -> "网络错误"
        is TimeoutException, is SocketTimeoutException -> "连接超时"
        is UnknownHostException -> "无网络"
        else -> "未知错误"
    }
}
