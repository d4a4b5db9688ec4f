/*
 * Counts VPN session seconds and reports traffic use to a remote repository, keeping a running
 * total in preferences under "vpn_traffic". start launches an IO coroutine that first loads the
 * server's traffic and limit. It then ticks once per second until the stored total reaches
 * vpnThreshold, uploading the difference every 15 ticks. Registered listeners receive each tick,
 * formatted traffic strings and a final onStop. One instance is shared through getInstance.
 */
package com.mp.clash

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.mp.network.bean.AddTrafficReq
import com.mp.network.ext.ReqToken
import format.formatTraffic
import format.parseTraffic
import app.holder.ApplicationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import config.vpnThreshold
import org.greenrobot.eventbus.EventBus
import remote.TrafficRepository
import remote.withClash
import java.util.concurrent.CopyOnWriteArrayList
import app.util3.Preferences
import app.util3.logDebug

class VpnTimer private constructor() {
    private var timerJob: Job? = null
    private var useTime: Int = 0
    private val listeners = CopyOnWriteArrayList<TrafficListener>()
    /**
     * Keeps each listener's preference observer job so that removeListener can cancel it along
     * with the listener.
     */
    private val observers = mutableMapOf<TrafficListener, Job>()
    interface TrafficListener {
        fun onUseTime(useTime: Int)
        fun onTraffic(traffic: String)
        fun onStop()
    }

    fun addListener(listener: TrafficListener) {
        listeners.add(listener)
        // A new listener gets the current elapsed seconds at once, then every stored traffic value
        // from the observer, until it is removed.
        listener.onUseTime(useTime)
        observers[listener] = Preferences.observeLong(
            ApplicationHolder.application,
            "vpn_traffic",
            0
        ) {
            listener.onTraffic(formatTraffic(it))
        }
    }

    fun removeListener(listener: TrafficListener) {
        listeners.remove(listener)
        observers.remove(listener)?.cancel()
    }

    fun start() {
        // Cancelling the previous job first means a second start restarts the session rather than
        // running two loops at once.
        timerJob?.cancel()
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            useTime = 0
            val traffic = TrafficRepository.fetchTraffic()
            logDebug("traffic--$traffic")
            // Only a 200 response overwrites the stored traffic and the threshold, both scaled by
            // 100 (server traffic 5 is stored as 500). Otherwise the loop runs against the
            // previously stored values.
            if (traffic?.code == 200) {
                val key = longPreferencesKey("vpn_traffic")
                runBlocking {
                    Preferences.dataStore(ApplicationHolder.application).edit {
                        it[key] = traffic.data.traffic * 100
                    }
                }
                vpnThreshold = traffic.data.max_traffic * 100
            }
            // The session baseline: the cumulative trafficTotal is added to it, so each upload
            // sends only the growth since the last stored total. With start 500, trafficTotal 300
            // and stored 500, the upload is (800-500)/100 = 3 and 800 is stored.
            val startTraffic = Preferences.getLong(ApplicationHolder.application, "vpn_traffic", 0)
            // The stored value is re-read on every tick, so the loop ends once uploads push it to
            // vpnThreshold. A stop() cancels the coroutine during delay, so the onStop calls below
            // then do not run.
            while (Preferences.getLong(ApplicationHolder.application, "vpn_traffic", 0) < vpnThreshold) {
                delay(1000)
                ++useTime
                listeners.forEach { it.onUseTime(useTime) }
                // every 15 seconds, upload the traffic used since the last stored value
                if (useTime % 15 == 0) {
                    withClash {
                        val traffic = parseTraffic(trafficTotal)
                        val total = traffic + startTraffic
                        val storedTraffic =
                            Preferences.dataStore(ApplicationHolder.application)
                                .data.first()[longPreferencesKey("vpn_traffic")] ?: 0L
                        logDebug("vpn_traffic total: $total---${formatTraffic(total)}")
                        val addTrafficReq = AddTrafficReq((total - storedTraffic) / 100)
                        val trafficRes = TrafficRepository.addTraffic(addTrafficReq)
                        // On 401 a ReqToken event is posted, and the new total is still written
                        // locally below.
                        if (trafficRes?.code == 401) {
                            EventBus.getDefault().post(
                                ReqToken()
                            )
                        }
                        Preferences.putLong(
                            ApplicationHolder.application,
                            "vpn_traffic",
                            total
                        )
                        listeners.forEach { listener -> listener.onTraffic(formatTraffic(total)) }
                    }

                }

            }
            listeners.forEach { listener ->
                listener.onStop()
            }
        }
    }

    fun stop() {
        timerJob?.cancel()
    }

    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first calls to getInstance create just one VpnTimer.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VpnTimer()
        }
        fun getInstance(): VpnTimer {
            return lazyInstance.value
        }
    }
}
