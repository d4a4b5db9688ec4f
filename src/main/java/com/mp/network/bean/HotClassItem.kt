/*
 * One hot category with its id, its name and a list of HotVideoItem children that can be replaced.
 */
package com.mp.network.bean

import androidx.annotation.Keep

@Keep
data class HotClassItem(
    val id: Long,
    val type_name: String,
    var child: List<HotVideoItem>
)
