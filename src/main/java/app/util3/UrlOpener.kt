/*
 * Context extensions that hand links and text to the system: pinning a launcher shortcut that
 * opens a URL in the main activity, copying plain text to the clipboard, and sharing a promotional
 * message or a URL through the chooser. The shortcut path squares a supplied favicon via
 * resizeIcon, and both share paths log an event tagged home or web first.
 */
package app.util3

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.mp.network.R
import kotlin.math.max
import kotlin.math.min

fun Context.addShortcut(title: String, url: String?, favicon: Bitmap?) {
    // Gives up with a failure toast when the URL is null, the title is empty, or the launcher
    // cannot pin shortcuts.
    if (url == null || TextUtils.isEmpty(title) || !ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
        Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent().apply {
        setClassName(this@addShortcut, "$packageName.ui.MainActivity")
        action = Intent.ACTION_VIEW
        data = Uri.parse(url)
    }
    val icon = if (favicon != null) {
        IconCompat.createWithBitmap(resizeIcon(favicon, 192))
    } else {
        IconCompat.createWithResource(this, R.mipmap.ic_link_shortcut)
    }
    // The current time in milliseconds serves as the shortcut id, so each call normally requests a
    // new, distinct shortcut.
    val shortcut = ShortcutInfoCompat.Builder(this, System.currentTimeMillis().toString())
        .setShortLabel(title)
        .setIcon(icon)
        .setIntent(intent)
        .build()
    // With a null callback the caller gets no notice of whether the user accepted the pin request.
    ShortcutManagerCompat.requestPinShortcut(this, shortcut, null)
}

fun Context.clipboardText(text: String) {
    val clip = ClipData(
        "text_data",
        arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
        ClipData.Item(text)
    )
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
}

fun Context.copyTextIfNotNull(text: String?) {
    if (text == null) return
    clipboardText(text)
}

/**
 * A method is used to share App.
 */
fun Context.shareApp() {
    logEvent("share", mapOf("type" to "home"))
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(
        Intent.EXTRA_TEXT, "试试这个免费VPN APP，解锁无限可能，打开世界的大门，让你更安全/快速的畅游/探索外面的世界！还有高清电影资源，小视频、chatGPT等AI免翻免注册，直接用！" + "\n" + "https://download.example/app" + "\n复制网址到浏览器打开，如果无法打开，请切换其他浏览器再次尝试。"
    )
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    // Only a missing activity is caught and printed; any other exception from startActivity
    // propagates to the caller.
    try {
        startActivity(Intent.createChooser(shareIntent, "分享"))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Context.shareUrl(url: String) {
    logEvent("share", mapOf("type" to "web"))
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, url)
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    try {
        startActivity(Intent.createChooser(shareIntent, "分享"))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * Crops the icon to a centred square, scaled down to [maxSize] when it is larger.
 */
fun resizeIcon(icon: Bitmap, maxSize: Int): Bitmap {
    val width = icon.width
    val height = icon.height
    // Returns the original bitmap untouched only when it is already square and within bounds; a
    // non-square icon smaller than maxSize is still cropped, at scale 1.
    if (width == height && width <= maxSize) {
        return icon
    }
    val longerSide = max(width, height).toFloat()
    val scale = if (longerSide <= maxSize) {
        1f
    } else {
        // For a 300x200 icon with maxSize 192, scale is max(0.64, 0.96) = 0.96, side is 200 and dx
        // is 50, so the centred 200x200 crop comes out 192x192.
        max(
            maxSize / width.toFloat(),
            maxSize.toFloat() / height,
        )
    }
    val side = min(width, height)
    val dx = (width - side) / 2
    val dy = (height - side) / 2
    val matrix = Matrix()
    matrix.postScale(scale, scale)
    return Bitmap.createBitmap(icon, dx, dy, side, side, matrix, true)
}
