/*
 * Makes small thumbnails of finished tabs by drawing their web view, caches them in memory keyed
 * by URL, and writes them compressed to a private "tabs" directory. takeThumbnailIfNeeded starts
 * work on the main dispatcher, and getOrCreate either reuses a cached bitmap or calls create.
 * create captures the thumbnail, stores it in the cache and on the tab, and saves it on the IO
 * dispatcher. If capture fails, it marks the tab retryable instead.
 */
package tab

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import app.tab.ActiveTab
import com.mp.network.bean.TabIndexData
import display.DisplayUtils
import imaging.BitmapUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.web.WebContainerLayout

class ThumbnailManager(context: Context, private val onDone: () -> Unit) {
    private val thumbHeight: Int
    private val thumbWidth: Int
    private val cache: BitmapCache
    private val dir: File = context.getDir("tabs", Context.MODE_PRIVATE)

    init {
        val density = DisplayUtils.getDensity(context)
        // Converts 82x104 dp to pixels, and the +0.5f rounds. At density 2.0 this gives 164 high
        // by 208 wide.
        thumbHeight = (82 * density + 0.5f).toInt()
        thumbWidth = (104 * density + 0.5f).toInt()
        cache = BitmapCache(2097152)
    }

    private suspend fun create(data: ActiveTab) {
        val thumbnail: Bitmap? = captureWebView(data.getWebView())
        if (thumbnail != null) {
            cache.put(data.getUrl(), thumbnail)
            data.setThumbnail(thumbnail)
            saveThumbnails(data.getTabData())
        } else {
            data.setRetryable(true)
        }
        // Runs after every capture attempt, whether it succeeded or failed, but not on a cache
        // hit.
        onDone.invoke()
    }

    // Draws the currently visible part of the web view, scaled down, into a thumbnail bitmap
    private fun captureWebView(webView: WebContainerLayout): Bitmap? {
        val webWidth: Int = webView.webView.measuredWidth
        // The web area has the same aspect ratio as the thumbnail. With a width of 1080,
        // 1080/208*164 ≈ 851.5, which rounds to 852.
        val webHeight: Int = (webWidth.toFloat() / thumbWidth * thumbHeight + 0.5f).toInt()
        // A view not yet measured has width 0, so this returns null and the tab is marked
        // retryable.
        if (webWidth <= 0 || webHeight <= 0) {
            return null
        }
        val scale = thumbWidth.toFloat() / webWidth
        // The scroll offsets are scaled into thumbnail pixels because the translate happens before
        // the canvas scale.
        val scrollY: Float = webView.webView.scrollY * scale + 0.5f
        val scrollX: Float = webView.webView.scrollX * scale + 0.5f

        return Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.RGB_565).also {
            val canvas = Canvas(it)
            // The clip keeps only a thumbnail-sized window at the scrolled position.
            canvas.translate(-scrollX, -scrollY)
            canvas.clipRect(
                scrollX, scrollY,
                scrollX + thumbWidth, scrollY + thumbHeight
            )
            canvas.scale(scale, scale, 0.0f, 0.0f)
            webView.webView.draw(canvas)
        }
    }

    private suspend fun getOrCreate(data: ActiveTab) {
        val bitmap = cache[data.getUrl()]
        if (bitmap != null) {
            data.setThumbnail(bitmap)
        } else {
            create(data)
        }
    }

    private suspend fun writeThumbnailFile(id: Long, image: ByteArray) {
        try {
            // Each save overwrites the tab's single file, which is named by its id.
            FileOutputStream(File(dir, "${id}_thumb")).use {
                it.write(image)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Compression and the file write run on the IO dispatcher, off the main thread.
    private suspend fun saveThumbnails(data: TabIndexData) = withContext(Dispatchers.IO) {
        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            Bitmap.CompressFormat.JPEG
        }
        // Uses quality 75, with lossy WebP on Android R and later and JPEG before that.
        val image = BitmapUtils.bmp2byteArray(data.thumbnail, format, 75)
        writeThumbnailFile(data.id, image)
        data.thumbnailUpdated = false
    }

    fun getDir(): File {
        return dir
    }

    fun remove(url: String?) {
        // Removing the entry makes the next request for this URL capture a fresh thumbnail.
        cache.remove(url)
    }

    fun takeThumbnailIfNeeded(tab: ActiveTab?) {
        if (tab != null && tab.isFinished) {
            // Drawing the view has to happen on the main thread, and each call launches in a new
            // scope.
            CoroutineScope(Dispatchers.Main).launch {
                getOrCreate(tab)
            }
        }
    }

    companion object {}
}
