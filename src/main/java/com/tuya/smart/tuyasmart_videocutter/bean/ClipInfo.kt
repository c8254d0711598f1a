package com.tuya.smart.tuyasmart_videocutter.bean

/**
 * The part of the video kept, from start to end (ms).
 */
class ClipInfo {
    var startClipMillSec: Long = 0L
    /**
     * Both times are in ms and start at 0.
     */
    var endClipMillSec: Long = 0L
}
