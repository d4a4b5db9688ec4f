/*
 * Screen that starts and stops the VPN through ClashModule, switches between rule and global
 * routing, and shows the current node, traffic and connection time. It registers with ClashModule,
 * VpnTimer and Remote.broadcasts when the binding is created, and onDestroy removes all three. The
 * "is_global" preference is shared state: the mode buttons write it, and setGlobalMode and
 * setNodeText read it to pick the selected button and which saved node to show.
 */
package com.mp.clash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.github.kr328.clash.core.model.TunnelState
import com.mp.clash.remote.Broadcasts
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityVpnBinding
import app.holder.ApplicationHolder
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import app.util3.Preferences
import app.util3.shareApp
import app.util3.logInfo
import client.Remote

@AndroidEntryPoint
class VpnActivity : Hilt_VpnActivity<ActivityVpnBinding>(), Broadcasts.Observer, ClashModule.ClashListener {

    private val viewModel: VpnVM by viewModels()
    /**
     * Kept in a field so onDestroy can remove the same instance that was added.
     */
    private lateinit var timerListener: VpnTimer.TrafficListener

    /**
     * The lambda runs with the binding as receiver, so activity, vm and bare names like
     * connectButton are binding properties.
     */
    override fun createOnCreateAction(savedInstanceState: Bundle?): (ActivityVpnBinding.() -> Unit)? = {
        activity = this@VpnActivity
        lifecycleOwner = this@VpnActivity
        vm = viewModel

        ClashModule.instance.addListener(this@VpnActivity)

        timerListener = object : VpnTimer.TrafficListener {
            // Each callback goes through runOnUiThread, so the button is updated on the main
            // thread whichever thread VpnTimer calls from.
            override fun onTraffic(traffic: String) {
                runOnUiThread { connectButton.setTrafficText(traffic) }
            }
            override fun onUseTime(useTime: Int) {
                runOnUiThread { connectButton.setUsedSeconds(useTime) }
            }
            override fun onStop() {}
        }
        VpnTimer.getInstance().addListener(timerListener)

        val isGlobal = Preferences.getBoolean(this@VpnActivity, "is_global")
        setGlobalMode(isGlobal)
        backButton.setOnClickListener { finish() }
        connectButton.setOnClickListener {
            // While running, toggleVpn would stop the VPN, so a dialog asking whether to stop the
            // connection comes first.
            if (Remote.broadcasts.clashRunning) {
                AlertDialog.Builder(this@VpnActivity)
                    .setMessage("超级加速正在连接，是否中止连接？")
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        ClashModule.instance.toggleVpn()               // 用户确认断开
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            } else {
                // 未运行，直接开启
                ClashModule.instance.toggleVpn()
            }
        }
        ruleButton.setOnClickListener {
            // Rule mode passes null to patchMode, while global mode passes
            // TunnelState.Mode.Global.
            Preferences.setBoolean(ApplicationHolder.application, "is_global", false)
            setGlobalMode(false)
            ClashModule.instance.patchMode(null)
        }
        globalButton.setOnClickListener {
            Preferences.setBoolean(ApplicationHolder.application, "is_global", true)
            setGlobalMode(true)
            ClashModule.instance.patchMode(TunnelState.Mode.Global)
        }
        locationButton.setOnClickListener { LocationActivity.launch(this@VpnActivity) }
        linkButton.setOnClickListener { shareApp() }
        updateButton.setOnClickListener {
            // While running, confirming stops the VPN and then reloads the profile; cancelling
            // leaves both untouched.
            if (Remote.broadcasts.clashRunning) {
                // 只有在服务真正运行时才弹确认框
                AlertDialog.Builder(this@VpnActivity)
                    .setMessage("VPN正在连接，是否中止连接并更新配置")
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        ClashModule.instance.toggleVpn()
                        ClashModule.instance.loadProfile(true)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            } else {
                ClashModule.instance.loadProfile(true)
            }
        }
        nodeButton.setOnClickListener {
            // The node picker opens only while the VPN runs.
            if (rejectIfVpnOff()) return@setOnClickListener
            launcher.launch(Intent(this@VpnActivity, ProxyActivity::class.java))
        }


        Remote.broadcasts.addObserver(this@VpnActivity)

        scheduleRefresh()
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity is started. On RESULT_OK the node text is reloaded from the saved node
     * of the stored mode.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setNodeText(Preferences.getBoolean(this@VpnActivity, "is_global"))
            scheduleRefresh()
        }
    }

    override fun onProfileLoaded() {
        logInfo("onProfileLoaded")
        scheduleRefresh()
    }

    override fun onProfileChanged() {
        logInfo("onProfileChanged")
    }

    /**
     * Returns true, after showing a warning tip, when the caller should stop.
     */
    private fun rejectIfVpnOff(): Boolean {
        if (!Remote.broadcasts.clashRunning) {
            TipDialog.show("请先开启VPN", WaitDialog.TYPE.WARNING)
            return true
        }
        return false
    }

    /**
     * Exactly one of the two mode buttons ends up selected.
     */
    private fun setGlobalMode(isGlobal: Boolean) {
        setNodeText(isGlobal)
        if (isGlobal) {
            binding.globalButton.isSelected = true
            binding.ruleButton.isSelected = false
        }else{
            binding.globalButton.isSelected = false
            binding.ruleButton.isSelected = true
        }
    }

    /**
     * Posts a load 2000 ms later on the root view; nothing cancels earlier posts, so each call
     * adds one more load.
     */
    private fun scheduleRefresh() {
        binding.root.postDelayed({ viewModel.loadOverseaInfo() }, 2000L)
    }

    override fun onServiceRecreated() {
    }

    override fun onProfileUpdated() {
    }

    override fun onStopped(cause: String?) {
        binding.connectButton.invalidate()
    }

    override fun onStarted() {
        binding.connectButton.invalidate()
        // Reapplies the stored mode, which also refreshes the node text, once the VPN has started.
        setGlobalMode(Preferences.getBoolean(this, "is_global"))
    }

    override fun onDestroy() {
        super.onDestroy()
        VpnTimer.getInstance().removeListener(timerListener)
        Remote.broadcasts.removeObserver(this)
        ClashModule.instance.removeListener(this)
    }

    override fun onNodeChanged(isGlobal: Boolean, nodeName: String, nodeSubtitle: String) {
        // An explicit name is shown as given, bypassing the saved preferences.
        runOnUiThread { setNodeText(isGlobal, nodeName, nodeSubtitle) }
    }

    // Without a given name, both texts come from the saved node of the current mode
    private fun setNodeText(isGlobal: Boolean, name: String? = null, subtitle: String? = null) {
        var n = name
        var s = subtitle
        // With isGlobal true and no name, both texts come from "global_proxy_name" and
        // "global_proxy_subtitle". If a name is given without a subtitle, the subtitle text is set
        // to null.
        if (n == null) {
            if (isGlobal) {
                n = Preferences.getString(this, "global_proxy_name")
                s = Preferences.getString(this, "global_proxy_subtitle")
            } else {
                n = Preferences.getString(this, "proxy_name")
                s = Preferences.getString(this, "proxy_subtitle")
            }
        }
        binding.nodeNameText.text = n
        binding.nodeSubtitleText.text = s
    }

    companion object {
        /**
         * Launches the screen from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VpnActivity::class.java))
        }
    }
}
