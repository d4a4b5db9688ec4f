package app.util3

import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

fun logEvent(eventName: String, map: Map<String, String>? = null) {
    // Runs on the IO dispatcher in a new unscoped coroutine, so the call returns at once and is
    // never cancelled.
    CoroutineScope(Dispatchers.IO).launch {
        map?.let { params ->
            val properties = JSONObject()
            val param = ParametersBuilder()
            params.forEach {
                param.param(it.key, it.value)
                properties.put(it.key, it.value)
            }
            // Firebase gets eventName, but Mixpanel gets the first key of the map as its event
            // name, or eventName when the map is empty.
            Firebase.analytics.logEvent(eventName, param.bundle)
            // Mixpanel 事件名取参数中的第一个 key
            AppGlobals.mixpanel.track(params.keys.firstOrNull() ?: eventName, properties)
        }
            ?: apply {
                // With no map, both services log eventName with no parameters.
                Firebase.analytics.logEvent(eventName, null)
                AppGlobals.mixpanel.track(eventName)
            }
    }
}
