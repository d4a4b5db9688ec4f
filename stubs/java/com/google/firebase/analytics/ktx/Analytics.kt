// Stand-in for Firebase Analytics: keeps the logged events in memory instead of sending them.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.ktx.Firebase

class FirebaseAnalytics {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events += name to params }
    }
}

private val analyticsInstance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics get() = analyticsInstance

class ParametersBuilder {
    val bundle = Bundle()

    /**
     * This stub takes only String values, unlike the Firebase ParametersBuilder, which also takes
     * Long, Double and Bundle values.
     */
    fun param(key: String, value: String) = bundle.putString(key, value)
}
