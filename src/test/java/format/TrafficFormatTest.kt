/*
 * Checks parseTraffic and formatTraffic together. Formatting uses base 1024 and two decimals, and
 * parsed values subtract into a count of bytes.
 */
package format

import org.junit.Assert.assertEquals
import org.junit.Test

class TrafficFormatTest {

    @Test
    fun parsedBytesFormatInTheLargestUnitWithTwoDecimals() {
        assertEquals("0.00 B", formatTraffic(parseTraffic(0)))
        assertEquals("512.00 B", formatTraffic(parseTraffic(512)))
        // 1536 / 1024 = 1.5, so the value is shown in KB.
        assertEquals("1.50 KB", formatTraffic(parseTraffic(1536)))
        assertEquals("5.00 GB", formatTraffic(parseTraffic(5L * 1024 * 1024 * 1024)))
    }

    @Test
    fun theStoredUnitIsAHundredthOfAByte() {
        // VpnTimer uploads (total - stored) / 100: the bytes used since the last report.
        val stored = parseTraffic(50)
        val total = stored + parseTraffic(6)
        // Parsed values add and subtract linearly, so their difference divided by 100 gives the 6
        // bytes back.
        assertEquals(6L, (total - stored) / 100)
    }
}
