/*
 * Nullable version and start list, non-null icons; @Keep stops shrinking from renaming them.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class StartBean(
    val version: MPVersion?,
    val start: List<Start>?,
    val icons: List<Icon>,
)
