/*
 * Exposes native data and actions to uni-app JavaScript pages through UniJSMethod-annotated
 * methods. The getters block the calling thread with runBlocking until a stored preference read or
 * a download-table query finishes. The query results come back as fastjson text, or as null when
 * nothing matches. The download DAO is taken lazily from the shared database holder on first use.
 * The UI-thread methods start the DLNA screen, or show a confirm dialog that can toggle the Clash
 * VPN or store an opt-out flag.
 */
package com.calsaza.app.uni

import android.app.Activity

import app.data.dao.DatabaseHolder

import com.alibaba.fastjson.JSON
import com.lsj.dlna.ui.DlnaActivity
import com.mp.clash.ClashModule
import com.mp.network.db.MPDatabase

import app.data.dao.DownloadDao
import app.util3.AppGlobals
import app.util3.Preferences
import app.util3.logInfo

import app.dialog.ConfirmDialog

import client.Remote

import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.common.UniModule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

import org.json.JSONObject

class BridgeModule : UniModule() {

    var TAG: String = "BridgeModule";

    /**
     * Opening the database waits until a query method first reads downloadDao, and
     * DownloadDaoProvider supplies the initializer.
     */
    internal val downloadDao by lazy(DownloadDaoProvider)

    @UniJSMethod(uiThread = false)
    fun getBaseUrl(): String? {
        return runBlocking {
            Preferences.getString(AppGlobals.context, "base_url")
        }
    }

    @UniJSMethod(uiThread = false)
    fun getVideoPath(json: String): String? {
        logInfo("getVideoByMid---" + json)
        val videoStr = runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                val objects = JSONObject(json)
                // The casts require mid, source and vid to be JSON integers: a string or a value
                // too large for Int fails the cast, and a missing key makes JSONObject throw.
                val mid = objects["mid"] as Int;
                val source = objects["source"] as Int;
                val vid = objects["vid"] as Int;
                val download = downloadDao.findDownload(vid, source, mid);
                // With no matching download, the safe call yields null, which becomes both the
                // async result and the method's return value.
                download?.let {
                    val jsonStr = JSON.toJSONString(download)
                    logInfo("getDownloadedList---" + jsonStr)
                    return@async jsonStr
                }
            }.await()
        }
        return videoStr
    }

    @UniJSMethod(uiThread = false)
    fun getToken(): String? {
        return runBlocking {
            Preferences.getString(AppGlobals.context, "token")
        }
    }

    @UniJSMethod(uiThread = false)
    fun getDownloadedList(json: String): String? {
        logInfo("getDownloadedList json--" + json)
        val str: String? = runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                val jsonObject = JSONObject(json)
                val source = jsonObject["source"] as Int;
                val vid = jsonObject["vid"] as Int;
                // A null list and an empty list both fall through to the trailing null, so
                // JavaScript receives null rather than an empty array.
                val list = downloadDao.getDownloadedList(vid, source)
                logInfo("getDownloadedList video--" + list)
                list?.let {
                    if (list.isNotEmpty()) {
                        val jsonStr = JSON.toJSONString(list)
                        logInfo("getDownloadedList---" + jsonStr)
                        return@async jsonStr
                    }
                }
                null
            }.await()
        }

        return str
    }

    @UniJSMethod(uiThread = true)
    fun gotoDlna(url: String) {
        logInfo("gotoDlna--" + url)
        // The launch happens only when the SDK instance exists and its context is an Activity;
        // otherwise the call does nothing.
        mUniSDKInstance?.run {
            (context as? Activity)?.let {
                DlnaActivity.startSelf(mUniSDKInstance.context, url)
            }
        }

    }

    // Offers to turn on the accelerator when a video may be blocked
    @UniJSMethod(uiThread = true)
    fun showV() {
        // The dialog appears only while Clash is not running and the not_tip flag has not been
        // stored by the negative button.
        val vpnActive = Remote.broadcasts.clashRunning
        if (!vpnActive && Preferences.getBoolean(
                AppGlobals.context,
                "not_tip"
            ).not()
        ) {
            ConfirmDialog.newInstance().setTitle("提示").setMessage("视频可能被墙了，开启超级加速试试")
                .setPositiveButton(
                    "开启超级加速"
                ) { dialog, which ->
                    ClashModule.instance.toggleVpn()
                    dialog.dismiss()
                    return@setPositiveButton true
                }.setNegativeButton("不再提示") { dialog1, which1 ->
                    Preferences.putBoolean(AppGlobals.context, "not_tip", true)
                    dialog1.dismiss()
                    return@setNegativeButton true
                }.show()
        }
    }

    @UniJSMethod(uiThread = true)
    fun gotoAD() {
        // Only checks the context; no action is taken
        mUniSDKInstance?.run {
            (context as? Activity)?.let {
            }
        }
    }

    /**
     * Implementing the function type lets this object be passed straight to lazy as its
     * initializer.
     */
    private object DownloadDaoProvider : () -> DownloadDao {
        override fun invoke(): DownloadDao {
            return DatabaseHolder.instance.database.downloadDao()
        }

    }
}
