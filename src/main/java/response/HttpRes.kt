package response

/**
 * A backend reply as the request layer reads it: code, data, message and success flag.
 */
interface HttpRes<out T> {
    val httpCode: Int
    val httpData: T
    val httpMsg: String
    /**
     * Success is its own flag, read as given, not worked out from httpCode.
     */
    val httpIsSuccess: Boolean
}
