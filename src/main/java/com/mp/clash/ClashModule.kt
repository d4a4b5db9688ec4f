package com.mp.clash

import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.MutableLiveData
import clashutil.fetchTraffic
import clashutil.startClashService
import clashutil.stopClashService
import clashutil.withClash
import clashutil.withProfile
import client.Remote
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.model.Profile
import com.mp.clash.remote.Broadcasts
import config.vpnThreshold
import core.Clash
import format.formatSize
import app.holder.ApplicationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import process.currentProcessName
import profile.ProfileHelper
import proxy.ProxySelection
import service.initServiceProcess
import util.dataStore
import util.getPrefBoolean
import util.getPrefLong
import util.getPrefString
import util.logEvent
import util.logInfo
import util.logWarn
import util.putPrefString
import java.util.ArrayList

class ClashModule : Broadcasts.Observer {
    private val listeners = mutableListOf<ClashListener>()
    private lateinit var vpnLauncher: ActivityResultLauncher<Intent>
    companion object {
        // One shared instance, created on first access. Its listener list and LiveData state are
        // shared by every caller.
        val instance: ClashModule by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { ClashModule() }


        // The service is started only when the user grants consent (RESULT_OK). A cancelled prompt
        // leaves the VPN off and shows nothing.
        private fun onVpnResult(result: ActivityResult) {
            logInfo("StartActivityForResult--$result")
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                startClashService(ApplicationHolder.instance.application)
            }
        }

    }


    val groupNamesState = MutableLiveData<MutableList<String>>()
    val proxyGroupsState = MutableLiveData<MutableList<ProxyGroup>>()

    // 限制同时查询代理组的协程数量
    private val proxyMutex = Semaphore(10)





    private fun updateProxy(index: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // Relies on groupNamesState and proxyGroupsState already holding lists where this
            // index is valid. The `!!` throws otherwise.
            val proxyGroup = withClash { queryProxyGroup(groupNamesState.value!![index], ProxySelection.Default) }
            proxyGroupsState.value!![index] = proxyGroup
            proxyGroupsState.postValue(proxyGroupsState.value)
        }
    }
    private fun startVpn() {
        logEvent("vpn_click")
        fa.c_2.y1("连接中")
        // The job runs in its own IO scope rather than as a child, so runBlocking returns once the
        // launch is queued and does not wait for the traffic check.
        runBlocking {
            CoroutineScope(Dispatchers.IO).launch {
                // True means the day's quota is used up, so the launch step is skipped and only
                // the warning is shown.
                if (trafficRoutine()) {
                    withContext(Dispatchers.Main) {
                        fa.b_2.D1("今日免费额度已用完，明天记得再来哦～", fa.c_2.g_2.WARNING, 500L)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        vpnLaunchRoutine()
                    }
                }
            }
        }
    }

    /**
     * Returns true when the stored usage is strictly greater than vpnThreshold. If the fetch fails
     * or the code is not 200, the last stored usage and the current threshold are compared
     * instead.
     */
    private suspend fun trafficRoutine(): Boolean {
        val trafficBean = fetchTraffic()
        logInfo("traffic--$trafficBean")
        if (trafficBean != null && trafficBean.code == 200) {
            val trafficKey = longPreferencesKey("vpn_traffic")
            ApplicationHolder.instance.application.dataStore.edit {
                // Usage and limit are both multiplied by 100, so they stay in the same unit. For
                // example, traffic 5 and max_traffic 10 give 500 against 1000.
                it[trafficKey] = trafficBean.data.traffic * 100
            }
            vpnThreshold = trafficBean.data.max_traffic * 100
        }
        val localTraffic = ApplicationHolder.instance.application.getPrefLong(
            "vpn_traffic", 0L
        )
        logInfo("VPN_THRESHOLD--$vpnThreshold---${formatSize(vpnThreshold)}")
        logInfo("vpn_traffic total: $localTraffic---${formatSize(localTraffic)}")
        return localTraffic > vpnThreshold
    }

    private fun vpnLaunchRoutine() {
        try {
            // An Intent is launched only when startClashService returns one; null launches
            // nothing. If registerLauncher was never called, the lateinit access throws, and the
            // catch below logs it.
            startClashService(ApplicationHolder.instance.application)?.let {
                vpnLauncher.launch(it)
            }
        } catch (e: Exception) {
            logWarn("vpn launch failed--$e")
        }
    }

    private fun stopVpn() {
        // Stops only a running service, so repeated calls (for example from onTrafficFinished) do
        // nothing once it is stopped.
        if (Remote.broadcasts.clashRunning) {
            stopClashService(ApplicationHolder.instance.application)
        }
    }

    fun testUrl(index: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // Only an empty or missing name list is checked. The index must still be in range for
            // both state lists.
            if (!groupNamesState.value.isNullOrEmpty()) {
                withClash {
                    healthCheck(groupNamesState.value!![index])
                    updateProxy(index)
                }
            }
        }
    }

    fun addListener(listener: ClashListener) {
        listeners.add(listener)
    }

    fun getGroupName() {
        CoroutineScope(Dispatchers.IO).launch {
            val groupNames = withClash {
                queryGroupNames(false)
            }
            // postValue is applied later on the main thread, so the steps below read the local
            // groupNames rather than groupNamesState.
            groupNamesState.postValue(groupNames as MutableList<String>)
            logInfo("groupNames--${groupNamesState.value}")
            val proxyGroups = ArrayList<ProxyGroup>()
            for (i in groupNames.indices) {
                val proxyGroup = proxyMutex.withPermit {
                    withClash {
                        queryProxyGroup(groupNames[i], ProxySelection.Default)
                    }
                }
                logInfo("group name--${groupNames[i]}")
                var nodeNames = StringBuilder()
                for (proxy in proxyGroup.proxies) {
                    nodeNames.append("--").append(proxy.name)
                }
                logInfo("node name--$nodeNames")
                // i always equals the current size, so this appends in order. That keeps
                // proxyGroups index-aligned with groupNames, which updateProxy depends on.
                proxyGroups.add(i,proxyGroup)
            }
            proxyGroupsState.postValue(proxyGroups)
            try {
                val isGlobal = ApplicationHolder.instance.application.getPrefBoolean("is_global")
                var nodeName =
                    if (isGlobal) ApplicationHolder.instance.application.getPrefString("global_proxy_name")
                    else ApplicationHolder.instance.application.getPrefString("proxy_name")

                // 未选过节点时，默认使用第一个代理组的第 4 个节点
                if (nodeName.isBlank() && proxyGroups.isNotEmpty()) {
                    // Needs at least four proxies in the first group. Otherwise the exception is
                    // caught below, and no default is stored or reported to listeners.
                    nodeName = proxyGroups[0].proxies[3].name
                    val nodeSubtitle = proxyGroups[0].proxies[3].subtitle
                    if (isGlobal) {
                        ApplicationHolder.instance.application.putPrefString("global_proxy_name", nodeName)
                        ApplicationHolder.instance.application.putPrefString("global_proxy_subtitle", nodeSubtitle)
                    } else {
                        ApplicationHolder.instance.application.putPrefString("proxy_name", nodeName)
                        ApplicationHolder.instance.application.putPrefString("proxy_subtitle", nodeSubtitle)
                    }
                    listeners.forEach { listener ->
                        listener.onNodeChanged(isGlobal, nodeName, nodeSubtitle)
                    }
                }

                // The selector on the first group is patched only while the service runs.
                // Otherwise only the saved preference carries the choice.
                if (Remote.broadcasts.clashRunning) {
                    logInfo("patchSelector---${groupNames[0]}---$nodeName")
                    Clash.patchSelector(groupNames[0], nodeName)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logWarn("选择默认节点出错")
            }
        }
    }

    /**
     * With isUpdate, every stored profile is deleted and a fresh one is created. queryAllProfile
     * still holds the deleted entries, which is why the isUpdate check is repeated below.
     */
    fun getV(isUpdate: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            withProfile {
                var queryAllProfile = queryAll()
                logInfo("queryAll---$queryAllProfile")
                if (isUpdate) {
                    queryAllProfile.forEach {
                        ProfileHelper.delete(ApplicationHolder.instance.application, it.uuid)
                    }
                }
                if (queryAllProfile.isEmpty() || isUpdate) {
                    val uuid = create(Profile.Type.Url, "default")
                    update(uuid, "default", "https://123", 0L)
                    coroutineScope {
                        try {
                            commit(uuid) { status: FetchStatus ->
                            }
                        } catch (e: Exception) {
                            logWarn("getV: $e")
                        }
                        // Waits a fixed 3 s after commit before activating. A failed commit is
                        // only logged, and the profile is still set active.
                        delay(3000)
                        ProfileHelper.setActive(ApplicationHolder.instance.application, uuid)
                    }
                } else {
                    ProfileHelper.setActive(
                        ApplicationHolder.instance.application,
                        queryAllProfile[0].uuid
                    )
                }
            }
        }
    }

    fun init(application: Application) {
        ApplicationHolder.instance.setApplication(application)
        // The main process installs the remote client. Any other process (the service one)
        // initializes the service side instead.
        if (currentProcessName(application) == application.packageName) {
            Remote.install()
        } else {
            initServiceProcess(application)
        }
        // Always called with true, so each init replaces existing profiles with a new default one.
        getV(true)
        Remote.broadcasts.addObserver(this)
        // Only the finish event is acted on: it stops the VPN when the timer reports the traffic
        // is exhausted.
        VpnTimer.instance.setTrafficListener(object : VpnTimer.TrafficListener {
            override fun onTrafficChanged(traffic: String) {
            }

            override fun onTrafficFinished() {
                logEvent("traffic_finish")
                stopVpn()
            }

            override fun onUseTimeChanged(useTime: Int) {
            }

        })
    }

    override fun onServiceRecreated() {

    }

    override fun onStarted() {
        logInfo("onStarted")
        fa.b_2.D1("VPN已开启", fa.c_2.g_2.SUCCESS, 500L)
        VpnTimer.instance.start()
        logEvent("vpn_start")
        // The tunnel mode follows the saved is_global flag on every start. Null clears the session
        // override so the profile's own mode applies.
        if (ApplicationHolder.instance.application.getPrefBoolean("is_global")) {
            patchModel(TunnelState.Mode.Global)
        } else {
            patchModel(null)
        }
    }

    fun patchModel(mode: TunnelState.Mode?) {
        if (Remote.broadcasts.clashRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                withClash {
                    val overrideConfiguration = queryOverride(Clash.OverrideSlot.Session)
                    // The override is written only when the mode actually differs, which avoids a
                    // redundant patch.
                    if (mode != overrideConfiguration.mode) {
                        overrideConfiguration.mode = mode
                        patchOverride(Clash.OverrideSlot.Session, overrideConfiguration)
                    }
                }
            }
        }
    }

    override fun onProfileChanged() {

    }

    /**
     * Must run before toggleVpn can launch the consent screen. The activity result API expects
     * registration while the activity is being created.
     */
    fun registerLauncher(activity: AppCompatActivity){
        vpnLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onVpnResult(result)
        }
    }

    interface ClashListener{
        fun onNodeChanged(isGlobal: Boolean, nodeName: String, nodeSubtitle: String)
    }

    fun removeListener(listener: ClashListener) {
        listeners.remove(listener)
    }

    override fun onStopped(cause: String) {
        VpnTimer.instance.stop()
        fa.b_2.D1("VPN已关闭", fa.c_2.g_2.SUCCESS, 500L)
    }

    fun toggleVpn() {
        if (Remote.broadcasts.clashRunning) {
            stopVpn()
        } else {
            startVpn()
        }
    }

    override fun onProfileLoaded() {
        // Group and node data are reloaded each time a profile finishes loading, which also
        // re-applies the saved node selection.
        getGroupName()
    }

    override fun onProfileUpdated() {

    }

}
