/*
 * Checks Logger against Robolectric's captured log. Level 3 logs at WARN and level 6 at ERROR,
 * while level 9 logs nothing. Several arguments become one message with one Param line each, and a
 * message containing a newline becomes one entry per line.
 */
package app.util3

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    @Test
    fun levelsMapToPrioritiesAndSeveralArgumentsGetOneLineEach() {
        ShadowLog.clear()
        Logger.configure(true)
        // Two arguments produce a single entry that starts with a newline, followed by one indexed
        // Param line per argument.
        Logger.log(3, "LoggerLevels", "a", 2)
        Logger.log(6, "LoggerLevels", "x\ny")
        Logger.log(9, "LoggerLevels", "dropped")
        val logs = ShadowLog.getLogsForTag("LoggerLevels")
        assertEquals(listOf(Log.WARN, Log.ERROR, Log.ERROR), logs.map { it.type })
        assertEquals("\nParam[0] = a\nParam[1] = 2\n", logs[0].msg)
        assertEquals(listOf("x", "y"), logs.drop(1).map { it.msg })
    }

    @Test
    fun disabledDropsEveryLevelAndEmptyTagKeepsThePreviousOne() {
        Logger.configure(true, "Kept")
        // Disabling stops every level from being logged, and passing an empty tag leaves the
        // earlier tag Kept in place.
        Logger.configure(false, "")
        Logger.log(4, "Off", "error")
        assertTrue(ShadowLog.getLogsForTag("Off").isEmpty())
        assertEquals("Kept", Logger.tag)
        // Logging is switched back on so that later tests in the same process still log.
        Logger.configure(true)
    }
}
