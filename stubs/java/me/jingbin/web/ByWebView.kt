// Stand-in for ByWebView (me.jingbin.web, the fork this app builds on): wraps a real
// android.webkit.WebView with a progress bar and an error view, and hands title and progress to
// the app's WebChromeListener.
package me.jingbin.web

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import app.web.WebChromeListener
import me.jingbin.web.weight.WebProgress

class ByWebView private constructor(builder: Builder) {
    /** The view to show: the web view with its error view and progress bar on top. */
    val container = FrameLayout(builder.activity)
    val webView = WebView(builder.activity)
    val progressBar = WebProgress(builder.activity)
    val errorView = TextView(builder.activity)

    init {
        val listener = builder.listener
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        progressBar.setColor(builder.progressColor)
        errorView.setBackgroundColor(Color.WHITE)
        errorView.visibility = View.GONE
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                errorView.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.hide()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    errorView.text = error.description
                    errorView.visibility = View.VISIBLE
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.setProgress(newProgress)
                listener?.onProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                title?.let { listener?.onReceivedTitle(it) }
            }
        }
        val height = (3 * builder.activity.resources.displayMetrics.density).toInt()
        container.addView(webView, MATCH_PARENT, MATCH_PARENT)
        container.addView(errorView, MATCH_PARENT, MATCH_PARENT)
        container.addView(progressBar, MATCH_PARENT, height)
    }

    fun loadUrl(url: String) = webView.loadUrl(url)

    /** Goes back in the page history; false when there is nowhere to go back to. */
    fun handleBack(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    fun reload() = webView.reload()

    fun onPause() = webView.onPause()

    fun onResume() = webView.onResume()

    class Builder internal constructor(internal val activity: Activity) {
        internal var progressColor = Color.BLUE
        internal var listener: WebChromeListener? = null

        fun useWebProgress(color: Int) = apply { progressColor = color }

        fun setWebChromeListener(listener: WebChromeListener) = apply { this.listener = listener }

        fun get() = ByWebView(this)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder(activity)
    }
}
