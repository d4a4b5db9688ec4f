/*
 * Once register is called with a context, receives the Clash service's six actions. clashRunning
 * follows the started and stopped actions and is updated before any observer is told, so an
 * observer reading it already sees the new value. Each observer then gets the callback that
 * matches the action.
 */
package com.mp.clash.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.github.kr328.clash.service.Intents

/**
 * Receives the Clash service's broadcasts, keeps whether the engine runs, and tells each observer.
 */
class Broadcasts {
    interface Observer {
        fun onServiceRecreated()
        fun onStarted()
        fun onStopped(cause: String?)
        fun onProfileChanged()
        fun onProfileUpdated()
        fun onProfileLoaded()
    }

    private val observers = mutableListOf<Observer>()

    var clashRunning = false
        private set

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intents.ACTION_CLASH_STARTED -> clashRunning = true
                Intents.ACTION_CLASH_STOPPED -> clashRunning = false
            }
            // Iterating a copy lets an observer add or remove observers from inside its callback
            // without a ConcurrentModificationException.
            observers.toList().forEach {
                when (intent.action) {
                    Intents.ACTION_SERVICE_RECREATED -> it.onServiceRecreated()
                    Intents.ACTION_CLASH_STARTED -> it.onStarted()
                    // The reason is null when the broadcast carries no stop-reason extra.
                    Intents.ACTION_CLASH_STOPPED -> it.onStopped(intent.getStringExtra(Intents.EXTRA_STOP_REASON))
                    Intents.ACTION_PROFILE_CHANGED -> it.onProfileChanged()
                    Intents.ACTION_PROFILE_UPDATED -> it.onProfileUpdated()
                    Intents.ACTION_PROFILE_LOADED -> it.onProfileLoaded()
                }
            }
        }
    }

    fun register(context: Context) {
        val filter = IntentFilter()
        listOf(
            Intents.ACTION_SERVICE_RECREATED, Intents.ACTION_CLASH_STARTED, Intents.ACTION_CLASH_STOPPED,
            Intents.ACTION_PROFILE_CHANGED, Intents.ACTION_PROFILE_UPDATED, Intents.ACTION_PROFILE_LOADED
        ).forEach(filter::addAction)
        // From API 33 the receiver is marked not exported, so it gets only broadcasts from the app
        // itself or the system.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    fun addObserver(observer: Observer) {
        // Duplicates are kept: an observer added twice is called twice per broadcast, and one
        // remove drops only one entry.
        observers.add(observer)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }
}
