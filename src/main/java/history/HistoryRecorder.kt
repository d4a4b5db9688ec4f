package history

import android.content.Context
import java.io.File

/**
 * The addresses of visited pages, one line each in the order visited, in the app's files.
 */
class HistoryRecorder(context: Context) {
    private val file = File(context.filesDir, "history")

    /**
     * A url with a newline in it is read back as two entries; empty lines are skipped when read.
     */
    fun record(url: String) = file.appendText(url + "\n")

    /** Newest first. */
    fun getAll(): List<String> = if (file.exists()) file.readLines().filter { it.isNotEmpty() }.asReversed() else emptyList()
}
