/*
 * A single callback for a title received for a page.
 */
package app.web

interface WebTitleListener {

    /**
     * 接收到的标题
     */
    fun onReceivedTitle(title: String)
}
