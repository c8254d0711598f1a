/*
 * Wraps an OkHttp response body so that every read from its source reports the running byte count,
 * the total length and a done flag to a ProgressListener. Content type and length are passed
 * through from the wrapped body.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

/**
 * download ResponseBody
 *
 */
class DownloadResponseBody(private val responseBody: ResponseBody, private val listener: ProgressListener) : ResponseBody() {
    private var mContentLength: Long = 0
    override fun contentLength(): Long {
        // Zero doubles as "not yet cached", so a body whose length is 0 is queried again on each
        // call, while -1 for an unknown length is cached.
        if (mContentLength == 0L) return responseBody.contentLength().also { mContentLength = it }
        return mContentLength
    }
    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        return outputSource(responseBody.source()).buffer()
    }
    private fun outputSource(source: BufferedSource): Source {
        return object : ForwardingSource(source) {
            var currentBytesRead = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // End of stream (-1) adds nothing, so the listener gets one more call with an
                // unchanged count; done is true only when the count equals the length, and never
                // when the length is -1.
                currentBytesRead += if (bytesRead == -1L) 0 else bytesRead
                //onResponseProgress
                listener.onResponseProgress(currentBytesRead, contentLength(), currentBytesRead == contentLength())
                return bytesRead
            }
        }
    }
}
