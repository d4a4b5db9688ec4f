/*
 * Provides Context and String extensions that find the current process name, measure the screen
 * width, load images through Glide with full disk caching, and turn typed text into a URL or a
 * search URL. The two URL functions share one scheme pattern. Both trim the input and lowercase a
 * matched scheme, but they handle text without a recognised scheme differently.
 */
package app.util2

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.Patterns
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ImageView
import app.util3.AppGlobals
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calsaza.app.R
import java.util.Locale
import java.util.regex.Pattern

fun Context.getProcessName(): String {
    val pid = android.os.Process.myPid()
    val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    var processName = ""
    // Scans every running process and keeps the last one whose pid matches. If none matches, it
    // returns an empty string.
    for (appProcess in activityManager.runningAppProcesses) {
        if (appProcess.pid == pid) {
            processName = appProcess.processName
        }
    }
    return processName
}

fun Context.getScreenWidth(): Int {
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // On API 30 and later it reads the bounds of the current window; older versions read the real
    // display size.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        wm.currentWindowMetrics.bounds.width()
    } else {
        val point = Point()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealSize(point)
        point.x
    }
}

fun Context.loadImage(imageUrl: String, imageView: ImageView) {
    // If loading fails, img_error is shown; the base-URL variant below sets no error drawable.
    Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_error).into(imageView)
}

fun Context.loadImageWithBaseUrl(imageUrl: String, imageView: ImageView) {
    // This is plain concatenation, so the caller must match slashes with how baseUrl ends.
    Glide.with(this).load(AppGlobals.baseUrl + imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
}

private val URL_PATTERN = Pattern.compile("((?:http|https|file|market)://|(?:inline|data|about|content|javascript|mailto|view-source|yuzu|blob):)(.*)", Pattern.CASE_INSENSITIVE)
fun String.normalizeUrl(): String {
    var inUrl = trim()
    val hasSpace = inUrl.indexOf(' ') != -1
    val matcher = URL_PATTERN.matcher(inUrl)
    if (matcher.matches()) {
        // force scheme to lowercase
        val scheme = matcher.group(1)!!
        val lcScheme = scheme.lowercase(Locale.US)
        if (lcScheme != scheme) {
            inUrl = lcScheme + matcher.group(2)
        }
        // Spaces become %20 only when the whole text still matches WEB_URL; otherwise they are
        // kept.
        if (hasSpace && Patterns.WEB_URL.matcher(inUrl).matches()) {
            inUrl = inUrl.replace(" ", "%20")
        }
        return inUrl
    } else {
        // Text without a recognised scheme, such as 'example.com', goes to guessUrl, which
        // supplies a scheme.
        return URLUtil.guessUrl(inUrl)
    }
}

/**
 * consider original url as input url or search query then use input search url and search place holder from args
 */
fun String.toUrlOrSearch(searchUrl: String, searchPlaceholder: String): String {
    var inUrl = this.trim()
    val hasSpace = inUrl.indexOf(' ') != -1
    val matcher = URL_PATTERN.matcher(inUrl)
    if (matcher.matches()) {
        // force scheme to lowercase
        val scheme = matcher.group(1)!!
        val lcScheme = scheme.lowercase(Locale.US)
        if (lcScheme != scheme) {
            inUrl = lcScheme + matcher.group(2)
        }
        // Unlike normalizeUrl, this keeps any spaces as they are.
        return inUrl
    } else if (!hasSpace && Patterns.WEB_URL.matcher(inUrl).matches()) {
        return URLUtil.guessUrl(inUrl)
    } else {
        // Places the input into searchUrl at the searchPlaceholder position.
        return URLUtil.composeSearchUrl(inUrl, searchUrl, searchPlaceholder)
    }
}
