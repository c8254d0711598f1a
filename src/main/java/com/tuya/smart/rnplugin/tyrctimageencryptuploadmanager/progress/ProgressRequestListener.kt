package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress

/**
 * Bytes of a request body written so far, out of its length.
 */
interface ProgressRequestListener {
    fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
}
