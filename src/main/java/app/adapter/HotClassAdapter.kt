/*
 * Shows categories, each row with a name, a repeating icon, a horizontal nested list of its videos
 * and a "more" text. Each bind builds a fresh HotVideoAdapter from the category's child list and
 * hooks its taps. A tap on a child video goes to onChildClick with the child's index, the category
 * and the category's row position; the tapped video itself is not passed on. A tap on "more" goes
 * to onItemClick with the row position and category.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MovieClassBinding
import com.calsaza.app.R
import com.mp.network.bean.HotClassItem
import com.mp.network.bean.HotVideoItem

class HotClassAdapter(val context: Context, classes: List<HotClassItem>?) :
    RecyclerView.Adapter<HotClassAdapter.HotClassViewHolder>() {

    /**
     * Public and mutable; direct edits need a notify call before they show.
     */
    val items: MutableList<HotClassItem> = mutableListOf()

    /**
     * Receives both child-video taps and "more" taps; while null, both are ignored.
     */
    var itemClickListener: HotClassItemListener<HotClassItem>? = null

    // Leading icon of each category row, picked by list position, from the start again after the last
    private val iconResIds =
        arrayOf(
            R.drawable.ic_hot,
            R.drawable.ic_cloud,
            R.drawable.ic_video,
            R.drawable.ic_favorite,
            R.drawable.ic_favorite,
            R.drawable.ic_star,
            R.drawable.ic_video,
        )

    init {
        if (classes != null) {
            items.addAll(classes)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: HotClassViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HotClassViewHolder {
        val binding =
            MovieClassBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false,
            )
        return HotClassViewHolder(binding)
    }

    inner class HotClassViewHolder(private val binding: MovieClassBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(
            adapter: HotClassAdapter,
            position: Int,
            item: HotClassItem,
            view: View
        ) {
            adapter.itemClickListener?.onItemClick(position, item)
        }

        fun bind(position: Int) {
            val bean = items[position]
            binding.classText.text = bean.type_name
            // The icon index wraps at the array size; with seven icons, row 9 uses 9 % 7 = 2, the
            // third drawable.
            binding.classText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, iconResIds[position % iconResIds.size]),
                null,
                null,
                null,
            )
            // Because the child adapter is rebuilt on every bind, a recycled holder always shows
            // the current category's videos. A null child list gives an empty strip.
            val sub = HotVideoAdapter(context, bean.child)
            // Scrolls left to right, not reversed.
            binding.childList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.childList.adapter = sub
            // Replaces the child adapter's own listener, so child taps arrive here and are re-sent
            // through itemClickListener.
            sub.clickListener = object : OnItemClickListener<HotVideoItem> {
                override fun onItemClick(index: Int, item: HotVideoItem) {
                    this@HotClassAdapter.itemClickListener?.onChildClick(
                        index,
                        bean,
                        position
                    )
                }
            }
            binding.moreText.setOnClickListener { view ->
                onItemClick(this@HotClassAdapter, position, bean, view)
            }
        }
    }

    /**
     * onItemClick reports a tap on "more"; onChildClick passes the child's index, the category and
     * the category's position as parent.
     */
    interface HotClassItemListener<T> {
        fun onItemClick(index: Int, item: T)
        fun onChildClick(index: Int, item: T, parent: Int)
    }
}
