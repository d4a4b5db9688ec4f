package tab

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Thumbnails by page URL, least recently used dropped first once their bytes pass maxBytes.
 */
class BitmapCache(maxBytes: Int) {
    private val cache = object : LruCache<String, Bitmap>(maxBytes) {
        // Sizes are bitmap bytes, so maxBytes is a byte budget: a 100x100 ARGB_8888 thumbnail
        // costs 40000.
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    /**
     * A null url finds nothing, and put and remove ignore it.
     */
    operator fun get(url: String?): Bitmap? = url?.let { cache.get(it) }

    fun put(url: String?, bitmap: Bitmap) {
        url?.let { cache.put(it, bitmap) }
    }

    fun remove(url: String?) {
        url?.let { cache.remove(it) }
    }
}
