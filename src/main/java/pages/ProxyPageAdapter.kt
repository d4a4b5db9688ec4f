/*
 * Builds one RecyclerView page per group name and gives page i the tabs[i] adapter. names and tabs
 * must share the same order, and tabs must be at least as long as names, or binding a page throws.
 */
package pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.core.model.ProxyGroup
import com.mp.clash.ProxyActivity
import com.mp.clash.R

/**
 * The pages of the node picker, one per proxy group in the order of names; page i lists tabs[i].
 */
class ProxyPageAdapter(
    private val activity: ProxyActivity,
    private val names: List<String>,
    private val tabs: ArrayList<TabData>
) : RecyclerView.Adapter<ProxyPageAdapter.PageHolder>() {

    fun setGroups(groups: List<ProxyGroup>) {
        // Groups past the end of tabs are ignored; each TabData gets its index as its position,
        // for example the third group goes to tabs[2] with position 2.
        groups.forEachIndexed { i, group -> tabs.getOrNull(i)?.setGroup(group, i) }
    }

    fun getGroupName(position: Int) = names[position]

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(activity).inflate(R.layout.item_proxy, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.list.adapter = tabs[position]
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item layout's root must itself be a RecyclerView, or the cast throws.
         */
        val list = (view as RecyclerView).apply { layoutManager = LinearLayoutManager(view.context) }
    }
}
