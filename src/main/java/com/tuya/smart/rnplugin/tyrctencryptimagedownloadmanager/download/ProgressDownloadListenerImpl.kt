/*
 * Turns byte counts into a whole percentage stored on a VideoDownLoadBean and sends a React event
 * with code 1, but only when that percentage changes.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util.EventHelper

/**
 *download progress
 */
class ProgressDownloadListenerImpl(private val context: ReactApplicationContext, private val videoBean: VideoDownLoadBean) :
    ProgressListener {

    override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Skips unknown (-1) or zero lengths, which also avoids dividing by zero; 512 of 2048
        // bytes gives 25, and later reads that still round to 25 send nothing.
        if (contentLength > 0) {
            val progress = (bytesRead * 100 / contentLength).toInt()
            if (videoBean.progress != progress) {
                videoBean.progress = progress
                EventHelper().sendEvent(context, videoBean, 1)
            }
        }
    }

}
