/*
 * Extends TabData with load-state flags. onPageStarted resets them and marks the page as started,
 * and onPageFinished marks it as finished, which isFinished reports. Both overrides call the base
 * method first, so TabData's URL, title and storage updates run before these flags change.
 */
package app.tab

import android.graphics.Bitmap
import android.webkit.WebView
import app.web.WebContainerLayout
import com.mp.network.bean.TabIndexData

/**
 * 正在使用的标签页，在[TabData]的基础上记录页面的加载状态。
 */
class ActiveTab : TabData {

    constructor(web: WebContainerLayout) : super(web)

    constructor(web: WebContainerLayout, data: TabIndexData) : super(web, data)

    private var pageFinished = false
    private var needsReload = false
    private var pageStarted = false
    private var hasError = false
    private var progress = 0
    private var lastPosition = -1

    override fun onPageFinished(web: WebView, url: String?) {
        super.onPageFinished(web, url)
        pageFinished = true
        if (needsReload) {
            needsReload = false
        }
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        super.onPageStarted(url, favicon)
        pageFinished = false
        pageStarted = true
        hasError = false
        progress = 0
    }

    val isFinished: Boolean
        get() = pageFinished

    companion object

}
