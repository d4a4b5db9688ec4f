// Stand-in for Clash for Android's service broadcasts: the actions the VPN service and the
// profile manager send to the app's own package.
package com.github.kr328.clash.service

import android.content.Context
import android.content.Intent

object Intents {
    const val ACTION_SERVICE_RECREATED = "com.github.kr328.clash.intent.action.SERVICE_RECREATED"
    const val ACTION_CLASH_STARTED = "com.github.kr328.clash.intent.action.CLASH_STARTED"
    const val ACTION_CLASH_STOPPED = "com.github.kr328.clash.intent.action.CLASH_STOPPED"
    const val ACTION_PROFILE_CHANGED = "com.github.kr328.clash.intent.action.PROFILE_CHANGED"
    const val ACTION_PROFILE_UPDATED = "com.github.kr328.clash.intent.action.PROFILE_UPDATED"
    const val ACTION_PROFILE_LOADED = "com.github.kr328.clash.intent.action.PROFILE_LOADED"
    const val EXTRA_STOP_REASON = "stop_reason"

    fun send(context: Context, action: String, reason: String? = null) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtra(EXTRA_STOP_REASON, reason))
    }
}
