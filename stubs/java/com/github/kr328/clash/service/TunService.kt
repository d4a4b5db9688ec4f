// Stand-in for Clash for Android's VPN service (com.github.kr328.clash.service.TunService): a
// VpnService that starts the engine on its start command and stops it when destroyed, and says so
// with the service broadcasts. Once started, and on each change of an override, it loads the active
// profile again and says so. It opens no tun device: the stand-in engine routes nothing.
package com.github.kr328.clash.service

import android.content.Intent
import android.net.VpnService
import com.github.kr328.clash.core.Clash

class TunService : VpnService() {
    override fun onCreate() {
        super.onCreate()
        Intents.send(this, Intents.ACTION_SERVICE_RECREATED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Clash.start()) {
            Intents.send(this, Intents.ACTION_CLASH_STARTED)
            Clash.onOverrideChanged = ::loadProfile
            loadProfile()
        } else {
            Intents.send(this, Intents.ACTION_CLASH_STOPPED, "no profile loaded")
            stopSelf()
        }
        return START_NOT_STICKY
    }

    // A profile is loaded whenever the engine starts, so loading it again loads the active one.
    private fun loadProfile() {
        Clash.load()
        Intents.send(this, Intents.ACTION_PROFILE_LOADED)
    }

    override fun onDestroy() {
        Clash.onOverrideChanged = {}
        if (Clash.isRunning) {
            Clash.stop()
            Intents.send(this, Intents.ACTION_CLASH_STOPPED)
        }
        super.onDestroy()
    }
}
