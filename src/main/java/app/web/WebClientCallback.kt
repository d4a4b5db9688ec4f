/*
 * Hooks that ByWebViewClient forwards: main-frame errors, page start and finish, and each resource
 * load.
 */
package app.web

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * 扩展自定义回调
 */
interface WebClientCallback {

    // 页面错误
    fun onError()

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onLoadResource(view: WebView?, url: String?)

    fun onPageFinished(view: WebView, url: String)
}
