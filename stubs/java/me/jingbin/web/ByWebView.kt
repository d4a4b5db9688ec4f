// Stand-in for ByWebView (me.jingbin.web, the fork this app builds on): wraps a real
// android.webkit.WebView with a progress bar and an error view; the app's ByWebViewClient is its
// client, and title, progress, page start and finish (with the page's title) go to the app's
// WebChromeListener.
package me.jingbin.web

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import app.web.ByWebViewClient
import app.web.WebChromeListener
import app.web.WebClientCallback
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
        errorView.text = "网页加载失败"
        webView.webViewClient = ByWebViewClient(builder.activity, this).apply {
            setCallback(object : WebClientCallback {
                override fun onError() {
                    errorView.visibility = View.VISIBLE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    listener?.onLoadingStarted()
                    listener?.setPageTitle(url ?: "")
                }

                override fun onLoadResource(view: WebView?, url: String?) {}

                override fun onPageFinished(view: WebView, url: String) {
                    listener?.onPageLoadComplete()
                    listener?.setPageTitle(view.title ?: url)
                }
            })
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
