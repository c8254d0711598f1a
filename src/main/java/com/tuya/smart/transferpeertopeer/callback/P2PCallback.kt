package com.tuya.smart.transferpeertopeer.callback

/**
 * Progress and end of one file sent over the P2P channel.
 */
interface P2PCallback {
    fun onProgress(progress: Int)

    fun onFinish()

    /**
     * A failure carries the exception, not a code.
     */
    fun onError(e: Exception)

    fun cancel()
}
