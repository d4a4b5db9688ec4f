package app.model

/**
 * A search engine: its pages are on host, they carry the query under queryKey, and url is the
 * search URL with %s where the query goes.
 */
data class SearchEngine(
    val name: String,
    val iconRes: Int,
    val host: String,
    val queryKey: String,
    val url: String
)
