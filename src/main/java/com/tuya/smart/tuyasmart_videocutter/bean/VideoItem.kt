package com.tuya.smart.tuyasmart_videocutter.bean

/**
 * A video from the media store: title, file path, length (ms) and size (bytes).
 */
data class VideoItem(
    val title: String,
    val path: String,
    val duration: Int,
    val size: Long
)
