package com.mp.video.entity

/** A video container, by its file extension, e.g. "mp4" or "m3u8". */
data class VideoFormat(val name: String)
