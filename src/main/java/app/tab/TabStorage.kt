/*
 * Keeps the in-memory list of tab records and copies each change to the tab database on background
 * coroutines, while page and thumbnail files live in the thumbnail manager's directory.
 * Construction loads every record on the IO dispatcher, decodes each saved thumbnail into its
 * record, then runs the callback on the main thread. The DAO and list are lateinit, so other
 * methods must wait for that callback. List edits happen at once on the caller's thread, and the
 * database writes they launch are not awaited.
 */
package app.tab

import android.app.Activity
import android.graphics.BitmapFactory
import app.data.dao.TabDao
import app.data.dao.DatabaseHolder
import app.web.WebContainerLayout
import com.mp.network.bean.TabIndexData
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tab.ThumbnailManager

class TabStorage(
    private val activity: Activity,
    private val thumbnailManager: ThumbnailManager,
    callback: () -> Unit,
) {

    private var listener: TabListener? = null
    private lateinit var tabDao: TabDao
    private lateinit var tabIndexDataList: MutableList<TabIndexData>

    init {
        CoroutineScope(Dispatchers.IO).launch {
            tabDao = DatabaseHolder.instance.tabDao()
            tabIndexDataList = tabDao.all
            decodeThumbnails()
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }


    fun setListener(listener: TabListener) {
        this.listener = listener
    }

    // Removes both the stored page file and its thumbnail
    private fun deleteTabFiles(tabIndexData: TabIndexData) {
        val name = tabIndexData.id.toString()
        File(thumbnailManager.getDir(), name).delete()
        File(thumbnailManager.getDir(), "${name}_thumb").delete()
    }

    private fun readThumbnail(id: Long): ByteArray? {
        val imageFile = File(thumbnailManager.getDir(), "${id}_thumb")
        // A missing thumbnail file returns null, so that record simply keeps no bitmap.
        if (!imageFile.exists()) {
            return null
        }
        return try {
            FileInputStream(imageFile).use { fis ->
                BufferedInputStream(fis).use { it.readBytes() }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun decodeThumbnails() {
        for (data in tabIndexDataList) {
            readThumbnail(data.id)?.let {
                try {
                    data.thumbnail = BitmapFactory.decodeByteArray(it, 0, it.size)
                } catch (e: OutOfMemoryError) {
                    // When memory runs out, this record is left without a thumbnail and decoding
                    // goes on with the next one.
                    System.gc()
                }
            }
        }
    }

    operator fun get(no: Int): TabIndexData {
        return tabIndexDataList[no]
    }

    fun clear() {
        tabIndexDataList.clear()
        CoroutineScope(Dispatchers.IO).launch {
            tabDao.deleteAll()
        }
    }


    val count: Int
        get() = tabIndexDataList.size

    fun getLoadWebView(pos: Int): ActiveTab {
        val layout = WebContainerLayout(activity)
        // An empty list, -1, or an index past the end all fall back to a fresh tab, added after
        // the others.
        if (tabIndexDataList.isEmpty() || pos == -1 || pos >= tabIndexDataList.size) {
            val tab = ActiveTab(layout)
            tabIndexDataList.add(tab.getTabData())
            CoroutineScope(Dispatchers.IO).launch {
                tabDao.insert(tab.getTabData())
            }
            // The listener hears only about newly created tabs, not about reopened stored ones.
            listener?.onTabCreated(tab)
            return tab
        }
        val tabData = tabIndexDataList[pos]
        // A stored record with a null url gives a layout that loads nothing.
        tabData.url?.let { layout.webView.loadUrl(it) }
        return ActiveTab(layout, tabData)
    }

    fun indexOfId(id: Long): Int {
        for (i in tabIndexDataList.indices) {
            if (tabIndexDataList[i].id == id) return i
        }
        // A missing id yields -1, which getLoadWebView treats as a request for a new tab.
        return -1
    }


    fun removeAndDelete(pos: Int): TabIndexData {
        // An out-of-range pos throws here, before any file or database row is touched.
        val tabData = tabIndexDataList.removeAt(pos)
        deleteTabFiles(tabData)
        CoroutineScope(Dispatchers.IO).launch {
            tabDao.delete(tabData)
        }
        return tabData
    }

    fun togglePin(pos: Int) {
        val tabData = tabIndexDataList[pos]
        tabData.isPinning = !tabData.isPinning
        CoroutineScope(Dispatchers.IO).launch {
            tabDao.update(tabData)
        }
    }

    fun move(from: Int, to: Int) {
        // The target index counts positions after the removal: for [A,B,C], move(0,2) removes A to
        // leave [B,C], then inserts it at 2 to give [B,C,A].
        tabIndexDataList.add(to, tabIndexDataList.removeAt(from))
    }

    fun saveIndexData(webViewTab: ActiveTab) {
        CoroutineScope(Dispatchers.IO).launch {
            tabDao.update(webViewTab.getTabData())
        }
    }

}
