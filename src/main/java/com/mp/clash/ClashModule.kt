/*
 * Drives a Clash-based VPN from the app side as one shared instance: it prepares the remote or
 * service process, sets up a default profile and reacts to service broadcasts as a
 * Broadcasts.Observer. A start goes toggleVpn → startVpn → a quota check on IO → launchVpn on
 * Main. The consent answer comes back through the launcher from registerLauncher, so that must be
 * registered before any start. After each profile load, loadGroups fills groupNamesState and
 * proxyGroupsState, which testUrl and updateProxy later index by the same position. It also picks
 * a default node and reports it to the ClashListeners, and VpnTimer's onStop stops the service.
 */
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
import remote.TrafficRepository
import clashutil.startClashService
import clashutil.stopClashService
import remote.withClash
import clashutil.withProfile
import client.Remote
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.model.Profile
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.mp.clash.remote.Broadcasts
import config.vpnThreshold
import com.github.kr328.clash.core.Clash
import format.formatTraffic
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
import app.util2.getProcessName
import profile.ProfileHelper
import com.github.kr328.clash.core.model.ProxySort
import service.initServiceProcess
import app.util3.dataStore
import app.util3.readBool
import app.util3.readLong
import app.util3.readString
import app.util3.logEvent
import app.util3.logInfo
import app.util3.logWarn
import app.util3.writeString
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class ClashModule : Broadcasts.Observer {
    /**
     * A copy-on-write list lets listeners be added or removed on the main thread while loadGroups
     * iterates it on an IO thread, without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<ClashListener>()
    /**
     * If registerLauncher was never called, launch throws UninitializedPropertyAccessException,
     * which the catch in launchVpn logs as a warning.
     */
    private lateinit var vpnLauncher: ActivityResultLauncher<Intent>
    companion object {
        // Synchronized lazy initialisation creates exactly one module even when first reached from
        // several threads.
        val instance: ClashModule by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { ClashModule() }


        // The service is started only when the user grants consent (RESULT_OK). A cancelled prompt
        // leaves the VPN off and closes the connecting dialog.
        private fun onVpnResult(result: ActivityResult) {
            logInfo("StartActivityForResult--$result")
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                startClashService(ApplicationHolder.application)
            } else WaitDialog.dismiss()
        }

    }


    /**
     * Group names in the order listProxyNames returns them; entry i here matches entry i of
     * proxyGroupsState, and both are set with postValue, so a read right after posting may still
     * see the old list.
     */
    val groupNamesState = MutableLiveData<MutableList<String>>()
    val proxyGroupsState = MutableLiveData<MutableList<ProxyGroup>>()

    // 限制同时查询代理组的协程数量
    private val groupQueryPermits = Semaphore(10)





    /**
     * Called from testUrl after a health check, so the re-fetched state of that one group replaces
     * its old entry.
     */
    private fun updateProxy(index: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // Relies on groupNamesState holding a list where this index is valid; before the
            // groups are loaded there is nothing to update, and a copy is changed and posted.
            val proxyGroup = withClash { getProxyGroup(groupNamesState.value!![index], ProxySort.Default) }
            val proxyGroups = proxyGroupsState.value?.toMutableList() ?: return@launch
            proxyGroups[index] = proxyGroup
            proxyGroupsState.postValue(proxyGroups)
        }
    }
    /**
     * The launched coroutine has its own scope and is not a child of runBlocking, so runBlocking
     * returns without waiting for the quota check; the waiting dialog stays up until a tip or the
     * consent result changes it.
     */
    private fun startVpn() {
        logEvent("vpn_click")
        WaitDialog.show("连接中")
        runBlocking {
            CoroutineScope(Dispatchers.IO).launch {
                // When the quota is used up, only a 500 ms warning tip is shown and the VPN is
                // never launched.
                if (isQuotaUsedUp()) {
                    withContext(Dispatchers.Main) {
                        TipDialog.show("今日免费额度已用完，明天记得再来哦～", WaitDialog.TYPE.WARNING, 500L)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // Switched to Main because the result launcher and the dialogs are driven
                        // from the main thread.
                        launchVpn()
                    }
                }
            }
        }
    }

    /**
     * Returns true when the stored usage has reached a known vpnThreshold. If the fetch fails
     * or the code is not 200, the last stored usage and the current threshold are compared
     * instead.
     */
    private suspend fun isQuotaUsedUp(): Boolean {
        val trafficBean = TrafficRepository.fetchTraffic()
        logInfo("traffic--$trafficBean")
        if (trafficBean != null && trafficBean.code == 200) {
            val trafficKey = longPreferencesKey("vpn_traffic")
            ApplicationHolder.application.dataStore.edit {
                // Usage and limit are both scaled by 100 so they compare in one unit; e.g. traffic
                // 30 and max_traffic 50 store 3000 against a threshold of 5000, which is not used
                // up.
                it[trafficKey] = trafficBean.data.traffic * 100
            }
            vpnThreshold = trafficBean.data.max_traffic * 100
        }
        val localTraffic = ApplicationHolder.application.readLong(
            "vpn_traffic", 0L
        )
        logInfo("VPN_THRESHOLD--$vpnThreshold---${formatTraffic(vpnThreshold)}")
        logInfo("vpn_traffic total: $localTraffic---${formatTraffic(localTraffic)}")
        // A threshold of zero or less never counts as used up, whatever the stored usage.
        return vpnThreshold > 0 && localTraffic >= vpnThreshold
    }

    private fun launchVpn() {
        try {
            // A non-null return is launched for a result and answered in onVpnResult, which calls
            // startClashService again on RESULT_OK; a null return launches nothing.
            startClashService(ApplicationHolder.application)?.let {
                vpnLauncher.launch(it)
            }
        } catch (e: Exception) {
            logWarn("vpn launch failed--$e")
        }
    }

    private fun stopVpn() {
        // Guarded by the broadcast state, so a stop while already stopped, such as a timer onStop,
        // does nothing.
        if (Remote.broadcasts.clashRunning) {
            stopClashService(ApplicationHolder.application)
        }
    }

    /**
     * Does nothing before names are loaded; otherwise index must be within the loaded list, and
     * updateProxy is started only after healthCheck returns.
     */
    fun testUrl(index: Int) {
        CoroutineScope(Dispatchers.IO).launch {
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

    fun loadGroups() {
        CoroutineScope(Dispatchers.IO).launch {
            val groupNames = withClash {
                listProxyNames(false)
            }
            // The cast requires listProxyNames to return a mutable list, and the log on the next
            // line may still print the value from before this post.
            groupNamesState.postValue(groupNames as MutableList<String>)
            logInfo("groupNames--${groupNamesState.value}")
            val proxyGroups = ArrayList<ProxyGroup>()
            // Groups are fetched one after another in name order; add(i, ...) appends because i
            // always equals the current size.
            for (i in groupNames.indices) {
                val proxyGroup = groupQueryPermits.withPermit {
                    withClash {
                        getProxyGroup(groupNames[i], ProxySort.Default)
                    }
                }
                logInfo("group name--${groupNames[i]}")
                var nodeNames = StringBuilder()
                for (proxy in proxyGroup.proxies) {
                    nodeNames.append("--").append(proxy.name)
                }
                logInfo("node name--$nodeNames")
                proxyGroups.add(i,proxyGroup)
            }
            // Posted once, after every group is fetched, so observers never see a partial list.
            proxyGroupsState.postValue(proxyGroups)
            try {
                val isGlobal = ApplicationHolder.application.readBool("is_global")
                var nodeName =
                    if (isGlobal) ApplicationHolder.application.readString("global_proxy_name")
                    else ApplicationHolder.application.readString("proxy_name")

                // 未选过节点时，默认使用第一个代理组的第 4 个节点
                if (nodeName.isBlank() && proxyGroups.isNotEmpty()) {
                    nodeName = proxyGroups[0].proxies[3].name
                    val nodeSubtitle = proxyGroups[0].proxies[3].subtitle
                    if (isGlobal) {
                        ApplicationHolder.application.writeString("global_proxy_name", nodeName)
                        ApplicationHolder.application.writeString("global_proxy_subtitle", nodeSubtitle)
                    } else {
                        ApplicationHolder.application.writeString("proxy_name", nodeName)
                        ApplicationHolder.application.writeString("proxy_subtitle", nodeSubtitle)
                    }
                    // Listeners hear only about an automatically chosen default, not about a node
                    // that was already saved.
                    listeners.forEach { listener ->
                        listener.onNodeChanged(isGlobal, nodeName, nodeSubtitle)
                    }
                }

                // The selection is pushed to the first group only while the service runs; with no
                // groups, groupNames[0] throws and is logged by the catch.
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
     * With isUpdate every stored profile is deleted and a fresh "default" URL profile is created;
     * queryAllProfile still lists the deleted ones, so the check below relies on isUpdate. Without
     * it, an empty store also gets a new profile, and otherwise the first stored profile is
     * activated.
     */
    fun loadProfile(isUpdate: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            withProfile {
                var queryAllProfile = queryAll()
                logInfo("queryAll---$queryAllProfile")
                if (isUpdate) {
                    queryAllProfile.forEach {
                        ProfileHelper.delete(ApplicationHolder.application, it.uuid)
                    }
                }
                if (queryAllProfile.isEmpty() || isUpdate) {
                    val uuid = create(Profile.Type.Url, "default")
                    patch(uuid, "default", "https://123", 0L)
                    coroutineScope {
                        try {
                            // Fetch progress is ignored; only an exception from commit stops
                            // activation.
                            commit(uuid) { status: FetchStatus ->
                            }
                        } catch (e: Exception) {
                            logWarn("loadProfile: $e")
                            return@coroutineScope
                        }
                        // Waits a fixed 3 s after commit before activating. A failed commit is
                        // logged, and the profile is not set active.
                        delay(3000)
                        ProfileHelper.setActive(ApplicationHolder.application, uuid)
                    }
                } else {
                    ProfileHelper.setActive(
                        ApplicationHolder.application,
                        queryAllProfile[0].uuid
                    )
                }
            }
        }
    }

    /**
     * Must run in every process: the main process installs Remote, any other process prepares the
     * service. Each call then rebuilds the default profile with loadProfile(true) and subscribes
     * to broadcasts.
     */
    fun init(application: Application) {
        ApplicationHolder.application = application
        if (application.getProcessName() == application.packageName) {
            Remote.install()
        } else {
            initServiceProcess(application)
        }
        loadProfile(true)
        Remote.broadcasts.addObserver(this)
        // Only onStop acts: when the timer ends it logs the event and stops a running VPN; traffic
        // and usage-time updates are ignored here.
        VpnTimer.getInstance().addListener(object : VpnTimer.TrafficListener {
            override fun onTraffic(traffic: String) {
            }

            override fun onStop() {
                logEvent("traffic_finish")
                stopVpn()
            }

            override fun onUseTime(useTime: Int) {
            }

        })
    }

    override fun onServiceRecreated() {

    }

    /**
     * Starts the usage timer and applies the tunnel mode saved as "is_global": Global, or a null
     * session mode otherwise.
     */
    override fun onStarted() {
        logInfo("onStarted")
        TipDialog.show("VPN已开启", WaitDialog.TYPE.SUCCESS, 500L)
        VpnTimer.getInstance().start()
        logEvent("vpn_start")
        if (ApplicationHolder.application.readBool("is_global")) {
            patchMode(TunnelState.Mode.Global)
        } else {
            patchMode(null)
        }
    }

    /**
     * Only acts while Clash runs, and writes the session override back only when its mode differs,
     * so an unchanged mode costs no setOverride call.
     */
    fun patchMode(mode: TunnelState.Mode?) {
        if (Remote.broadcasts.clashRunning) {
            CoroutineScope(Dispatchers.IO).launch {
                withClash {
                    val overrideConfiguration = getOverride(Clash.OverrideSlot.Session)
                    if (mode != overrideConfiguration.mode) {
                        overrideConfiguration.mode = mode
                        setOverride(Clash.OverrideSlot.Session, overrideConfiguration)
                    }
                }
            }
        }
    }

    override fun onProfileChanged() {

    }

    /**
     * Under AndroidX rules this must be called before the activity reaches STARTED; each call
     * replaces the launcher, so results reach the last registered activity.
     */
    fun registerLauncher(activity: AppCompatActivity){
        vpnLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onVpnResult(result)
        }
    }

    /**
     * onNodeChanged is called on an IO thread from loadGroups, so implementations must switch to
     * the main thread before touching views.
     */
    interface ClashListener{
        fun onNodeChanged(isGlobal: Boolean, nodeName: String, nodeSubtitle: String)
    }

    fun removeListener(listener: ClashListener) {
        listeners.remove(listener)
    }

    /**
     * Stops the timer and shows the closed tip whatever the cause.
     */
    override fun onStopped(cause: String?) {
        VpnTimer.getInstance().stop()
        TipDialog.show("VPN已关闭", WaitDialog.TYPE.SUCCESS, 500L)
    }

    /**
     * Chooses by the service's broadcast running state, not by any state kept in this module.
     */
    fun toggleVpn() {
        if (Remote.broadcasts.clashRunning) {
            stopVpn()
        } else {
            startVpn()
        }
    }

    /**
     * Every profile load refreshes the group lists and the default node selection.
     */
    override fun onProfileLoaded() {
        loadGroups()
    }

    override fun onProfileUpdated() {

    }

}
