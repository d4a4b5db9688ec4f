/*
 * Hosts one WebView inflated from FragmentWebviewBinding and configures it once, at construction.
 * Each container carries a numeric identity. That identity defaults to the creation time in
 * milliseconds when the id passed in is negative. It can only move downward, so callers can adopt
 * an older id but never a newer one.
 */
package app.web

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import app.ui.binding.FragmentWebviewBinding

class WebContainerLayout(val activity: Activity, id: Long = -1) : LinearLayout(activity), WebTitleListener {
    private var identityId: Long = if (id < 0) System.currentTimeMillis() else id
    private var binding = FragmentWebviewBinding.inflate(LayoutInflater.from(activity), this, true)
    var webView: WebView = binding.webView

    fun getIdentityId(): Long {
        return identityId
    }

    fun setIdentityId(id: Long) {
        // Example: with identity 500, setIdentityId(300) gives 300; a later setIdentityId(800)
        // leaves it at 300.
        if (identityId > id) {
            identityId = id
        }
    }

    /**
     * Runs after the property initializers above, so webView is already bound.
     */
    init {
        initWebSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        val webSettings = webView.settings
        webSettings.saveFormData = true // 保存表单
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        // 缩放操作画面，使超大网页可以进行缩放
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        // js执行
        webSettings.javaScriptEnabled = true // 设置支持javascript脚本
        webSettings.setBlockNetworkImage(false) // 解决图片不显示
        webSettings.setDomStorageEnabled(true) // 设置可以使用localStorage
        webSettings.allowFileAccess = true // 允许访问文件
        webSettings.userAgentString = "Mozilla/5.0 (Linux; Android 9; Pixel 3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.90 Mobile Safari/537.36; lsjllq-UA"
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        // https和http不能同时使用，需要允许所有模式才能支持https和http同时使用
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /**
     * Titles are ignored here.
     */
    override fun onReceivedTitle(title: String) {

    }
}
