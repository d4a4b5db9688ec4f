package imaging

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapUtils {
    /** The bitmap compressed in the given format and quality; a null bitmap gives no bytes. */
    fun bmp2byteArray(bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int): ByteArray {
        val out = ByteArrayOutputStream()
        // Whether compress succeeded is not checked; the caller gets whatever bytes were written.
        bitmap?.compress(format, quality, out)
        return out.toByteArray()
    }
}
