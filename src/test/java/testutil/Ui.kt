package testutil

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The first view under [view], itself included, that [match] accepts. */
fun find(view: View, match: (View) -> Boolean): View? {
    if (match(view)) return view
    // Pre-order, depth-first: a match deep in an earlier child wins over a later sibling.
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
    return null
}

/** Room refuses the main thread, which is the test's. */
fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** Runs the main looper until [condition] holds, for 20 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked before the deadline, so one met at the last idle still passes.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
    }
}
