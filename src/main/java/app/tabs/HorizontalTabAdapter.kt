/*
 * Horizontal variant of the tab list that inflates the horizontal row layout. After the base
 * binding, a tab with an empty title gets its normalized URL as the title. The disable overlay is
 * shown on every row except the manager's current tab.
 */
package app.tabs

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tab.TabManager
import app.util3.normalizeUrl
import com.mp.network.bean.TabIndexData
import me.jingbin.web.R

internal class HorizontalTabAdapter(
    context: Context,
    list: TabManager,
    listener: OnTabActionListener
) : BaseTabAdapter(context, list, listener) {

    override fun createTabView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): TabViewHolder {
        return TabViewHolder(
            inflater.inflate(R.layout.tab_list_item_horizontal, parent, false),
            this
        )
    }

    override fun bindTabItem(
        holder: TabViewHolder,
        indexData: TabIndexData
    ) {
        if (TextUtils.isEmpty(indexData.title)) {
            // The base adapter has just set the empty title, so it is replaced here.
            holder.titleText.text = indexData.url.normalizeUrl()
        }
        // With current index 2, row 2 hides the overlay and all other rows show it; both branches
        // set it because rows are recycled.
        if (holder.absoluteAdapterPosition == tabManager.getCurrentIndex()) {
            holder.disableView.visibility = View.GONE
        } else {
            holder.disableView.visibility = View.VISIBLE
        }
    }
}
