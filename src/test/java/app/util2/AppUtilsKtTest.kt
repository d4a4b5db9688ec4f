package app.util2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsKtTest {

    @Test
    fun normalizeUrlTrimsLowersTheSchemeAndGuessesOneWhenMissing() {
        // Only the scheme is lowercased; host and path keep their case, and the spaces are
        // trimmed.
        assertEquals("https://Example.com/Path", "  HTTPS://Example.com/Path ".normalizeUrl())
        // With no scheme, http is guessed and a trailing slash added.
        assertEquals("http://example.com/", "example.com".normalizeUrl())
    }

    @Test
    fun toUrlOrSearchKeepsUrlsAndTurnsOtherTextIntoASearch() {
        val engine = "https://www.baidu.com/s?wd=%s"
        assertEquals("http://x.org/a", "HTTP://x.org/a".toUrlOrSearch(engine, "%s"))
        assertEquals("http://example.com/", "example.com".toUrlOrSearch(engine, "%s"))
        // Text that is not a URL is trimmed and form-encoded, the space as +, into the engine's
        // %s.
        assertEquals("https://www.baidu.com/s?wd=hello+world", " hello world ".toUrlOrSearch(engine, "%s"))
    }
}
