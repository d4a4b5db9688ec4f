/*
 * Device request where only device_id is required; os_version defaults to the SDK level as text,
 * for example 34 becomes "34".
 */
package com.mp.network.bean

import android.os.Build
import androidx.annotation.Keep

@Keep
data class DeviceReq(
    val device_id: String,
    val os: String = "android",
    val os_version: String = Build.VERSION.SDK_INT.toString(),
)
