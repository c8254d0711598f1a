package com.tuya.smart.tuyasmart_videocutter.listener

/**
 * Result of cutting a video: failure 1 means no video track, 2 no audio track.
 */
interface MergeVideoListener {
    fun success()

    /**
     * code is 1 when there is no video track and 2 when there is no audio track.
     */
    fun failure(code: Int)
}
