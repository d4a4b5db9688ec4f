package app.model

/**
 * One row of the search lists: a query from the history or a suggestion for the typed text.
 */
sealed class SearchModels(val text: String) {
    /**
     * Both kinds carry only text; the adapter's own type decides which cast it applies.
     */
    class HistoryItem(text: String) : SearchModels(text)

    class SuggestItem(text: String) : SearchModels(text)
}
