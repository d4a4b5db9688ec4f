/*
 * Holds a web container and the TabIndexData record that describes it, and keeps that record in
 * step with page loads. onPageStarted sets a pending-load bit, writes the start URL and clears the
 * title. onPageFinished clears the bit, copies the final URL, original URL and title from the
 * WebView, and inserts the record into the tab table on an IO coroutine. setThumbnail stores a
 * bitmap on the same record and flags it as updated.
 */
package app.tab

import android.graphics.Bitmap
import android.webkit.WebView
import app.data.dao.DatabaseHolder
import app.util.BitmapKey
import app.web.WebContainerLayout
import com.mp.network.bean.TabIndexData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 一个[WebView]的状态容器，保存它对应的[TabIndexData]，并在页面加载完成后持久化。
 */
open class TabData(
    private val mWebView: WebContainerLayout,
    private val tabIndexData: TabIndexData
) {
    /**
     * A fresh record takes its id from the container's identity id, so getTabId matches the key
     * TabManager caches this tab under.
     */
    constructor(web: WebContainerLayout) : this(web, TabIndexData()) {
        tabIndexData.id = web.getIdentityId()
    }

    fun getTabId(): Long {
        return tabIndexData.id
    }

    fun getWebView(): WebContainerLayout {
        return mWebView
    }

    fun getTabData(): TabIndexData {
        return tabIndexData
    }

    fun getTitle(): String? {
        return tabIndexData.title
    }

    fun getUrl(): String? {
        return tabIndexData.url
    }

    private var retryable = false
    private var thumbnailKey: Long = 0
    private var stateFlags: Int = 0

    private var historyIndex = -1

    open fun onPageFinished(web: WebView, url: String?) {
        // Clearing with and-inverse leaves any other bits in stateFlags unchanged.
        stateFlags = stateFlags and TabData.PENDING_LOAD.inv()
        tabIndexData.url = web.url
        tabIndexData.mOriginalUrl = web.originalUrl

        tabIndexData.title = web.title

        CoroutineScope(Dispatchers.IO).launch {
            DatabaseHolder.instance.tabDao().insert(tabIndexData)
        }
    }

    open fun onPageStarted(startUrl: String?, favicon: Bitmap?) {
        stateFlags = stateFlags or TabData.PENDING_LOAD
        historyIndex = 0
        tabIndexData.url = startUrl
        tabIndexData.mOriginalUrl = startUrl
        tabIndexData.title = null
    }

    fun setRetryable(canRetry: Boolean) {
        retryable = canRetry
    }

    fun setThumbnail(thumbnail: Bitmap) {
        tabIndexData.thumbnail = thumbnail
        tabIndexData.shotThumbnail = true

        tabIndexData.thumbnailUpdated = true

        thumbnailKey = BitmapKey.compute(thumbnail)
        setRetryable(true)
    }

    companion object {
        // 页面正在加载的状态位
        private const val PENDING_LOAD = (1 shl 0)
    }
}
