/*
 * Once the view exists, reads every bookmark on the IO dispatcher, then sets an EntryAdapter of
 * title and url pairs back on the main thread.
 */
package jp.syvozo.bookmark.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.dao.BookmarkDao
import jp.syvozo.bookmark.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Lists the bookmark table; a tap opens the bookmark in the browser. */
class BookmarkFragment : Hilt_BookmarkFragment() {
    /**
     * Must be set before onViewCreated runs, or the first access throws.
     */
    lateinit var bookmarkDao: BookmarkDao

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bookmark, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.Id.recyclerView)!!
        list.layoutManager = LinearLayoutManager(view.context)
        lifecycleScope.launch {
            // The DAO query runs on IO, and the adapter is set when it returns; the launch is
            // cancelled if the fragment's lifecycle is destroyed first.
            val items = withContext(Dispatchers.IO) { bookmarkDao.getAll() }
            list.adapter = EntryAdapter(R.layout.bookmark_item_site, items.map { it.title to it.url }, requireActivity())
        }
    }
}
