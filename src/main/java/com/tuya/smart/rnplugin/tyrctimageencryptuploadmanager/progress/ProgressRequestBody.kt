/*
 * Wraps an OkHttp request body so that each chunk written to the network is counted and reported
 * to a ProgressRequestListener. writeTo sends the wrapped body through a counting forwarding sink,
 * which adds each byteCount to a running total and reports that total with the content length.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class ProgressRequestBody : RequestBody {

    private val requestBody: RequestBody

    private val progressListener: ProgressRequestListener

    private var mContentLength: Long = 0

    override fun contentLength(): Long {
        // The wrapped body's length is fetched once and cached, but a result of 0 is asked for
        // again on every call.
        if (mContentLength == 0L) {
            mContentLength = requestBody.contentLength()
        }

        return mContentLength
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = outputStreamSink(sink).buffer()
        requestBody.writeTo(bufferedSink)
        // Flushing pushes the last buffered bytes through the counting sink, so the final progress
        // report is not left sitting in the buffer.
        bufferedSink.flush()
    }

    private fun outputStreamSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {

            /**
             * The counter lives in the sink, so each writeTo call starts again from 0.
             */
            var bytesWritten = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                val contentLength = contentLength()

                bytesWritten += byteCount
                // done is true once the total equals the length, for example 4096 of 4096 bytes.
                progressListener.onRequestProgress(bytesWritten, contentLength(), bytesWritten == contentLength)

            }
        }
    }

    constructor(requestBody: RequestBody, progressListener: ProgressRequestListener) {
        this.requestBody = requestBody
        this.progressListener = progressListener
    }
}
