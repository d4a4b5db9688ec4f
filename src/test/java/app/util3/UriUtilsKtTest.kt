/*
 * Checks the app.util3 normalizeUrl. A punycode host comes back in its Unicode form, the scheme,
 * port, path and query stay as written, and a null receiver gives null.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UriUtilsKtTest {

    @Test
    fun normalizeUrlShowsAPunycodeHostInUnicodeAndKeepsTheRest() {
        assertEquals("https://中文.com:8080/a?q=1", "https://xn--fiq228c.com:8080/a?q=1".normalizeUrl())
        assertNull((null as String?).normalizeUrl())
    }
}
