/*
 * Wraps one MPVersion, which may be null; @Keep keeps its name.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class VersionResp(
    val version: MPVersion?,
)
