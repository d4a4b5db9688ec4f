/*
 * Round-trips text through a Data Matrix symbol. ZXing's writer draws the symbol at 160 by 160,
 * each set module becomes an opaque black pixel and each clear one becomes white (-1), and
 * DataMatrixReader must decode the same text both when it locates the symbol itself and when given
 * the PURE_BARCODE hint.
 */
package app.datamatrix

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.datamatrix.DataMatrixWriter
import org.junit.Assert.assertEquals
import org.junit.Test

class DataMatrixReaderTest {
    @Test
    fun decodesASymbolMadeByZxingsWriter() {
        val symbol = DataMatrixWriter().encode("tab 42: https://a.example/", BarcodeFormat.DATA_MATRIX, 160, 160)
        val w = symbol.width
        // Pixels are in row-major order, so pixel it sits at column it % w and row it / w; with w
        // = 160, pixel 161 is (1, 1).
        val pixels = IntArray(w * symbol.height) { if (symbol.get(it % w, it / w)) 0xFF000000.toInt() else -1 }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, symbol.height, pixels)))

        assertEquals("tab 42: https://a.example/", DataMatrixReader().decode(image).text)
        assertEquals("tab 42: https://a.example/", DataMatrixReader().decode(image, mapOf(DecodeHintType.PURE_BARCODE to true)).text)
    }
}
