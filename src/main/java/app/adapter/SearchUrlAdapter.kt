/*
 * Shows a list of search engines, with a name and an icon resource per row, and passes the tapped
 * engine and its position to clickListener. Unlike the other adapters here, it reads the given
 * list directly instead of copying it, and it has no method to replace the list.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PopSearchItemBinding
import app.model.SearchEngine

class SearchUrlAdapter(
    private val dataSet: List<SearchEngine>
) : RecyclerView.Adapter<SearchUrlAdapter.SearchUrlViewHolder>() {

    /**
     * Receives taps on an engine row; while null, taps are ignored.
     */
    var clickListener: OnItemClickListener<SearchEngine>? = null

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(viewHolder: SearchUrlViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SearchUrlViewHolder {
        val binding = PopSearchItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return SearchUrlViewHolder(binding)
    }

    inner class SearchUrlViewHolder(private val binding: PopSearchItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(
            adapter: SearchUrlAdapter,
            index: Int,
            searchUrl: SearchEngine,
            view: View
        ) {
            adapter.clickListener?.onItemClick(index, searchUrl)
        }

        fun bind(position: Int) {
            val searchUrl = dataSet[position]
            binding.nameText.text = searchUrl.name
            binding.iconImage.setImageResource(searchUrl.iconRes)
            // Set again on every bind, so a recycled row reports the engine it now shows.
            binding.root.setOnClickListener { view ->
                onItemClick(
                    this@SearchUrlAdapter,
                    position,
                    searchUrl,
                    view
                )
            }
        }
    }
}
