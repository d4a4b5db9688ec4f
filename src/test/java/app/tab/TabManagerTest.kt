package app.tab

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import app.data.dao.TabSettings
import app.util3.AppGlobals
import app.util3.dataStore
import app.web.ByWebViewClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.jingbin.web.ByWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pageInTheBrowserIsTheCurrentTabAndComesBackAfterARestart() {
        AppGlobals.context = app
        val tabDao = TabSettings.instance.tabDao()
        runBlocking(Dispatchers.IO) { tabDao.deleteAll(); app.dataStore.edit { it.clear() } }

        // The browser: a ByWebView on screen whose pages go through the app's web client.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val byWebView = ByWebView.with(activity).get()
        activity.setContentView(byWebView.container)
        byWebView.webView.webViewClient = ByWebViewClient(activity, byWebView)
        var ready = false
        TabManager.instance.init(activity) { ready = true }
        await { ready }

        val url = "https://example.com/page"
        shadowOf(byWebView.webView).performSuccessfulPageLoadClientCallbacks()
        byWebView.loadUrl(url)
        await { TabManager.instance.currentTab.isFinished }

        val tab = TabManager.instance.currentTab
        assertEquals(url, TabManager.instance.currentUrl.value)
        assertEquals(listOf(url, byWebView.webView.title), listOf(tab.getUrl(), tab.getTitle()))
        await { runBlocking(Dispatchers.IO) { tabDao.all }.map { it.url } == listOf(url) }
        val thumbnail = File(app.getDir("tabs", 0), "${tab.getTabId()}_thumb")
        await { thumbnail.length() > 0 }

        // A restart: a new manager reads the tab table and the thumbnail back.
        val restarted = TabManager()
        ready = false
        restarted.init(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()) { ready = true }
        await { ready }
        assertEquals(1, restarted.count)
        assertEquals(listOf(url, tab.getTitle()), restarted.currentTab.let { listOf(it.getUrl(), it.getTitle()) })
        assertNotNull(restarted.getTabInfo(0).thumbnail)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
