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
import process.ProcessUtils
import app.ui.search.HomeSearchController
import app.tab.TabManager
import urls.normalizeUrl
import urls.toUrlOrSearch
import util.Downloader
import util.downloadFile
import util.extractExtension
import util.getPreferences
import util.logDebug
import util.logError
import util.logEvent
import util.setPreferences
import app.web.WebChromeListener
import java.util.regex.Pattern
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>(), HomeSearchController.SearchListener,
    WebChromeListener {

    @Inject
    lateinit var downloadDao: DownloadDao

    @Inject
    lateinit var updateManager: UpdateManager

    private lateinit var byWebView: ByWebView
    private lateinit var homeToolbar: HomeSearchController
    private lateinit var historyView: HistoryView
    private lateinit var suggestView: SuggestView
    private lateinit var homeView: HomeView
    private var bottomBarBehavior: BottomBarBehavior? = null
    private val viewModel: MainViewModel by viewModels()

    var pageLoaded: Boolean = false

    private val scanLauncher =
        registerForActivityResult(ScanContract()) { result ->
            if (result.contents != null) {
                onSearchSubmit(0, result.contents)
            }
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // 只检查第一个权限，被拒绝时显示权限弹窗
            if (permissions.entries.firstOrNull()?.value == false) showPermissionDialog()
        }

    override fun setupViews(savedInstanceState: Bundle?): ActivityMainBinding.() -> Unit = {
        ClashModule.instance.registerLauncher(this@MainActivity)
        homeToolbar = HomeSearchController(this@MainActivity, viewModel, this)
        homeToolbar.setListener(this@MainActivity)
        historyView = HistoryView(this@MainActivity, viewModel, this@MainActivity)
        suggestView = SuggestView(this@MainActivity, viewModel, this@MainActivity)
        homeView = HomeView(this@MainActivity, viewModel)

        val searchEngineIndex = getPreferences("search_engine", 0)
        viewModel.searchEngine.set(searchEngineIndex)
        binding.ivEngine.setImageResource(
            SearchEngineRegistry.getEngines()[searchEngineIndex].icon
        )

        bindClickListeners()

        val lp = container.layoutParams as CoordinatorLayout.LayoutParams
        bottomBarBehavior = lp.behavior as BottomBarBehavior?

        updateManager.checkUpdate(this@MainActivity, false)
        initWebView()
        setupUniMpCallback()
        EventBus.getDefault().register(this@MainActivity)
        onBackPressedDispatcher.addCallback(this@MainActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val position = viewModel.currentPage.value
                if (position != null && position == 3) {
                    if (byWebView.O()) {
                        return
                    }
                }
                if (pageLoaded) {
                    showWebPage(TabManager.instance.currentUrl.value ?: "")
                    return
                }
                if (homeToolbar.handleBack()) {
                    return
                }
                finish()
            }
        })
        val url = intent.getStringExtra("url")
        if (url == null) {
            onSearchCleared()
        } else {
            onSearchSubmit(1, url)
        }
    }

    private fun bindClickListeners() = with(binding) {
        ivVpn.setOnClickListener(::openVpn)
        ivSetting.setOnClickListener(::openSettings)
        ivDownload.setOnClickListener(::onDownloadClick)
        tabView.setOnClickListener(::reloadWeb)
    }

    private fun openVpn(v: View) {
        VpnActivity.start(this)
    }

    private fun openSettings(v: View) {
        startActivity(Intent(this, MainSettingActivity::class.java))
    }

    private fun onDownloadClick(v: View) = openDownloadPage()

    private fun reloadWeb(v: View) = byWebView.B().s()

    private fun setupUniMpCallback() {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack { appId, event, data, callback ->
            logDebug("onUniMPEventReceive" + "  appid=" + appId + "   event=" + event + "   data=" + data)
            if (event == "reqToken") {
                viewModel.getToken(callback)
            } else if (event == "download") {
                reqPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ) { startUniDownload(data as JSONObject, callback) }
            }
        }
    }

    private fun initWebView() {
        byWebView = ByWebView.p.a(this).f(ContextCompat.getColor(this, R.color.c_white)).e(this).a()
    }

    override fun onSearchSubmit(mode: Int, query: String) {
        showWebPage(query)
        val search = viewModel.resolveSearch(mode, query)
        logDebug("search: $search")
        performSearch(search.query, search.searchUrl, mode)
    }

    private fun performSearch(query: String, searchUrl: String, mode: Int) {
        if (query.isBlank() || searchUrl.isBlank()) return

        val url = when (mode) {
            1 -> query.normalizeUrl()
            2 -> URLUtil.composeSearchUrl(query.trim(), searchUrl, "") // 搜索
            else -> query.toUrlOrSearch(searchUrl, "")
        }
        logDebug("loadUrl---$url")

        byWebView.P(url)

    }

    private fun showWebPage(url: String) {
        pageLoaded = false
        byWebView.R()
        viewModel.currentPage.value = 3
        homeToolbar.showTitle(url)
        binding.container.removeAllViews()
        binding.container.addView(byWebView.C())
        bottomBarBehavior?.setCanScroll(false)
        binding.bottomBar.visibility = View.GONE
    }

    override fun onSearchStarted() {
        pageLoaded = true
        val url = TabManager.instance.currentUrl.value
        logDebug("url---${url}")
        val uri = Uri.parse(url + "")
        logDebug(
            "parse---${uri.scheme}--${uri.host}---${uri.path}---${uri.query}"
        )
        var result = url
        uri.host?.let { currentHost ->
            SearchEngineRegistry.getEngines().forEachIndexed { index, engine ->
                if (currentHost.contains(engine.host)) {
                    viewModel.selectEngine(index)
                    uri.query?.let { query ->
                        if (query.contains("${engine.queryKey}=")) {
                            val pattern = Pattern.compile(engine.queryKey)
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
        homeToolbar.binding.etSearch.setText(result)
    }

    override fun onSearchEnded() {
    }

    override fun onSearchCleared() {
        showTab(0)
        homeToolbar.binding.apply {
            ivBack.visibility = View.GONE
            etSearch.setText("")
        }
        bottomBarBehavior?.setCanScroll(true)
        binding.bottomBar.visibility = View.VISIBLE
    }

    override fun onHideCustomView() {
        openDownloadPage()
    }

    override fun onNavigateBack() {
        val options = ScanOptions().apply {
            g(false)
            h("")
        }
        scanLauncher.launch(options)
    }

    fun setSearchText(query: String) {
        val input: EditText = homeToolbar.binding.etSearch
        input.setText(query)
        input.setSelection(query.length)
    }

    override fun onQueryChanged() {
        showTab(1)
        homeToolbar.binding.ivBack.visibility = View.VISIBLE
        bottomBarBehavior?.setCanScroll(false)
        binding.bottomBar.visibility = View.GONE
    }

    override fun onQueryEmpty() {
        showTab(2)
        homeToolbar.binding.ivBack.visibility = View.VISIBLE
        bottomBarBehavior?.setCanScroll(false)
        binding.bottomBar.visibility = View.GONE
    }

    private fun showTab(position: Int) {
        byWebView.S()
        viewModel.currentPage.value = position
        homeToolbar.binding.ivEngine.visibility = View.VISIBLE
        binding.container.removeAllViews()
        when (position) {
            0 -> binding.container.addView(homeView)
            1 -> {
                binding.container.addView(historyView)
                historyView.loadHistory()
            }

            2 -> binding.container.addView(suggestView)
        }
    }

    override fun onLoadingStarted() {
        homeToolbar.reset()
    }

    override fun onPageLoadComplete() {
        homeToolbar.reset()
    }

    override fun onRefresh() {
        onSearchSubmit(mode = 1, query = "https://m.baidu.com/")
    }

    override fun onProgressChanged(newProgress: Int) {
        binding.tabView.setTabSize(newProgress)
    }

    override fun onOpenSetting() {
        startActivity(Intent(this, MainSettingActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrowserEvent(event: BrowserEvent) {
        logDebug("onEvent--$event")
        onSearchSubmit(1, event.url)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReqToken) {
        logDebug("onEvent--$event")
        setPreferences("token", "")
        viewModel.getToken()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            when (it.type) {
                "show_browser" -> {
                    it.getStringExtra("url")?.let { input ->
                        onSearchSubmit(1, input)
                    }
                }
            }
        }
    }

    override fun setPageTitle(title: String?) {
        val url = title ?: ""
        showWebPage(url)
    }

    override fun onPause() {
        super.onPause()
        val position = viewModel.currentPage.value
        if (position != null && position == 3) {
            byWebView.S()
        }
    }

    override fun onReceivedTitle(title: String) {
        binding.etSearch.setText(title)
    }

    override fun onResume() {
        super.onResume()
        val position = viewModel.currentPage.value
        if (position != null && position == 3) {
            byWebView.R()
        }
    }

    private fun openDownloadPage() {
        reqPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        ) { startActivity(Intent(this, DownloadActivity::class.java)) }
    }

    private fun startUniDownload(data: JSONObject, callback: DCUniMPJSCallback) {
        logEvent("uni_download_click")
        CoroutineScope(Dispatchers.IO).launch {
            downloadFromUni(data, callback)
        }
    }

    private suspend fun downloadFromUni(data: JSONObject, callback: DCUniMPJSCallback) {
        logDebug(
            "getMyProcessName--" + ProcessUtils.getMyProcessName()
        )
        val url = data["url"] as String
        val t = data["title"] as String
        val mid = data["mid"] as Int
        val webId = data["source"] as Int
        val uniId = data[""] as Int
        val appId = data["appid"] as String
        val contentType = url.extractExtension()
        if (contentType == null) {
            //不支持的格式
            logError("不支持的格式")
            TipDialog.show("不支持的格式", WaitDialog.TYPE.WARNING)
            return
        }

        val fileData = Downloader.instance
            .downloadFile(url, t + (mid + 1))

        if (fileData != null) {
            val old = downloadDao.findById(fileData.id)
            logDebug("download----$old")
            if (old == null) {
                downloadDao.insert(
                    DownloadBean(
                        0L,
                        appId,
                        fileData.id,
                        uniId,
                        webId,
                        mid,
                        t,
                        url,
                        contentType,
                        fileData.path,
                        null
                    )
                )
            }
        }
        logDebug("callback taskId----$taskId")
        callback(taskId.toString())
    }

}
