/*
 * Routes the WebView page events of a ByWebView to the browser's tab state, its history and an
 * optional WebClientCallback. Each page start and finish updates TabManager's current tab and
 * current URL, and a finish also hides the progress bar and refreshes the tab thumbnail. History
 * is recorded on each URL update, errors reach the callback only for the main frame, and
 * certificate errors cancel the load. Link clicks may be moved into a new tab, depending on a
 * shared preference.
 */
package app.web

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.preference.PreferenceManager
import app.tab.TabManager
import history.HistoryRecorder
import me.jingbin.web.ByWebView
import java.lang.ref.WeakReference

/**
 * 处理WebView的各种通知、请求事件的一些回调方法等。
 * shouldOverrideUrlLoading：是否允许用WebView加载页面，默认允许使用WebView加载，返回true就不能用WebView加载了，就在返回true之前自己处理Uri事件。
 * onPageStarted：页面加载开始
 * onPageFinished：页面加载结束
 * onScaleChanged：在WebView缩放改变是调用。可能使用户多次调整页面的大小来弄清用户期望的缩放级别的预览。
 *
 * Note本类中的所有方法都在主线程中执行。
 */
class ByWebViewClient(activity: Activity, private val byWebView: ByWebView) : WebViewClient() {

    /**
     * Held weakly so this client does not keep the activity alive; onPageFinished checks it before
     * touching the UI.
     */
    private val activityRef = WeakReference(activity)
    //自定义回调
    private var callback: WebClientCallback? = null
    private val historyRecorder = HistoryRecorder(activity)

    /**
     * 设置监听
     *
     * @param callback 自定义回调
     */
    fun setCallback(callback: WebClientCallback?) {
        this.callback = callback
    }

    /**
     * 记录/更新历史记录
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Null URLs are skipped; every non-null visit, reloads included, goes to the recorder.
        url?.let { historyRecorder.record(it) }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        callback?.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            byWebView.progressBar.hide()
        }

        callback?.onPageFinished(view, url)

        // 更新标签页信息
        TabManager.instance.currentTab.onPageFinished(view, url)
        TabManager.instance.currentUrl.value = url
        // The tab's thumbnail is drawn from the page shown.
        TabManager.instance.currentTab.getWebView().webView = view
        TabManager.instance.updateThumbnail()

        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        callback?.onPageStarted(view, url, favicon)
        
        // 更新标签页信息
        TabManager.instance.currentTab.onPageStarted(url, favicon)
        TabManager.instance.currentUrl.value = url
        
        // Clears the error view at each page start.
        byWebView.errorView?.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // 仅主框架出错时回调
        if (request.isForMainFrame) {
            callback?.onError()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The superclass is not called; every SSL error cancels the load.
        handler.cancel() // 证书无效时取消加载
    }

    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        // Only a jump of more than 7 in scale resets the initial scale to oldScale/newScale as a
        // percentage, e.g. a change from 1 to 10 gives setInitialScale(10).
        if (newScale - oldScale > 7f) {
            view.setInitialScale((oldScale / newScale * 100).toInt())
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A followed link opens in a new tab when the browser setting new_tab_link is on.
        if (!request.isRedirect && PreferenceManager.getDefaultSharedPreferences(view.context).getBoolean("new_tab_link", false)) {
            // A non-redirect request with the preference on opens a tab, loads the URL into the
            // view passed in, and returns true so WebView does not load it itself.
            TabManager.instance.openNewTab()
            view.loadUrl(request.url.toString())
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
