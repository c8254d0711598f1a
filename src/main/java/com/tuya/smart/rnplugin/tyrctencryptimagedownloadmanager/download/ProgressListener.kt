package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download

/**
 * Bytes of a response body read so far, out of its length.
 */
interface ProgressListener {
    /**
     * done marks the last call for a body.
     */
    fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
