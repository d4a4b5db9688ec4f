/*
 * Builds a scrolling home screen with a five-column grid of icons and a list of hot-class
 * sections, both filled from MainViewModel LiveData, and launches uni mini programs through
 * DCUniMPSDK. A click sets or clears pendingPath, then calls viewModel.checkMP with the code of
 * one icon. The updateVersion observer downloads a .wgt package, releases it to the run path and
 * opens it. The currentVersion observer opens the program directly, at pendingPath if one is set.
 * Opened programs are tracked by appid so the capsule close button can close them. The hosting
 * context must be a MainActivity.
 */
package com.calsaza.app.widget

import app.adapter.HotClassAdapter
import app.adapter.IconAdapter
import app.adapter.OnItemClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HomeViewBinding
import com.calsaza.app.ui.MainActivity
import com.calsaza.app.vm.MainViewModel
import com.mp.network.bean.HotClassItem
import com.mp.network.bean.Icon
import com.mp.network.bean.MPVersion
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.dialogs.TipDialog
import app.download.DownloadClient
import app.download.FileDownLoadObserver
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IUniMP
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import app.util3.AppGlobals
import app.util3.logDebug
import app.util3.logError
import app.util3.logEvent
import java.io.File

class HomeView : NestedScrollView {
    /**
     * The view model is assigned before initView runs, so initView skips the ViewModelProvider
     * lookup and uses this instance.
     */
    constructor(context: Context, viewModel: MainViewModel) : super(context) {
        binding = HomeViewBinding.inflate(LayoutInflater.from(context), this, true)
        this.viewModel = viewModel
        initView()
    }

    /**
     * The view model is left unset here, so initView fetches the MainViewModel scoped to the
     * hosting activity.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = HomeViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        binding = HomeViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    private lateinit var activity: MainActivity
    private lateinit var customAdapter: IconAdapter
    private lateinit var binding: HomeViewBinding
    private lateinit var viewModel: MainViewModel
    private lateinit var homeAdapter: HotClassAdapter
    /**
     * Page path to open inside the mini program. Hot-class child clicks set it, while icon clicks
     * and "more" clicks clear it to null. openUniMiniProgram reads it when the next program opens.
     */
    private var pendingPath: String? = null

    /**
     * Keyed by the appid that the returned IUniMP reports. Entries are removed only in
     * closeMiniProgram.
     */
    private val openedMiniPrograms = HashMap<String, IUniMP>()

    private fun initView() {
        // The cast throws ClassCastException if this view is inflated in any activity other than
        // MainActivity.
        activity = context as MainActivity
        if (!::viewModel.isInitialized) viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // Sends the capsule close button of the mini-program container to closeMiniProgram, with
        // the appid of the program being closed.
        DCUniMPSDK.getInstance()
            .setCapsuleCloseButtonClickCallBack { appid: String -> closeMiniProgram(appid) }
        viewModel.updateVersion.observe(context as AppCompatActivity) {
            downloadVersion(it)
        }
        viewModel.currentVersion.observe(context as AppCompatActivity) { version ->
            openVersion(
                version
            )
        }
        // Each emission builds a new IconAdapter and replaces the grid adapter. Hot-class clicks
        // later index customAdapter.items to choose which program to check.
        viewModel.getIcons().observe(activity) { data ->
            customAdapter =
                IconAdapter(context, data)
            binding.iconRecycler.layoutManager =
                object : GridLayoutManager(context, 5) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            binding.iconRecycler.adapter = customAdapter
            customAdapter.clickListener = (object : OnItemClickListener<Icon> {
                override fun onItemClick(position: Int, item: Icon) {
                    activity.showDialog()
                    pendingPath = null
                    viewModel.checkMP(item.code)
                }
            })
        }
        // The `!!` throws if the LiveData emits null.
        viewModel.hotClassList.observe(context as AppCompatActivity) { data: List<HotClassItem>? ->
            logDebug(
                "hotClassData---" + data!!.size
            )
            homeAdapter =
                HotClassAdapter(context, data)
            binding.hotClassRecycler.layoutManager =
                object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            binding.hotClassRecycler.adapter = homeAdapter
            homeAdapter.itemClickListener = (object :
                HotClassAdapter.HotClassItemListener<HotClassItem> {
                override fun onChildClick(
                    position: Int,
                    item: HotClassItem,
                    parentPosition: Int
                ) {
                    logEvent("HomeItemClick", mapOf("index" to parentPosition.toString()))
                    // Maps the section to an icon slot: section 0 uses icon 2, section 3 uses icon
                    // 1, and every other section uses icon 0. For example, section 3 needs at
                    // least two icons. With fewer, a warning tip is shown and nothing opens.
                    val iconIndex = when (parentPosition) { 0 -> 2; 3 -> 1; else -> 0 }
                    if (customAdapter.items.size <= iconIndex) {
                        TipDialog.show("是不是没联网啊！打开超级加速试试", WaitDialog.TYPE.WARNING)
                        return
                    }

                    when (parentPosition) {
                        0 -> {
                            // The id and vod_name of the clicked child are concatenated straight
                            // into the query string. Icon 2 is the program that receives this
                            // detail path.
                            pendingPath = ("pages/detail?href=" + item.child[position].id
                                    + "&title=" + item.child[position].vod_name)
                            viewModel.checkMP(customAdapter.items[2].code)
                        }

                        3 -> {
                            pendingPath =
                                ("pages/client/tuan/detail?vid=" + item.child[position].id)
                            viewModel.checkMP(customAdapter.items[1].code)
                        }

                        else -> {
                            pendingPath =
                                ("pages/client/tuan/index?keyword=${item.child[position].vod_name}&selectIndex=0")
                            viewModel.checkMP(customAdapter.items[0].code)
                        }
                    }
                }

                override fun onItemClick(parentPosition: Int, item: HotClassItem) {
                    logEvent("HomeMoreClick", mapOf("index" to parentPosition.toString()))
                    // Unlike onChildClick, the last section (not section 3) maps to icon 1. With
                    // five sections, parentPosition 4 uses icon 1. With a single section, position
                    // 0 hits the first branch and uses icon 2.
                    val iconIndex = when (parentPosition) { 0 -> 2; homeAdapter.items.size - 1 -> 1; else -> 0 }
                    if (customAdapter.items.size <= iconIndex) {
                        TipDialog.show("是不是没联网啊！打开超级加速试试", WaitDialog.TYPE.WARNING)
                        return
                    }
                    // Cleared so a "more" click opens the program at its default page rather than
                    // a leftover child path.
                    pendingPath = null
                    when (parentPosition) {
                        0 -> {
                            viewModel.checkMP(customAdapter.items[2].code)
                        }

                        homeAdapter.items.size - 1 -> {
                            viewModel.checkMP(customAdapter.items[1].code)
                        }

                        else -> {
                            viewModel.checkMP(customAdapter.items[0].code)
                        }
                    }
                }
            })
        }

        viewModel.getHotClass()
    }

    private fun closeMiniProgram(appid: String) {
        if (openedMiniPrograms.containsKey(appid)) {
            val iuniMP = openedMiniPrograms[appid]
            // An entry is closed and removed only while the SDK reports it running; a stopped
            // entry stays in the map.
            if (iuniMP != null && iuniMP.isRuning) {
                iuniMP.closeUniMP()
                openedMiniPrograms.remove(appid)
            }
        }
    }

    private fun openVersion(version: MPVersion) {
        openUniMiniProgram(version)
    }

    private fun downloadVersion(version: MPVersion) {
        downloadWgt(version)
    }

    /**
     * Reached from the currentVersion observer and after a successful wgt release. It hides the
     * loading indicator before trying to open.
     */
    private fun openUniMiniProgram(mp: MPVersion) {
        logEvent("open_uni", mapOf("id" to mp.appid))
        (context as MainActivity).hideLoading()
        logDebug("打开uni---" + mp.appid)
        try {
            val options = UniMPOpenConfiguration()
            if (pendingPath != null) {
                // A path is applied only when a hot-class child click supplied one.
                options.path = pendingPath
            }
            options.extraData.put("darkmode", "auto")
            val iUniMP = DCUniMPSDK.getInstance().openUniMP(context, mp.appid, options)
            openedMiniPrograms[iUniMP.appid] = iUniMP
            // Runs only if openUniMP returned without throwing. Any exception skips it and shows
            // an error tip instead.
            viewModel.updateMP(mp)
        } catch (e: Exception) {
            e.printStackTrace()
            TipDialog.show("打开失败", WaitDialog.TYPE.ERROR)
        }
    }

    private fun downloadWgt(version: MPVersion) {
        // Names the file by version code, so code 12 gives "12.wgt". The `!!` throws when
        // externalCacheDir is null, for example when external storage is unavailable.
        val fileName = version.code.toString() + ".wgt"
        val destFileDir = this.context.externalCacheDir!!.path
        val url = AppGlobals.baseUrl + version.res_url
        DownloadClient.downloadFile(url, destFileDir, fileName, object : FileDownLoadObserver() {
            override fun onError(e: Throwable) {
                logError("download uni failed---$e")
                activity.hideLoading()
            }

            override fun onSuccess(file: File) {
                (context as AppCompatActivity).runOnUiThread {
                    DCUniMPSDK.getInstance()
                        .releaseWgtToRunPathFromPath(version.appid, file.path) { code, pArgs ->
                            if (code == 1) {
                                file.delete()
                                openVersion(version)
                            } else {
                                logError("load uni failed---$code")
                                file.delete()
                                activity.hideLoading()
                            }
                        }
                }
            }

            override fun onProgress(progress: Int, total: Long) {
                // progress is treated as a percentage: 50 gives 0.5f for the dialog bar and "50%"
                // in its text. total is not used.
                val t = progress / 100.0f
                logDebug("onProgress$t")
                WaitDialog.show("更新中..." + progress + "%", t)
            }
        })
    }
}
