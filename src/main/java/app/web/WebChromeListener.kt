/*
 * Callbacks for leaving fullscreen, refresh, loading progress, page titles and back presses.
 */
package app.web

interface WebChromeListener {

    //全屏之后回滚
    fun onHideCustomView()

    //刷新
    fun onRefresh()

    //开始加载
    fun onLoadingStarted()

    //接收到的标题
    fun onReceivedTitle(title: String)

    //页面加载完成
    fun onPageLoadComplete()

    //进度变化
    fun onProgressChanged(newProgress: Int)

    fun setPageTitle(pageTitle: String)

    fun onBackPressed()
}
