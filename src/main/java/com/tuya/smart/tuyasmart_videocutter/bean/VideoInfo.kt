package com.tuya.smart.tuyasmart_videocutter.bean

/**
 * The video being cut: its path, length (ms), and the spacing (ms) and number of its thumbnails.
 */
class VideoInfo {
    var mMediaPath: String = ""
    var duration: Long = 0L
    /**
     * Gap and count stay 0 until set.
     */
    var thumbGap: Int = 0
    var thumbCount: Int = 0
}
