/*
 * Extracts thumbCount frames from a video on a background thread and scales each to one eighth
 * size. Each frame is saved as a JPEG under the external cache directory, and its path and index
 * are reported through the callback on that thread. The retriever is shared with release(), so
 * both lock on this instance.
 */
package com.tuya.smart.tuyasmart_videocutter.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File

class ThumbUtil(private val context: Context) {
    private var mThread: Thread? = null
    @Volatile
    private var mMetadataRetriever: MediaMetadataRetriever? = MediaMetadataRetriever()


    fun getThumb(
        mediaPath: String,
        thumbGap: Int,
        thumbCount: Int,
        callback: (frameName: String, index: Int) -> Unit
    ) {
        mThread = Thread(Runnable {
            synchronized(this@ThumbUtil) { mMetadataRetriever?.setDataSource(mediaPath) }
            var time: Long = 0
            for (i in 0 until thumbCount) {
                val retriever = mMetadataRetriever ?: break
                retriever.run {
                    val bitmap = synchronized(this@ThumbUtil) {
                        // The identity check under the lock skips the frame if release() ran after
                        // the loop fetched retriever, and a null frame skips this index.
                        if (mMetadataRetriever === retriever) getFrameAtTime(time) else null
                    } ?: return@run
                    val bitmap2 = bitmap.run {
                        Bitmap.createScaledBitmap(this, width / 8, height / 8, false)
                    }
                    bitmap.recycle()

                    context.externalCacheDir?.run {
                        val frameName = "$absolutePath" + "thumbnail_$i"

                        writeToFile(bitmap2, frameName)
                        callback(frameName, i)
                    }


                }
                // The gap is in ms and getFrameAtTime takes µs, so a gap of 6000 gives frames at
                // 0, 6 s, 12 s and so on.
                time += thumbGap * 1000L
            }
        }).apply {
            start()
        }


    }

    fun release() {
        synchronized(this) {
            mMetadataRetriever?.release()
            mMetadataRetriever = null
        }
    }

}
