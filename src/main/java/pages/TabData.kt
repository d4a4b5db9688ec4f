/*
 * Holds one group and the name of its picked node; setGroup resets the pick to the group's now and
 * redraws. Rows show name, subtitle and delay, and the picked row gets the selected background. A
 * tap repicks locally, redraws all rows, and reports the name with this page's position.
 */
package pages

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.mp.clash.ProxyActivity
import com.mp.clash.R

/**
 * One proxy group's page: its nodes with their delay, and the node picked in it. A tap picks the
 * node and tells onSelect its name and the page's position.
 */
class TabData(
    private val activity: ProxyActivity,
    private val onSelect: (name: String, position: Int) -> Unit
) : RecyclerView.Adapter<TabData.NodeHolder>() {
    private var group: ProxyGroup? = null
    private var position = 0
    private var selected: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setGroup(group: ProxyGroup, position: Int) {
        this.group = group
        this.position = position
        selected = group.now
        notifyDataSetChanged()
    }

    /**
     * Null before setGroup, or when no node of the group has the picked name.
     */
    fun getSelectedProxy(): Proxy? = group?.proxies?.firstOrNull { it.name == selected }

    override fun getItemCount() = group?.proxies?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NodeHolder(LayoutInflater.from(activity).inflate(R.layout.item_node, parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: NodeHolder, index: Int) {
        // The !! holds because rows exist only after setGroup; before it the item count is 0.
        val proxy = group!!.proxies[index]
        holder.name.text = proxy.name
        holder.type.text = proxy.subtitle
        // A delay of 0 or below shows nothing; for example, 120 shows "120ms" and 0 shows an empty
        // text.
        holder.delay.text = if (proxy.delay > 0) "${proxy.delay}ms" else ""
        holder.itemView.setBackgroundResource(
            if (proxy.name == selected) R.drawable.corner_bg_selected_5dp else R.drawable.corner_bg_5dp
        )
        holder.itemView.setOnClickListener {
            selected = proxy.name
            // Every row is redrawn so the previously picked row loses its selected background.
            notifyDataSetChanged()
            onSelect(proxy.name, position)
        }
    }

    class NodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_node_name)!!
        val type = view.findViewById<TextView>(R.id.tv_node_type)!!
        val delay = view.findViewById<TextView>(R.id.tv_node_delay)!!
    }
}
