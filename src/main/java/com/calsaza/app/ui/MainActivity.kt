/*
 * Hosts the browser's single screen: it swaps the web view container and three helper views (home,
 * suggestions, history) in and out of webFrameLayout, and it loads typed, scanned, tab, intent or
 * event URLs. viewModel.selectedTab records which content is shown: 0 is home, 1 is suggestions, 2
 * is history and 3 is the web page. Every search path goes through onSearchSubmit, then
 * getFinishResult, then performSearch, and ends in ByWebView.loadUrl. Tab changes go through
 * TabManager.instance before the matching view is shown. Downloads requested by the mini-program
 * SDK run on an IO coroutine that records each new task in downloadDao and returns its task id
 * through the SDK callback.
 */
package com.calsaza.app.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.calsaza.app.R
import com.calsaza.app.behavior.BottomBarBehavior
import com.calsaza.app.ui.setting.MainSettingActivity
import com.calsaza.app.upgrade.UpdateManager
import com.calsaza.app.vm.MainViewModel
import com.calsaza.app.widget.HistoryView
import com.calsaza.app.widget.HomeView
import com.calsaza.app.widget.SuggestView
import com.mp.clash.ClashModule
import com.mp.clash.VpnActivity
import com.mp.network.bean.DownloadBean
import com.mp.network.ext.BrowserEvent
import com.mp.network.ext.ReqToken
import dagger.hilt.android.AndroidEntryPoint
import app.data.dao.DownloadDao
import app.binding.ActivityMainBinding
import engine.SearchEngineRegistry
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.DCUniMPJSCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jingbin.web.ByWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.getProcessName
import app.ui.search.HomeSearchController
import app.tab.TabListDialog
import app.tab.TabManager
import app.util2.normalizeUrl
import app.util2.toUrlOrSearch
import app.util3.downloadFile
import app.util3.extractExtension
import app.util3.readInt
import app.util3.logDebug
import app.util3.logError
import app.util3.logEvent
import app.util3.writeString
import app.web.WebChromeListener
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * The activity passes itself as the listener to the search controller, the helper views, the web
 * view and the tab dialog, so their callbacks land in the overrides below.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>(), HomeSearchController.SearchListener,
    WebChromeListener, TabListDialog.Callback {

    @Inject
    lateinit var downloadDao: DownloadDao

    @Inject
    lateinit var updateManager: UpdateManager

    private lateinit var byWebView: ByWebView
    private lateinit var homeToolbar: HomeSearchController
    private lateinit var historyView: HistoryView
    private lateinit var suggestView: SuggestView
    private lateinit var homeView: HomeView
    /**
     * Stays null when webFrameLayout's layout params carry no BottomBarBehavior, so every use goes
     * through ?. and only turns scrolling on for the home view and off for the other views.
     */
    private var bottomBarBehavior: BottomBarBehavior? = null
    private var tabListDialog: TabListDialog? = null
    /**
     * selectedTab is the shared state that onPause, onResume and the back callback read to decide
     * whether the web view is in front (value 3).
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Set to true in onSearchStarted and back to false in showWebPage, so a true value means a
     * page started loading since the web container was last installed.
     */
    var pageLoaded: Boolean = false

    private val scanLauncher =
        registerForActivityResult(ScanContract()) { result ->
            if (result.contents != null) {
                // Mode 0 makes performSearch take its else branch, so the scanned text loads as a
                // URL if it reads as one and otherwise as a search.
                onSearchSubmit(0, result.contents)
            }
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // 只检查第一个权限，被拒绝时显示权限弹窗
            if (permissions.entries.firstOrNull()?.value == false) showPermissionDialog()
        }

    /**
     * The order matters here: the helper views are built before bindClickListeners,
     * bottomBarBehavior is read before any show call, and initWebView and EventBus registration
     * run before the launch intent is handled, because onSearchSubmit and onSearchCleared both use
     * byWebView.
     */
    override fun createOnCreateAction(savedInstanceState: Bundle?): ActivityMainBinding.() -> Unit = {
        ClashModule.instance.registerLauncher(this@MainActivity)
        homeToolbar = HomeSearchController(this@MainActivity, viewModel, this)
        homeToolbar.listener = this@MainActivity
        historyView = HistoryView(this@MainActivity, viewModel, this@MainActivity)
        suggestView = SuggestView(this@MainActivity, viewModel, this@MainActivity)
        homeView = HomeView(this@MainActivity, viewModel)

        val searchEngineIndex = readInt("search_engine", 0)
        viewModel.searchEngineIndex.set(searchEngineIndex)
        binding.ivSearch.setImageResource(
            SearchEngineRegistry.engines[searchEngineIndex].iconRes
        )

        bindClickListeners()

        val lp = webFrameLayout.layoutParams as CoordinatorLayout.LayoutParams
        bottomBarBehavior = lp.behavior as BottomBarBehavior?

        updateManager.checkVersion(this@MainActivity, false)
        TabManager.instance.init(this@MainActivity) {}
        initWebView()
        setupUniMpCallback()
        EventBus.getDefault().register(this@MainActivity)
        onBackPressedDispatcher.addCallback(this@MainActivity, object : OnBackPressedCallback(true) {
            // Back is handled in this order: web history first while the page is shown, then one
            // re-show of the current tab's URL if a load had started, then the search controller,
            // and finish as the last step. The showWebPage call clears pageLoaded, so a second
            // back press falls through to the later steps.
            override fun handleOnBackPressed() {
                val position = viewModel.selectedTab.value
                if (position != null && position == 3) {
                    if (byWebView.handleBack()) {
                        return
                    }
                }
                if (pageLoaded) {
                    showWebPage(TabManager.instance.currentUrl.value ?: "")
                    return
                }
                if (homeToolbar.handleBackPressed()) {
                    return
                }
                finish()
            }
        })
        val url = intent.getStringExtra("url")
        if (url == null) {
            // Without a "url" extra the activity opens on the home view, and with one the extra is
            // loaded in URL mode.
            onSearchCleared()
        } else {
            onSearchSubmit(1, url)
        }
    }

    private fun bindClickListeners() = with(binding) {
        tabVpn.setOnClickListener(::openVpn)
        tabSetting.setOnClickListener(::openSettings)
        tabDownload.setOnClickListener(::onDownloadClick)
        tabPage.setOnClickListener(::reloadWeb)
        // The long-click handler returns true, which consumes the event so a long press on the
        // page tab does not also trigger the reload bound to a short click.
        tabPage.setOnLongClickListener(::openTabList)
    }

    private fun openVpn(v: View) {
        VpnActivity.start(this)
    }

    private fun openSettings(v: View) {
        startActivity(Intent(this, MainSettingActivity::class.java))
    }

    private fun onDownloadClick(v: View) = openDownloadPage()

    private fun reloadWeb(v: View) = byWebView.reload()

    private fun openTabList(v: View): Boolean {
        // The dialog is built on first use and then kept, so later long presses only refresh its
        // list and toggle its visibility.
        val dialog = tabListDialog ?: TabListDialog(this).also { it.setListener(this); tabListDialog = it }
        dialog.adapter.notifyDataSetChanged()
        dialog.toggle()
        return true
    }

    override fun onTabOpened(no: Int, destroy: Boolean) {
        // A tab with a stored URL reloads it in URL mode, and a tab without one shows the home
        // view.
        TabManager.instance.selectTab(no).getUrl()?.let { onSearchSubmit(1, it) } ?: onSearchCleared()
    }

    override fun onTabsChanged() {}

    override fun onTabRemoved(no: Int) {
        // This is read before closeTab because closing can shift the current index.
        val wasCurrent = no == TabManager.instance.getCurrentIndex()
        TabManager.instance.closeTab(no)
        // The closed tab was shown: the one before it (or the new first) is shown, else a new tab.
        if (wasCurrent) {
            // maxOf guards against a current index below zero after the close. When the last tab
            // is closed, onDismissed opens a fresh empty tab.
            if (TabManager.instance.count > 0) onTabOpened(maxOf(TabManager.instance.getCurrentIndex(), 0), false) else onDismissed()
        }
        tabListDialog?.adapter?.notifyDataSetChanged()
    }

    override fun onTabPinToggled(no: Int) {
        TabManager.instance.togglePin(no)
        tabListDialog?.adapter?.notifyItemChanged(no)
    }

    override fun onTabMoved(positionFrom: Int, positionTo: Int) = TabManager.instance.moveTab(positionFrom, positionTo)

    /**
     * After clearAll no tab remains, so onDismissed creates one before the list is refreshed.
     */
    override fun onTabsCleared() {
        TabManager.instance.clearAll()
        onDismissed()
        tabListDialog?.adapter?.notifyDataSetChanged()
    }

    override fun onDismissed() {
        TabManager.instance.openNewTab()
        onSearchCleared()
    }

    private fun setupUniMpCallback() {
        // "reqToken" passes the SDK callback to the view model. "download" expects data to be a
        // JSONObject and starts the download through reqPermission. Any other event is only
        // logged.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { appId, event, data, callback ->
            logDebug("onUniMPEventReceive" + "  appid=" + appId + "   event=" + event + "   data=" + data)
            if (event == "reqToken") {
                viewModel.registerDevice(callback)
            } else if (event == "download") {
                reqPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ) { startUniDownload(data as JSONObject, callback) }
            }
        }
    }

    private fun initWebView() {
        // Creates the one web view reused by every tab. Its progress colour is white and its
        // chrome events come back to this activity.
        byWebView = ByWebView.with(this).useWebProgress(ContextCompat.getColor(this, com.mp.network.R.color.white)).setWebChromeListener(this).get()
    }

    override fun onSearchSubmit(mode: Int, query: String) {
        // The web container is installed before loading. getFinishResult then turns the raw query
        // and the mode into the query and the engine template that performSearch uses.
        showWebPage(query)
        val search = viewModel.getFinishResult(mode, query)
        logDebug("search: $search")
        performSearch(search.query, search.searchUrl, mode)
    }

    private fun performSearch(query: String, searchUrl: String, mode: Int) {
        // A blank query or a blank template loads nothing, though the web container from
        // showWebPage stays on screen.
        if (query.isBlank() || searchUrl.isBlank()) return

        // Mode 1 normalises a URL, mode 2 puts the trimmed query into the template at "%s", and
        // any other mode lets toUrlOrSearch pick between URL and search.
        val url = when (mode) {
            1 -> query.normalizeUrl()
            2 -> URLUtil.composeSearchUrl(query.trim(), searchUrl, "%s") // 搜索
            else -> query.toUrlOrSearch(searchUrl, "%s")
        }
        logDebug("loadUrl---$url")

        byWebView.loadUrl(url)

    }

    /**
     * Resumes the web view, marks selectedTab as 3, shows the given text in the toolbar title, and
     * hides the bottom tabs while their scrolling is locked.
     */
    private fun showWebPage(url: String) {
        pageLoaded = false
        byWebView.onResume()
        viewModel.selectedTab.value = 3
        homeToolbar.showTitle(url)
        binding.webFrameLayout.removeAllViews()
        binding.webFrameLayout.addView(byWebView.container)
        bottomBarBehavior?.setCanScroll(false)
        binding.tabLayout.visibility = View.GONE
    }

    override fun onSearchStarted() {
        // Shows the search terms instead of the full URL when the current host belongs to a
        // registered engine. For example, with a queryKey of "q" and a query of "q=cats&page=2",
        // the pattern captures "cats". Every engine whose host appears in the current host is
        // checked, so the last match decides both the selected position and the text.
        pageLoaded = true
        val url = TabManager.instance.currentUrl.value
        logDebug("url---${url}")
        // Adding "" turns a null URL into the string "null", so Uri.parse always receives a
        // string.
        val uri = Uri.parse(url + "")
        logDebug(
            "parse---${uri.scheme}--${uri.host}---${uri.path}---${uri.query}"
        )
        var result = url
        uri.host?.let { currentHost ->
            SearchEngineRegistry.engines.forEachIndexed { index, engine ->
                if (currentHost.contains(engine.host)) {
                    viewModel.setSelectedPosition(index)
                    uri.query?.let { query ->
                        if (query.contains("${engine.queryKey}=")) {
                            val pattern = Pattern.compile("${engine.queryKey}=([^&]*)")
                            val matcher = pattern.matcher(uri.query!!)
                            result = if (matcher.find()) {
                                matcher.group(1)
                            } else {
                                url
                            }
                        }
                    }
                }
            }
        }
        homeToolbar.binding.searchInput.setText(result)
    }

    override fun onSearchEnded() {
    }

    /**
     * Returns to the home view with an empty input, hides the clear button, and brings back the
     * scrollable bottom tabs.
     */
    override fun onSearchCleared() {
        showTab(0)
        homeToolbar.binding.apply {
            inputClear.visibility = View.GONE
            searchInput.setText("")
        }
        bottomBarBehavior?.setCanScroll(true)
        binding.tabLayout.visibility = View.VISIBLE
    }

    override fun onHideCustomView() {
        openDownloadPage()
    }

    override fun onNavigateBack() {
        // Opens the barcode scanner with no beep and an empty prompt. The result arrives in
        // scanLauncher.
        val options = ScanOptions().apply {
            setBeepEnabled(false)
            setPrompt("")
        }
        scanLauncher.launch(options)
    }

    fun setSearchText(query: String) {
        val input: EditText = homeToolbar.binding.searchInput
        input.setText(query)
        // The cursor moves to the end of the new text so typing continues after it.
        input.setSelection(query.length)
    }

    override fun onQueryChanged() {
        // Non-empty input shows suggestions (1), and onQueryEmpty below shows history (2). Both
        // keep the clear button visible and the bottom tabs hidden.
        showTab(1)
        homeToolbar.binding.inputClear.visibility = View.VISIBLE
        bottomBarBehavior?.setCanScroll(false)
        binding.tabLayout.visibility = View.GONE
    }

    override fun onQueryEmpty() {
        showTab(2)
        homeToolbar.binding.inputClear.visibility = View.VISIBLE
        bottomBarBehavior?.setCanScroll(false)
        binding.tabLayout.visibility = View.GONE
    }

    private fun showTab(position: Int) {
        // Pausing here matches showWebPage's onResume, so the web view is paused whenever a helper
        // view replaces it.
        byWebView.onPause()
        viewModel.selectedTab.value = position
        homeToolbar.binding.ivSearch.visibility = View.VISIBLE
        binding.webFrameLayout.removeAllViews()
        when (position) {
            0 -> binding.webFrameLayout.addView(homeView)
            2 -> {
                binding.webFrameLayout.addView(historyView)
                historyView.refreshAdapter()
            }

            1 -> binding.webFrameLayout.addView(suggestView)
        }
    }

    override fun onLoadingStarted() {
        homeToolbar.resetSearch()
    }

    override fun onPageLoadComplete() {
        homeToolbar.resetSearch()
    }

    override fun onRefresh() {
        // A refresh always loads this fixed start page in URL mode.
        onSearchSubmit(mode = 1, query = "https://m.baidu.com/")
    }

    override fun onProgressChanged(newProgress: Int) {
        // Load progress from the web view is passed to the page tab.
        binding.tabPage.setTabSize(newProgress)
    }

    fun onOpenSetting() {
        startActivity(Intent(this, MainSettingActivity::class.java))
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the URL loads the same way as a
     * typed URL in mode 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrowserEvent(event: BrowserEvent) {
        logDebug("onEvent--$event")
        onSearchSubmit(1, event.url)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReqToken) {
        logDebug("onEvent--$event")
        // The stored token is set to an empty string before device registration runs again.
        writeString("token", "")
        viewModel.registerDevice()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // Only intents whose type is "show_browser" and that carry a "url" extra are loaded.
            // Any other intent is ignored.
            when (it.type) {
                "show_browser" -> {
                    it.getStringExtra("url")?.let { input ->
                        onSearchSubmit(1, input)
                    }
                }
            }
        }
    }

    override fun setPageTitle(title: String) {
        showWebPage(title)
    }

    override fun onPause() {
        super.onPause()
        val position = viewModel.selectedTab.value
        // The web view is paused or resumed with the activity only while it is in front. Otherwise
        // showTab has already paused it.
        if (position != null && position == 3) {
            byWebView.onPause()
        }
    }

    override fun onReceivedTitle(title: String) {
        binding.searchInput.setText(title)
    }

    override fun onResume() {
        super.onResume()
        val position = viewModel.selectedTab.value
        if (position != null && position == 3) {
            byWebView.onResume()
        }
    }

    private fun openDownloadPage() {
        reqPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        ) { startActivity(Intent(this, DownloadActivity::class.java)) }
    }

    private fun startUniDownload(data: JSONObject, callback: DCUniMPJSCallback) {
        logEvent("uni_download_click")
        // Each call starts a new coroutine on the IO dispatcher, so the dao and download work stay
        // off the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            downloadFromUni(data, callback)
        }
    }

    private suspend fun downloadFromUni(data: JSONObject, callback: DCUniMPJSCallback) {
        logDebug(
            "getMyProcessName--" + getProcessName()
        )
        // Each field is cast directly, so a missing key or a value of another type throws inside
        // the coroutine before any download starts.
        val url = data["url"] as String
        val title = data["title"] as String
        val mid = data["mid"] as Int
        val source = data["source"] as Int
        val vid = data["vid"] as Int
        val appId = data["appid"] as String
        val contentType = url.extractExtension()
        // With an unsupported extension the method returns without calling the callback.
        if (contentType == null) {
            //不支持的格式
            logError("不支持的格式")
            TipDialog.show("不支持的格式", WaitDialog.TYPE.WARNING)
            return
        }

        // The file name is the title followed by mid + 1. For example, title "Ep" with mid 0 gives
        // "Ep1".
        val fileData = this
            .downloadFile(url, title + (mid + 1))

        if (fileData != null) {
            // A row is inserted only when no record with this task id exists, so repeated requests
            // for the same task add nothing. The id 0L and the trailing null are passed as given.
            val old = downloadDao.getByTaskId(fileData.taskId)
            logDebug("download----$old")
            if (old == null) {
                downloadDao.insert(
                    DownloadBean(
                        0L,
                        appId,
                        fileData.taskId,
                        vid,
                        source,
                        mid,
                        title,
                        url,
                        contentType,
                        fileData.filePath,
                        null
                    )
                )
            }
        }
        logDebug("callback taskId----${fileData?.taskId}")
        // When downloadFile returns null, the callback receives the string "null".
        callback(fileData?.taskId.toString())
    }

}
