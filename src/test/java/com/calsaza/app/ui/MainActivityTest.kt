/*
 * Drives MainActivity under Robolectric against a local ApiStubServer, after setUp has signed a
 * device in, set ApiManager to send the returned token on every request and stored base_url and
 * token in the DataStore. Each test starts the screen through start() and acts on views through
 * binding. It then asserts on one of four things: the URL the shadow WebView last loaded, the
 * shown texts found by a recursive walk of the view tree, stored preferences, or the tab table.
 * Work done off the main thread is awaited with waitFor, which alternates looper idling with real
 * sleeps for up to ten seconds. TabManager is a process-wide singleton, so setUp resets its
 * currentUrl and the tab tests empty its table before starting.
 */
package com.calsaza.app.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.fragment.app.DialogFragment
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import apistub.ApiStubServer
import app.request.ApiManager
import app.request.ApiService
import app.request.Endpoints
import app.data.dao.DatabaseHolder
import app.tab.TabManager
import app.tabs.BaseTabAdapter
import app.util3.AppGlobals
import app.util3.dataStore
import app.util3.readInt
import app.util3.readString
import com.calsaza.app.R
import com.calsaza.app.ui.setting.MainSettingActivity
import com.calsaza.app.vm.MainViewModel
import com.calsaza.app.widget.HomeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.client.android.Intents
import com.mp.clash.VpnActivity
import com.mp.network.bean.DeviceReq
import com.mp.network.bean.TabIndexData
import com.mp.network.ext.BrowserEvent
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import testutil.io
import java.io.File
import java.time.Duration

/**
 * The main screen against the API stand-in, signed in and with the saved base_url as StartActivity
 * leaves them: one test per job of the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Started fresh for each test on a free port and stopped in tearDown, so no test sees
     * another's recorded requests.
     */
    private lateinit var server: ApiStubServer
    /**
     * Set only by start(). A test may call start() twice, after destroying the first instance, so
     * this always holds the latest screen.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, so after a restart it returns the new instance and not
     * the destroyed one.
     */
    private val activity get() = controller.get()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; baseUrl() then carries that port.
        server = ApiStubServer.start(0)
        // Endpoints holds global URLs, so they are pointed at the server's paths for the
        // suggestions and the class list; one test later points mvList at another path.
        Endpoints.suggest = server.baseUrl() + "su"
        Endpoints.mvList = server.baseUrl() + "class/list"
        // The first configuration has no interceptor, because the sign-in below is made before any
        // token exists.
        ApiManager.instance.clearCache()
        ApiManager.instance.configure(server.baseUrl(), null)
        // signInDevice is a suspend call, so the test blocks here until the token comes back.
        val token = runBlocking {
            ApiManager.instance.getApi(ApiService::class.java).signInDevice(DeviceReq("main-test")).data.token
        }
        ApiManager.instance.clearCache()
        // From here on, every request made through ApiManager carries the token in its
        // Authorization header.
        ApiManager.instance.configure(server.baseUrl()) {
            it.proceed(it.request().newBuilder().addHeader("Authorization", " Bearer $token").build())
        }
        AppGlobals.baseUrl = server.baseUrl()
        // The singleton outlives each test in the same process, so a page URL left by an earlier
        // test would otherwise count as the current page.
        TabManager.instance.currentUrl.value = null
        // savePrefs clears all keys first, so values such as suggest_string or search_engine from
        // an earlier test do not carry over.
        savePrefs("base_url" to server.baseUrl(), "token" to token)
        // Granted up front on the shadow application, so the screen's check for this permission
        // succeeds.
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The user works by touch, so no view takes the focus unasked.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    @After
    fun tearDown() {
        // Only a test that started the screen has a controller. Running the lifecycle down in
        // order lets the screen release its observers and WebView before the next test.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // The night mode is process-wide in AppCompatDelegate and the theme test changes it, so it
        // is put back for the tests that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        server.stop()
    }

    /** Replaces every stored preference, before the screen reads them. */
    private fun savePrefs(vararg values: Pair<String, String>) = runBlocking {
        // Clearing and writing in one edit means that afterwards only the pairs passed remain,
        // each under a string key.
        context.dataStore.edit { prefs ->
            prefs.clear()
            values.forEach { prefs[stringPreferencesKey(it.first)] = it.second }
        }
    }

    private fun start(intent: Intent = Intent()): MainActivity {
        // setup() runs create, start, resume and visible. The 100 ms idle then runs work the
        // screen posted while starting.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle(100)
        return activity
    }

    /**
     * Advances the paused main looper's clock by the given time, running every posted task that
     * falls due within it.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(done: () -> Boolean) {
        // The deadline is in real time because the awaited work runs on other threads that the
        // looper clock does not drive. Each pass advances the clock 50 ms and sleeps 20 ms of real
        // time. The final assert turns a timeout into a failure instead of a silent return.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Depth-first, with the parent before its children and the root itself included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * isShown needs the view and all its ancestors to be visible and attached, so texts in hidden
     * panels are left out.
     */
    private fun shownTexts(root: View = activity.window.decorView) =
        views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * first() throws when no shown TextView has exactly this text, which fails the test at the
     * lookup.
     */
    private fun shownText(text: String, root: View = activity.window.decorView) =
        views(root).first { it is TextView && it.isShown && it.text.toString() == text } as TextView

    /**
     * Takes the first WebView in tree order inside the web frame, so it follows whichever page is
     * attached there now.
     */
    private fun webView() = views(activity.binding.webFrameLayout).filterIsInstance<WebView>().first()

    /**
     * The shadow's record of the last loadUrl call; Robolectric does not fetch the page.
     */
    private fun loadedUrl() = shadowOf(webView()).lastLoadedUrl

    /**
     * Child 0 of the frame is the page being shown: a HomeView on the home panel, otherwise the
     * web page.
     */
    private fun pageShown() = activity.binding.webFrameLayout.getChildAt(0)

    /** As the user opens the search: a tap on the box collapses the bar and focuses it. */
    private fun openSearch() {
        activity.binding.searchInput.performClick()
        idle(1000)
    }

    @Test
    fun homeShowsTheMiniProgramIconsAndTheHotClasses() {
        start()
        // With no url extra, the screen starts on the home panel.
        assertTrue(pageShown() is HomeView)
        // The start data (as the splash fetched it) stores the icons through MPVersionDao.
        ViewModelProvider(activity)[MainViewModel::class.java].getStart()
        // The texts are searched only under the page shown, so matching texts elsewhere in the
        // window do not count.
        waitFor {
            shownTexts(pageShown()).containsAll(listOf("影视搜索", "短剧", "黄瓜视频", "热门电影", "热门剧集", "流浪地球", "三体"))
        }
    }

    @Test
    fun homeShowsTheShortDramasWhenTheirReplyComesLastAndTheClassesWhenTheMvReplyFails() {
        // The token setUp stored is reused to rebuild the interceptor with a delay in it.
        val token = context.readString("token")
        ApiManager.instance.clearCache()
        ApiManager.instance.configure(server.baseUrl()) {
            // The sleep runs on the request's own thread and holds the short/video reply 1.5 s in
            // real time, so it arrives after the other replies.
            if (it.request().url.encodedPath.endsWith("short/video")) Thread.sleep(1500)
            it.proceed(it.request().newBuilder().addHeader("Authorization", " Bearer $token").build())
        }
        start()
        waitFor { shownTexts(pageShown()).containsAll(listOf("夏日晚风", "流浪地球", "回到过去")) }
        // Torn down before the second start, because start() replaces the controller and tearDown
        // would never reach this instance.
        controller.pause().stop().destroy()
        // The test name says the class-list reply fails from this path. The home panel is expected
        // to still show the other texts.
        Endpoints.mvList = server.baseUrl() + "class/none"
        start()
        waitFor { shownTexts(pageShown()).containsAll(listOf("流浪地球", "回到过去")) }
    }

    @Test
    fun imeActionSearchesWithTheEngineAndSavesTheQuery() {
        start()
        activity.binding.searchInput.setText("kotlin")
        // Calling onEditorAction with IME_ACTION_GO takes the same path a keyboard's action key
        // would.
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        // No search_engine is stored, so the default engine's URL is used, with the query as its
        // wd parameter.
        assertEquals("https://www.baidu.com/s?wd=kotlin", loadedUrl())
        assertTrue(pageShown() !is HomeView)
        // The query is saved asynchronously, hence the wait rather than a direct check.
        waitFor { context.readString("suggest_string") == "kotlin" }
    }

    @Test
    fun historyItemsAndHotKeysOpenAndAHistoryItemCanBeDeleted() {
        // Two history entries, comma-separated and newest first.
        savePrefs("suggest_string" to "三体,android")
        start()
        openSearch()
        waitFor { shownTexts().containsAll(listOf("三体", "android", "流浪地球", "狂飙")) }

        (shownText("android").parent as View).performClick()
        assertEquals("https://www.baidu.com/s?wd=android", loadedUrl())
        // Opening an entry moves it to the front: the stored list goes from the two entries in
        // their first order to android first.
        waitFor { context.readString("suggest_string") == "android,三体" }

        openSearch()
        waitFor { shownTexts().contains("狂飙") }
        shownText("狂飙").performClick()
        // A hot key opens a different search URL, with the key percent-encoded as UTF-8 bytes.
        assertEquals("https://soupian.icu/search?key=%E7%8B%82%E9%A3%99", loadedUrl())

        openSearch()
        waitFor { shownTexts().contains("三体") }
        // The delete button is the ImageButton inside that entry's row, and its confirmation
        // dialog is accepted through the positive button.
        views(shownText("三体").parent as View).first { it is android.widget.ImageButton }.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the undeleted entry is left in the stored list.
        waitFor { context.readString("suggest_string") == "android" }
    }

    @Test
    fun typingShowsSuggestionsFromTheServiceAndOneOpens() {
        start()
        openSearch()
        waitFor { shownTexts().contains("流浪地球") }
        // append() fires the text watchers, which fetch suggestions from Endpoints.suggest for the
        // text "a".
        activity.binding.searchInput.append("a")
        waitFor { shownTexts().containsAll(listOf("android", "android studio", "apple")) }
        (shownText("android studio").parent as View).performClick()
        // The space in the picked suggestion is encoded as '+' in the query parameter.
        assertEquals("https://www.baidu.com/s?wd=android+studio", loadedUrl())
    }

    @Test
    fun pickingAnEngineSavesItChangesTheIconAndTheNextSearch() {
        start()
        activity.binding.ivSearch.performClick()
        idle(300)
        // The engine list opens in a PopupWindow. The shadow application keeps the last one shown.
        val popup = shadowOf(context as Application).latestPopupWindow
        assertTrue(popup.isShowing)
        (shownText("必应", popup.contentView).parent as View).performClick()
        // The choice is saved as an int under search_engine; the entry tapped here is saved as 2.
        waitFor { context.readInt("search_engine") == 2 }
        // Both drawables are read as ColorDrawable, so the icon is compared through its colour.
        assertEquals((context.getDrawable(R.drawable.bing) as ColorDrawable).color,
            (activity.binding.ivSearch.drawable as ColorDrawable).color)

        activity.binding.searchInput.setText("apple")
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertEquals("https://www.bing.com/search?q=apple", loadedUrl())

        // On a page of an engine's site, starting a search shows its query and searches there.
        TabManager.instance.currentUrl.value = "https://www.sogou.com/web?query=kotlin&ie=utf8"
        // onSearchStarted reads currentUrl and fills the box with that site's query.
        activity.onSearchStarted()
        assertEquals("kotlin", activity.binding.searchInput.text.toString())
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        // The new search goes to that site with only its query parameter; the extra ie parameter
        // of the page is not carried over.
        assertEquals("https://www.sogou.com/web?query=kotlin", loadedUrl())
    }

    @Test
    fun theWebPageShowsTitleAndProgressReloadsPausesAndGoesBack() {
        // A url extra makes the screen load that page at start instead of showing the home panel.
        start(Intent().putExtra("url", "https://m.example/"))
        assertEquals("https://m.example/", loadedUrl())
        val web = shadowOf(webView())
        // The chrome client is called directly, since Robolectric's WebView runs no page.
        web.webChromeClient.onReceivedTitle(webView(), "Example page")
        assertEquals("Example page", activity.binding.searchInput.text.toString())
        web.webChromeClient.onProgressChanged(webView(), 60)
        // tabPage shows the load progress as a number.
        assertEquals("60", activity.binding.tabPage.text.toString())

        // Tapping tabPage reloads the page.
        activity.binding.tabPage.performClick()
        assertEquals(1, web.reloadInvocations)
        // Pausing and resuming the activity is passed on to the WebView.
        controller.pause()
        assertTrue(web.wasOnPauseCalled())
        controller.resume()
        assertTrue(web.wasOnResumeCalled())

        idle(1000)
        // While the WebView has history, back goes back inside it. Without history, back returns
        // to the home panel and the activity does not finish.
        web.setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1000)
        assertTrue(pageShown() is HomeView)
        assertTrue(!activity.isFinishing)
    }

    /** A device's WebView tells the page's own client of each load; Robolectric's does not. */
    private fun pageEvents() {
        val client = shadowOf(webView()).webViewClient
        client.onPageStarted(webView(), loadedUrl(), null)
        idle(1000)
        client.onPageFinished(webView(), loadedUrl())
        idle(1000)
    }

    private fun loadWithPageEvents(query: String) {
        activity.binding.searchInput.setText(query)
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        pageEvents()
    }

    /**
     * One URL per tab in TabManager's order; a new tab with nothing loaded gives null.
     */
    private fun tabUrls() = (0 until TabManager.instance.count).map { TabManager.instance.getTabInfo(it).url }

    private fun openTabList(): RecyclerView {
        // A long press opens the tab list in a bottom sheet. The wait lasts until one row is laid
        // out per tab.
        activity.binding.tabPage.performLongClick()
        idle(500)
        val list = sheet().findViewById<RecyclerView>(me.jingbin.web.R.id.recyclerView)!!
        waitFor { list.childCount == TabManager.instance.count }
        return list
    }

    /** The screen on an empty tab table, once TabManager has read it. */
    private fun startWithNoTabs() {
        // The table is emptied off the main thread, before the screen starts and TabManager reads
        // it.
        runBlocking(Dispatchers.IO) { DatabaseHolder.instance.tabDao().deleteAll() }
        start()
        // count throws until TabManager has its tabs. runCatching turns the throw into false so
        // the wait keeps polling.
        waitFor { runCatching { TabManager.instance.count }.isSuccess }
    }

    private fun sheet() = ShadowDialog.getLatestDialog() as BottomSheetDialog

    private fun row(list: RecyclerView, pos: Int) = list.findViewHolderForAdapterPosition(pos) as BaseTabAdapter.TabViewHolder

    /** The callback of the list's ItemTouchHelper, which a drag or a swipe of a row reaches. */
    private fun touchCallback(list: RecyclerView) = ItemTouchHelper::class.java.getDeclaredField("mCallback")
        .apply { isAccessible = true }.get(list.getItemDecorationAt(0)) as ItemTouchHelper.Callback

    @Test
    fun aTypedUrlAndASearchLoadInTheCurrentTabWhichIsStoredAndListedAfterARestart() {
        startWithNoTabs()
        // Starting on an empty table, the first load goes into the one current tab.
        loadWithPageEvents("https://m.example/a")
        assertTrue(pageShown() !is HomeView)
        assertEquals("https://m.example/a", TabManager.instance.currentUrl.value)
        loadWithPageEvents("kotlin")
        assertTrue(pageShown() !is HomeView)
        val tab = TabManager.instance.currentTab
        assertEquals("https://www.baidu.com/s?wd=kotlin", tab.getUrl())
        // io runs the query off the main thread. The table must hold just this tab's URL.
        waitFor { io { DatabaseHolder.instance.tabDao().all }.map { it.url } == listOf(tab.getUrl()) }
        // A thumbnail named after the tab id is written under the app's tabs directory.
        waitFor { File(context.getDir("tabs", 0), "${tab.getTabId()}_thumb").length() > 0 }

        // A restart: the stored tab is listed, and a tap loads it in the page.
        controller.pause().stop().destroy()
        start()
        val list = openTabList()
        assertEquals(listOf(tab.getUrl()), tabUrls())
        // Tapping the stored row loads its URL in the page.
        row(list, 0).itemView.performClick()
        assertEquals(tab.getUrl(), loadedUrl())
    }

    @Test
    fun theTabListOpensANewTabPinsMovesClosesAndClears() {
        startWithNoTabs()
        loadWithPageEvents("https://m.example/1")
        for (url in listOf("https://m.example/2", "https://m.example/3")) {
            // Each pass opens a new tab, which starts on the home panel, then loads the next URL
            // into it, giving three tabs.
            openTabList()
            sheet().findViewById<View>(me.jingbin.web.R.id.newTabButton)!!.performClick()
            idle(500)
            assertTrue(pageShown() is HomeView)
            loadWithPageEvents(url)
        }
        val list = openTabList()
        assertEquals(listOf("https://m.example/1", "https://m.example/2", "https://m.example/3"), tabUrls())
        // Closing the current row shows the tab before it, and the next search goes there.
        row(list, 2).closeButton.performClick()
        waitFor { list.childCount == 2 }
        assertEquals("https://m.example/2", loadedUrl())
        // The search lands in the second tab, which replaces its URL.
        loadWithPageEvents("https://m.example/4")
        assertEquals(listOf("https://m.example/1", "https://m.example/4"), tabUrls())

        row(list, 0).itemView.findViewById<View>(me.jingbin.web.R.id.tabHistoryImageButton)!!.performClick()
        idle(100)
        // The button pins the tab and disables its close button.
        assertTrue(!row(list, 0).closeButton.isEnabled)
        waitFor { io { DatabaseHolder.instance.tabDao().all }.single { it.isPinning }.url == "https://m.example/1" }
        val touch = touchCallback(list)
        // onMove swaps rows 0 and 1. The current tab, with the fourth URL, moves from index 1 to
        // 0, so the current index follows the tab.
        touch.onMove(list, row(list, 0), row(list, 1))
        assertEquals(listOf("https://m.example/4", "https://m.example/1"), tabUrls())
        assertEquals(0, TabManager.instance.getCurrentIndex())
        // A pinned tab can be neither closed nor swiped away, nor can the last one.
        val swipes = { pos: Int -> touch.getMovementFlags(list, row(list, pos)) shr 8 and 0xFF }
        assertEquals(listOf(true, false), listOf(swipes(0) != 0, swipes(1) != 0))

        // The current row, here the first, closed: the new first shows and takes the next search.
        row(list, 0).closeButton.performClick()
        waitFor { list.childCount == 1 }
        assertEquals("https://m.example/1", loadedUrl())
        // With one tab left, swiping is turned off on the callback.
        assertTrue(!touch.isItemViewSwipeEnabled)
        loadWithPageEvents("https://m.example/5")
        assertEquals(listOf("https://m.example/5"), tabUrls())
        waitFor { io { DatabaseHolder.instance.tabDao().all }.map { it.url } == tabUrls() }

        // Clear all leaves one new tab on the home panel, where the next search goes.
        sheet().findViewById<View>(me.jingbin.web.R.id.clearAllTab)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(100)
        assertTrue(pageShown() is HomeView)
        // One tab remains, with no URL.
        assertEquals(listOf(null), tabUrls())
        loadWithPageEvents("https://m.example/6")
        assertEquals(listOf("https://m.example/6"), tabUrls())
    }

    @Test
    fun swipingAwayAStoredTabBeforeTheCurrentOneKeepsTheCurrentTab() {
        // Two tabs a former run stored, the second current.
        runBlocking(Dispatchers.IO) {
            // Two rows with fixed ids are inserted, and current_tab_index 1 makes the second one
            // current.
            DatabaseHolder.instance.tabDao().run { deleteAll(); for (i in 1..2) insert(TabIndexData(7_000_000L + i, "https://m.example/$i")) }
            context.dataStore.edit { it[intPreferencesKey("current_tab_index")] = 1 }
        }
        start()
        waitFor { runCatching { TabManager.instance.count }.isSuccess }
        val list = openTabList()
        val current = TabManager.instance.currentTab
        val touch = touchCallback(list)
        // The non-current first row is swiped away.
        touch.onSwiped(row(list, 0), ItemTouchHelper.UP)
        assertEquals(listOf("https://m.example/2"), tabUrls())
        // The current tab is compared by identity: the same object must stay current, not just a
        // tab with the same URL.
        assertTrue(TabManager.instance.currentTab === current)
    }

    @Test
    fun withTheNewTabSettingAFollowedLinkOpensInANewTab() {
        startWithNoTabs()
        loadWithPageEvents("https://m.example/1")
        // A main-frame GET with a user gesture, as a followed link would arrive.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://m.example/link")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(webView()).webViewClient
        // With the setting off, false lets the WebView load the link itself in the current tab.
        assertTrue(!client.shouldOverrideUrlLoading(webView(), link))
        // The browser page's switch, as it stores it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("new_tab_link", true).commit()
        // With the switch on, the client takes the link and loads it itself. After the page events
        // it is stored as a second tab, which becomes current.
        assertTrue(client.shouldOverrideUrlLoading(webView(), link))
        assertEquals("https://m.example/link", loadedUrl())
        pageEvents()
        assertEquals(listOf("https://m.example/1", "https://m.example/link"), tabUrls())
        assertEquals(1, TabManager.instance.getCurrentIndex())
    }

    @Test
    fun aScannedQrCodeIsSearched() {
        start()
        activity.binding.scanner.performClick()
        // The scanner button starts an activity for result. The result is fed back with the
        // scanned text under Intents.Scan.RESULT.
        val scan = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, "https://qr.example/page"))
        assertEquals("https://qr.example/page", loadedUrl())
    }

    @Test
    fun aBrowserEventAndAShowBrowserIntentOpenTheirUrl() {
        start()
        // The URL is checked right after post, so the screen's subscriber runs during the post.
        EventBus.getDefault().post(BrowserEvent("https://event.example/", 0))
        assertEquals("https://event.example/", loadedUrl())
        // The page stays shown once the bar has collapsed over it.
        idle(1000)
        assertTrue(pageShown() !is HomeView)
        // newIntent calls onNewIntent on the running screen, with the show_browser type and a url
        // extra.
        controller.newIntent(Intent(activity, MainActivity::class.java).setType("show_browser")
            .putExtra("url", "https://update.example/"))
        assertEquals("https://update.example/", loadedUrl())
    }

    @Test
    fun aMiniProgramAskingForTheTokenGetsANewOne() {
        start()
        // The mini program is opened by its id, and a reqToken event sent to it is answered
        // through the callback.
        DCUniMPSDK.getInstance().openUniMP(activity, "__UNI__A1B2C3D", UniMPOpenConfiguration())
        var answer: Any? = null
        DCUniMPSDK.getInstance().sendEvent("__UNI__A1B2C3D", "reqToken", null) { answer = it }
        waitFor { answer != null }
        // The answer must match the token stored afterwards, so the reply carries the freshly
        // stored token.
        waitFor { context.readString("token") == answer }
    }

    @Test
    fun toolbarButtonsOpenTheirScreensShareAndSwitchTheTheme() {
        start()
        // Each call taps the button and takes the intent it started, so every assert sees only
        // that button's intent.
        fun opened(button: View): Intent {
            button.performClick()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(VpnActivity::class.java.name, opened(activity.binding.tabVpn).component!!.className)
        assertEquals(MainSettingActivity::class.java.name, opened(activity.binding.tabSetting).component!!.className)
        assertEquals(DownloadActivity::class.java.name, opened(activity.binding.tabDownload).component!!.className)
        val share = opened(activity.binding.homeShare)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.action)

        // The update offered at start is closed first: the theme switch recreates the screen.
        waitFor { activity.supportFragmentManager.findFragmentByTag("update") != null }
        (activity.supportFragmentManager.findFragmentByTag("update") as DialogFragment).requireView()
            .findViewById<View>(R.id.iv_cancel)!!.performClick()
        idle(100)
        // The click toggles the mode: from anything but MODE_NIGHT_YES to YES, otherwise to NO.
        val night = AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES
        activity.binding.theme.performClick()
        val mode = if (night) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        // The choice is stored for the next start (the screen's recreation in the new mode is left
        // unrun).
        runBlocking { withTimeout(10_000) { context.dataStore.data.first { it[intPreferencesKey("theme_mode")] == mode } } }
    }
}
