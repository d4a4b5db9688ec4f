/*
 * Checks the Preferences helpers on the Robolectric application context. Missing keys return each
 * getter's default. Each kind of value reads back what was written once the write has landed, the
 * Preferences object and the Context extensions see the same keys, and observeLong delivers a
 * stored value on the main thread.
 */
package app.util3

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    /**
     * Every test uses the same application context, so all of them share one preference store.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    // Writes are not awaited, so a read is retried until the write has landed.
    private fun <T> awaitValue(expected: T, read: () -> T) {
        // Polls every 10 ms for up to 5 seconds; if the value never matches, the final
        // assertEquals reports the last value read.
        val end = System.currentTimeMillis() + 5000
        while (read() != expected && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(expected, read())
    }

    @Test
    fun eachKindReadsBackWhatWasWrittenAndMissingKeysGiveTheDefaults() {
        // The first three getters have fixed fallbacks for a missing key, while getLong returns
        // the default it is given, here 3.
        assertEquals("", Preferences.getString(context, "missing"))
        assertEquals(-1, Preferences.getInt(context, "missing"))
        assertEquals(false, Preferences.getBoolean(context, "missing"))
        assertEquals(3L, runBlocking { Preferences.getLong(context, "missing", 3) })

        // put takes either a String or an Int; the string is read back both by get and by the
        // suspending readStringAsync.
        Preferences.put(context, "token", "abc")
        Preferences.put(context, "search_engine", 2)
        Preferences.putBoolean(context, "is_global", true)
        Preferences.putLong(context, "vpn_traffic", 500)
        awaitValue("abc") { Preferences.get(context, "token") }
        awaitValue("abc") { runBlocking { Preferences.readStringAsync(context, "token") } }
        awaitValue(2) { Preferences.getInt(context, "search_engine") }
        awaitValue(true) { Preferences.getBoolean(context, "is_global") }
        awaitValue(500L) { runBlocking { Preferences.getLong(context, "vpn_traffic", 0) } }
    }

    @Test
    fun theObjectAndTheContextExtensionsShareOneStore() {
        // A value written through the object is read by the Context extension, and the reverse
        // holds for ints.
        Preferences.writeString(context, "base_url", "http://127.0.0.1/")
        awaitValue("http://127.0.0.1/") { context.readString("base_url") }
        context.writeInt("current_tab_index", 4)
        awaitValue(4) { Preferences.getInt(context, "current_tab_index") }
    }

    @Test
    fun observeLongHandsEachStoredValueToTheMainThread() {
        val seen = mutableListOf<Long>()
        // The observer is called on the main looper, so each poll idles that looper before it
        // looks at the last value seen.
        Preferences.observeLong(context, "observed", 0) { seen.add(it) }
        Preferences.putLong(context, "observed", 42)
        awaitValue(42L) {
            shadowOf(Looper.getMainLooper()).idle()
            seen.lastOrNull()
        }
    }
}
