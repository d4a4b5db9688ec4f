package app.video

import com.mp.video.entity.VideoFormat

/** A video found in a page: its address, names, container format, length in seconds and size in bytes. */
data class VideoInfo(
    var url: String? = null,
    var title: String? = null,
    var alias: String? = null,
    var format: VideoFormat? = null,
    var duration: Double = 0.0,
    var fileSize: Long = 0,
)
