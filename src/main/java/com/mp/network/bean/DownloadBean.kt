/*
 * Describes one download task as JSON-mapped fields, plus a DownloadEntity handle that exists only
 * at runtime.
 */
package com.mp.network.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.arialyy.aria.core.download.DownloadEntity

@Keep
data class DownloadBean(
    var id: Long,
    var appid: String,
    var taskId: Long,
    var vid: Int,
    var source: Int,
    var mid: Int,
    var name: String,
    var url: String,
    val type: String,
    var filePath: String,
    var total: String? = null,
    var status: Int = 0,
) {
    /**
     * fastjson skips this field when serializing, and it is declared outside the constructor, so
     * equals, hashCode and copy ignore it.
     */
    @JSONField(serialize = false)
    var downloadEntity: DownloadEntity? = null
}
