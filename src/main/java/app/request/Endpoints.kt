package app.request

/**
 * The outside services' fixed URLs, each defaulting to the URL the code calls. A run or a test
 * points one at another server by assigning it before the call.
 */
object Endpoints {
    /** Search suggestions (JSONP); the query string is appended. */
    var suggest = "https://suggestion.baidu.com/su"

    /** The encrypted MV list. */
    var mvList = "https://videos.example/class/list?page=1&uri=%2Flang%2Fchinese"
}
