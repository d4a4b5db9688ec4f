/*
 * Wraps android.util.Log behind a global on/off switch and a default tag. configure sets both, and
 * log formats its arguments and dispatches them by a numeric level.
 */
package app.util3

import android.text.TextUtils
import android.util.Log

object Logger {
    /**
     * The log helper functions use this as their default tag; only configure changes it.
     */
    var tag = "Logger"
        private set

    private var enabled = true

    /**
     * Initialize Logger
     *
     * @param isShowLog true-show，false-hidden
     */
    fun configure(isShowLog: Boolean, tag: String = "Logger") {
        enabled = isShowLog
        // An empty tag keeps the previous tag.
        if (!TextUtils.isEmpty(tag)) {
            Logger.tag = tag
        }
    }

    private fun buildMessage(vararg message: Any): String {
        // Several arguments become one numbered line each, e.g. (a, b) gives "\nParam[0] =
        // a\nParam[1] = b\n"; a single argument is printed as it is.
        return if (message.size > 1) {
            StringBuilder().apply {
                append("\n")
                message.forEachIndexed { index, any ->
                    append("Param")
                    append("[")
                    append(index)
                    append("]")
                    append(" = ")
                    append("$any")
                    append("\n")
                }
            }.toString()
        } else {
            "${message[0]}"
        }
    }

    /**
     * @param type 0-verbose, 1-debug, 2-info, 3-warn, 4-error, 5-assert, 6-error line by line
     */
    fun log(type: Int, tagStr: String, vararg objects: Any) {
        // When logging is disabled, the arguments are not formatted at all.
        if (!enabled) return
        val finalMessage = buildMessage(*objects)
        // Type values outside 0..6 log nothing.
        when (type) {
            0 -> Log.v(tagStr, finalMessage)
            1 -> Log.d(tagStr, finalMessage)
            2 -> Log.i(tagStr, finalMessage)
            3 -> Log.w(tagStr, finalMessage)
            4 -> Log.e(tagStr, finalMessage)
            5 -> Log.wtf(tagStr, finalMessage)
            // Split the first message into lines and log each as an error
            6 -> objects[0].toString().split(System.getProperty("line.separator")!!.toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
                    // For type 6 only the first argument is used, without buildMessage formatting;
                    // trailing empty lines are dropped.
                    Log.e(
                        tagStr,
                        it
                    )
                }
        }
    }
}
