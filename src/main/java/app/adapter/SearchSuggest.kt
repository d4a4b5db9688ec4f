/*
 * Replaces the suggestion rows of a RecyclerView whose adapter must be a SearchSuggestAdapter; a
 * null list leaves the current rows unchanged.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.model.SearchModels

fun RecyclerView.setSearchSuggestions(suggestModels: List<SearchModels>?) {
    if (suggestModels != null) {
        val searchAdapter = adapter as SearchSuggestAdapter
        val items = searchAdapter.items
        items.clear()
        items.addAll(suggestModels)
        searchAdapter.notifyDataSetChanged()
    }
}
