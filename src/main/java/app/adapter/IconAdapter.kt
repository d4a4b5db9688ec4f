/*
 * Shows icon entries, each a name and an image loaded with loadImageWithBaseUrl, and passes taps
 * with the row position and entry to clickListener. The list given at construction is copied into
 * items, which callers may edit directly.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeBinding
import app.util2.loadImageWithBaseUrl
import com.mp.network.bean.Icon

class IconAdapter(val context: Context, private val icons: List<Icon>?) :
    RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    /**
     * Public and mutable; a caller that edits it must notify the adapter before the change shows.
     */
    val items: MutableList<Icon> = mutableListOf()

    /**
     * Receives taps on an entry; while null, taps do nothing.
     */
    var clickListener: OnItemClickListener<Icon>? = null

    init {
        if (icons != null) {
            items.addAll(icons)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: IconViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): IconViewHolder {
        val binding = ItemHomeBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return IconViewHolder(binding)
    }

    inner class IconViewHolder(private val binding: ItemHomeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val mpBean = items[position]

            binding.name.text = mpBean.name
            context.loadImageWithBaseUrl(mpBean.icon, binding.icon)
            // Set on every bind, so a recycled holder reports its current row and entry.
            binding.root.setOnClickListener { view ->
                onItemClick(
                    this@IconAdapter,
                    position,
                    mpBean,
                    view
                )
            }
        }
    }

    /**
     * Called only from the holder's click handler, with this adapter as adapter.
     */
    private fun onItemClick(
        adapter: IconAdapter,
        index: Int,
        icon: Icon,
        view: View
    ) {
        adapter.clickListener?.onItemClick(index, icon)
    }
}
