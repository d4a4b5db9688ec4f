package result

/**
 * A query to open and the search URL of the engine chosen for it.
 */
data class SearchResult(val query: String, val searchUrl: String)
