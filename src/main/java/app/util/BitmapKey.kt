package app.util

import android.graphics.Bitmap

object BitmapKey {
    /** A hash of the bitmap's size and pixels: equal images give equal keys. */
    fun compute(bitmap: Bitmap): Long {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Long arithmetic wraps silently, so different images can share a key.
        return pixels.fold(31L * bitmap.width + bitmap.height) { key, pixel -> key * 31 + pixel }
    }
}
