/*
 * Each helper logs at a fixed Logger level: debug 1, info 2, warn 3, error 4. Each one defaults to
 * Logger's tag.
 */
package app.util3

fun logDebug(msg: Any, tag: String = Logger.tag) {
    Logger.log(1, tag, msg)
}

fun logError(msg: Any, tag: String = Logger.tag) {
    Logger.log(4, tag, msg)
}

fun logInfo(msg: Any, tag: String = Logger.tag) {
    Logger.log(2, tag, msg)
}

fun logWarn(msg: Any, tag: String = Logger.tag) {
    Logger.log(3, tag, msg)
}
