/*
 * Turns upload byte counts into whole percentages stored on the VideoBean, and emits a progress
 * event only when the percentage changes.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EventHelper

class ProgressRequestListenerImpl(
    private val context: ReactApplicationContext,
    private val videoBean: VideoBean
) : ProgressRequestListener {

    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        if (contentLength > 0) {
            // Integer division truncates, so 1500 of 4000 bytes gives 150000 / 4000 = 37. A length
            // of 0 or less is skipped, which avoids dividing by zero.
            val progress = (100 * bytesWritten / contentLength).toInt()
            if (videoBean.progress != progress) {
                videoBean.progress = progress
                EventHelper().sendEvent(context, videoBean, 1)
            }
        }
    }
}
