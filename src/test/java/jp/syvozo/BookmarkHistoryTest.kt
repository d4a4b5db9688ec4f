/*
 * Robolectric tests of the history and bookmark screens. Each test fills the storage, opens the
 * screen, reads the row titles from its RecyclerView, clicks one row, and expects that row's url
 * on the default EventBus and the screen finishing. The test instance is itself the subscriber: it
 * is registered before each test and unregistered after it.
 */
package jp.syvozo

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.dao.DatabaseHolder
import app.util3.AppGlobals
import app.web.ByWebViewClient
import com.mp.network.ext.BrowserEvent
import jp.syvozo.bookmark.view.BookmarkActivity
import jp.syvozo.history.presenter.BrowserHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.jingbin.web.ByWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.widget.TextView
import jp.syvozo.bookmark.R

@RunWith(RobolectricTestRunner::class)
class BookmarkHistoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled in posting order. The subscriber uses EventBus's default POSTING mode, so a click's
     * event is already recorded when performClick returns.
     */
    private val opened = mutableListOf<String>()

    @Subscribe
    fun onBrowserEvent(event: BrowserEvent) {
        opened += event.url
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun historyListsVisitedPagesAndOpensOneInTheBrowser() {
        // A plain AppCompatActivity hosts the ByWebView, so the client gets a real activity and
        // web view. The visits are recorded through the WebViewClient callback, just as a page
        // load would record them.
        val browser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val byWebView = ByWebView.with(browser).get()
        val client = ByWebViewClient(browser, byWebView)
        client.doUpdateVisitedHistory(byWebView.webView, "https://a.example/", false)
        client.doUpdateVisitedHistory(byWebView.webView, "https://b.example/", false)

        val history = Robolectric.buildActivity(BrowserHistoryActivity::class.java).setup().get()
        // Newest first: b was visited after a.
        assertEquals(listOf("https://b.example/", "https://a.example/"), rows(history))
        // Row 1 is the older visit, a.
        open(history, 1)
        assertEquals(listOf("https://a.example/"), opened)
        assertTrue(history.isFinishing)
    }

    @Test
    fun bookmarksListTheBookmarkTableAndOpenOneInTheBrowser() {
        AppGlobals.context = app
        runBlocking(Dispatchers.IO) {
            // The bookmark is written with raw SQL on an IO thread, straight into the table the
            // screen reads.
            DatabaseHolder.instance.database.openHelper.writableDatabase.execSQL(
                "INSERT INTO BookmarkItem (title, url, type, parent) VALUES (?, ?, 0, 0)", arrayOf("Example", "https://c.example/")
            )
        }
        val bookmarks = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        // The bookmark list fills asynchronously, so this test polls. The history rows in the
        // other test are read after a single idle.
        await { rows(bookmarks).isNotEmpty() }
        assertEquals(listOf("Example"), rows(bookmarks))
        open(bookmarks, 0)
        assertEquals(listOf("https://c.example/"), opened)
        assertTrue(bookmarks.isFinishing)
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.Id.recyclerView)!!

    private fun rows(activity: Activity): List<String> {
        // Idling first lets pending layout and posted work finish before the children are read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = list(activity)
        // Reads only the rows attached as children, that is, those laid out on screen.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.Id.titleTextView)!!.text.toString() }
    }

    private fun open(activity: Activity, row: Int) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the !!
        // then fails the test.
        list(activity).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Unlike awaitMain, this checks before idling and allows 10 s.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
