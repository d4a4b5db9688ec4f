/*
 * Base RecyclerView adapter that keeps its own copy of a row list and leaves the inflation and
 * filling of each row to subclasses. onCreateViewHolder wraps whatever createBinding returns in a
 * holder. onBindViewHolder has that holder look up its row by position and hand the binding, row
 * and position to bindItem. setItems replaces the whole list and redraws every row.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingListAdapter<T, B : ViewBinding>(rows: List<T>? = null) :
    RecyclerView.Adapter<BindingListAdapter<T, B>.BindingViewHolder>() {

    /**
     * Holds copies of the given rows, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val items: MutableList<T> = mutableListOf()

    init {
        if (rows != null) {
            items.addAll(rows)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    /**
     * Every row reports the default view type, so createBinding gets the same viewType for all
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    abstract fun createBinding(viewGroup: ViewGroup, viewType: Int): B

    abstract fun bindItem(binding: B, data: T, position: Int)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(createBinding(viewGroup, viewType))
    }

    fun setItems(dataSet: List<T>) {
        items.clear()
        items.addAll(dataSet)
        notifyDataSetChanged()
    }

    inner class BindingViewHolder(private val binding: B) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = items[position]
            bindItem(binding, item, position)
        }
    }
}
