/*
 * Shows one list of search rows in one of two layouts, picked by the constructor's type, and turns
 * each row's taps into calls on the listener the host registered. onCreateViewHolder inflates the
 * suggestion layout for type 1 and the history layout otherwise. onBindViewHolder then tells rows
 * apart by their binding class rather than by type, and casts the item to match. The lambdas read
 * listener and callback when a row is tapped, so a listener set after binding still gets later
 * taps.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchActivitySuggestHistoryBinding
import app.binding.SearchActivtySuggestSuggestBinding
import app.model.SearchModels

/**
 * The history rows (type 0) or the suggestion rows (type 1) of the search panels.
 */
class SearchAdapter(private val type: Int = 0) : SearchSuggestAdapter() {

    /** History rows: a tap opens the query, a long tap puts it in the box, the cross deletes it. */
    interface ClickListener {
        fun onDeleteClick(query: String)
        fun onSearchClick(query: String)
        fun onItemClick(query: String)
    }

    /** Suggestion rows: a tap opens the suggestion, a long tap searches it, the arrow edits it. */
    interface Callback {
        fun onQueryChange(query: String)
        fun onSearch(query: String)
        fun onSuggestClick(query: String)
    }

    private var listener: ClickListener? = null
    private var callback: Callback? = null

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Only 1 selects suggestion rows; 0 and every other value give history rows, and the
        // viewType argument is never consulted.
        val binding = if (type == 1) {
            SearchActivtySuggestSuggestBinding.inflate(inflater)
        } else {
            SearchActivitySuggestHistoryBinding.inflate(inflater)
        }
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val query = item.text
        val binding = (viewHolder as BindingHolder).binding
        if (binding is SearchActivtySuggestSuggestBinding) {
            // The items must be SuggestItem here, and HistoryItem in the branch below, or the cast
            // throws ClassCastException.
            binding.setItem(item as SearchModels.SuggestItem)
            // query is captured at bind time, so a recycled row reports the text of the item it
            // was last bound to.
            binding.root.setOnClickListener { callback?.onSuggestClick(query) }
            binding.root.setOnLongClickListener { callback?.onSearch(query); true }
            binding.actionButton.setOnClickListener { callback?.onQueryChange(query) }
        } else if (binding is SearchActivitySuggestHistoryBinding) {
            binding.setItem(item as SearchModels.HistoryItem)
            binding.root.setOnClickListener { listener?.onItemClick(query) }
            binding.root.setOnLongClickListener { listener?.onSearchClick(query); true }
            binding.clearButton.setOnClickListener { listener?.onDeleteClick(query) }
        }
        binding.executePendingBindings()
    }

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
