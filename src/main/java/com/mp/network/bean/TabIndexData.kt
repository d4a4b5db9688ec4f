package com.mp.network.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * One row of the TabIndexData table; thumbnail lives in memory only. The two flags keep the Java
 * names isThumbnailUpdated()/isShotThumbnail() of their columns.
 */
@Keep
class TabIndexData(
    var id: Long = 0,
    var url: String? = null,
    var mOriginalUrl: String? = null,
    var title: String? = null,
    var tabType: Int = 0,
    var parent: Long = 0,
    @get:JvmName("isThumbnailUpdated") var thumbnailUpdated: Boolean = false,
    var isNavLock: Boolean = false,
    var isPinning: Boolean = false,
    @get:JvmName("isShotThumbnail") var shotThumbnail: Boolean = false,
) {
    /**
     * Not a constructor parameter, so a row built from stored values always starts with a null
     * thumbnail.
     */
    var thumbnail: Bitmap? = null
}
