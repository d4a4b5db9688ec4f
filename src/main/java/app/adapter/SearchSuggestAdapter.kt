package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.model.SearchModels

/**
 * A list of search rows; setSearchSuggestions fills items from the bound LiveData.
 */
abstract class SearchSuggestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changes to items show on screen only after a notify call.
     */
    val items: MutableList<SearchModels> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }
}
