/*
 * Reads the history file on the main thread when the view is created and lists it through
 * EntryAdapter.
 */
package jp.syvozo.history.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import history.HistoryRecorder
import jp.syvozo.bookmark.view.EntryAdapter
import jp.syvozo.history.R

/** Lists the visited pages, newest first; a tap opens the page in the browser. */
class BrowserHistoryFragment : Fragment(R.layout.fragment_history) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.Id.recyclerView)!!
        list.layoutManager = LinearLayoutManager(view.context)
        val urls = HistoryRecorder(view.context).getAll()
        // Each url is both the shown text and the opened address; with no history file the list is
        // empty.
        list.adapter = EntryAdapter(R.layout.history_item, urls.map { it to it }, requireActivity())
    }
}
