/*
 * Shows each pair's first value in titleTextView of a row inflated from rowLayout. A tap posts the
 * second value to the default EventBus as a BrowserEvent with 0, then finishes the activity.
 */
package jp.syvozo.bookmark.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mp.network.ext.BrowserEvent
import jp.syvozo.bookmark.R
import org.greenrobot.eventbus.EventBus

/** Rows of (text, url); a tap hands the url to the browser and closes the screen. */
class EntryAdapter(
    private val rowLayout: Int,
    private val entries: List<Pair<String, String?>>,
    private val activity: Activity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(rowLayout, parent, false)) {}

    override fun getItemCount() = entries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (text, url) = entries[position]
        holder.itemView.findViewById<TextView>(R.Id.titleTextView)!!.text = text
        holder.itemView.setOnClickListener {
            // A null url makes the row inert: no event is posted and the screen stays open.
            if (url != null) {
                EventBus.getDefault().post(BrowserEvent(url, 0))
                activity.finish()
            }
        }
    }
}
