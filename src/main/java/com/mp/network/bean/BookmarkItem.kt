package com.mp.network.bean

import androidx.annotation.Keep

/**
 * A row of the BookmarkItem table.
 */
@Keep
data class BookmarkItem(
    val title: String,
    val url: String?,
    val type: Int,
    val parent: Long,
    val id: Long,
)
