/*
 * Shows the tabs held by TabManager as RecyclerView rows. On bind, each row gets a thumbnail, a
 * title and a close or pin button, and then the subclass hook bindTabItem runs. Taps on the row,
 * the close button or the history button carry the tab data stored at bind time. They pass through
 * findPosition, which works out where that tab sits now. The listener is called only when that
 * position is found. Subclasses choose the row layout in createTabView and add their own binding
 * in bindTabItem.
 */
package app.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.tab.TabManager
import com.mp.network.bean.TabIndexData
import me.jingbin.web.R

/**
 * Keeps no list of its own: the count and each item are read from tabManager on every call, so the
 * manager must change before the adapter is notified.
 */
abstract class BaseTabAdapter(
    context: Context,
    protected val tabManager: TabManager,
    private val mListener: OnTabActionListener
) : RecyclerView.Adapter<BaseTabAdapter.TabViewHolder>() {

    /**
     * Each callback gets a position that findPosition has already checked and found to be zero or
     * more.
     */
    interface OnTabActionListener {
        fun onCloseClick(v: View, position: Int)
        fun onItemClick(v: View, position: Int)
        fun onHistoryClick(v: View, position: Int)
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Each icon is loaded once per adapter and shared by every row; the close button switches
     * between the two.
     */
    private val closeIcon =
        AppCompatResources.getDrawable(context, R.drawable.ic_close_white_24dp)

    private val pinIcon =
        AppCompatResources.getDrawable(context, R.drawable.ic_pin_24dp)

    private fun getItem(pos: Int): TabIndexData {
        return tabManager.getTabInfo(pos)
    }

    /**
     * Like showHistory and selectTab, it maps the row to the tab's current index, and a tap on a
     * tab that can no longer be found does nothing.
     */
    private fun closeTab(v: View, position: Int, data: TabIndexData) {
        val position = findPosition(position, data)
        if (position < 0) {
            return
        }
        mListener.onCloseClick(v, position)
    }

    private fun showHistory(v: View, position: Int, data: TabIndexData) {
        val position = findPosition(position, data)
        if (position < 0) {
            return
        }
        mListener.onHistoryClick(v, position)
    }

    private fun selectTab(v: View, position: Int, data: TabIndexData) {
        val position = findPosition(position, data)
        if (position < 0) {
            return
        }
        mListener.onItemClick(v, position)
    }

    override fun getItemCount(): Int {
        return tabManager.count
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // The holder's own position is used for the lookup here, not the position argument.
        val item = getItem(holder.absoluteAdapterPosition)
        // Saved so a later tap can check that the row still shows this same tab.
        holder.indexData = item

        // Recycled rows keep the last image they showed, so a tab with no thumbnail needs the
        // placeholder set here.
        item.thumbnail?.let {
            holder.thumbnailImage.setImageBitmap(it)
        } ?: run {
            holder.thumbnailImage.setImageResource(R.drawable.empty_thumbnail)
        }

        holder.titleText.text = item.title

        // A pinned tab shows the pin icon on a disabled button, so tapping it never reaches
        // onCloseClick.
        if (item.isPinning) {
            holder.closeButton.setImageDrawable(pinIcon)
            holder.closeButton.isEnabled = false
        } else {
            holder.closeButton.setImageDrawable(closeIcon)
            holder.closeButton.isEnabled = true
        }

        // Runs last, so a subclass can overwrite what was set above, such as the title.
        bindTabItem(holder, item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TabViewHolder {
        return createTabView(inflater, parent, viewType)
    }

    @SuppressLint("ClickableViewAccessibility")
    class TabViewHolder(
        itemView: View,
        adapter: BaseTabAdapter,
    ) : RecyclerView.ViewHolder(itemView) {

        val thumbnailImage: ImageView = itemView.findViewById(R.id.thumbNailImageView)!!
        val titleText: TextView = itemView.findViewById(R.id.titleTextView)!!
        private val urlText: TextView = itemView.findViewById(R.id.urlTextView)!!
        val disableView: View = itemView.findViewById(R.id.disable)!!
        val closeButton: ImageButton = itemView.findViewById(R.id.closeImageButton)!!
        private val historyButton: View = itemView.findViewById(R.id.tabHistoryImageButton)!!
        /**
         * Set only in onBindViewHolder; a tap before the first bind would throw because this is
         * still uninitialized.
         */
        lateinit var indexData: TabIndexData

        /**
         * The position is read when the tap happens. If it is -1 (no position yet), both quick
         * checks in findPosition fail and the lookup by id decides.
         */
        init {
            itemView.setOnClickListener {
                adapter.selectTab(it, absoluteAdapterPosition, indexData)
            }
            closeButton.setOnClickListener {
                adapter.closeTab(it, absoluteAdapterPosition, indexData)
            }
            historyButton.setOnClickListener {
                adapter.showHistory(it, absoluteAdapterPosition, indexData)
            }
        }
    }

    // Checks the given position and the one before it, then falls back to a lookup by tab id.
    protected fun findPosition(position: Int, item: TabIndexData?): Int {
        // Example: at position 4 a different tab is found, but index 3 holds this item, so 3 is
        // returned.
        if (position in 0 until itemCount && getItem(position) == item) {
            return position
        } else if (position > 0 && getItem(position - 1) == item) {
            return position - 1
        } else {
            val indexOf = tabManager.indexOfTab(item!!.id)
            if (indexOf < 0) {
                // A result of -1 means the manager no longer holds this tab. Every row is rebound
                // so stale rows refresh, and the caller drops the tap.
                notifyDataSetChanged()
            }
            return indexOf
        }
    }

    /**
     * The holder must be built with this adapter, since its tap listeners call back into it.
     */
    abstract fun createTabView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): TabViewHolder

    /**
     * Called at the end of every bind, after the shared fields are set.
     */
    abstract fun bindTabItem(
        holder: TabViewHolder,
        indexData: TabIndexData
    )

    companion object {
        private val overlayFilter = PorterDuffColorFilter(0x64FFFFFF, PorterDuff.Mode.SRC_ATOP)
    }
}
