/*
 * Version record holding a name, code, force-update flag and APK URL; @Keep preserves it through
 * code shrinking.
 */
package com.calsaza.app.upgrade

import androidx.annotation.Keep

@Keep
data class VersionBean(
    val versionName: String,
    val versionCode: Int,
    val forceUpdate: Boolean,
    val apkUrl: String
)
