/*
 * Process-wide Context, Mixpanel client and base URL; reading a lateinit field before it is
 * assigned throws.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI

@SuppressLint("StaticFieldLeak")
object AppGlobals {
    lateinit var context: Context
    lateinit var mixpanel:MixpanelAPI
    var baseUrl =""
}
