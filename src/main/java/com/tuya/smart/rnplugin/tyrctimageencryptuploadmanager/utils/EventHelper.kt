/*
 * Packs the state of an upload task into a map and emits it to JavaScript as a videoUploadProgress
 * event. Code 1 carries the percentage, 0 carries the file id, thumbnail URL and video URL, and 2
 * carries the error code and message. Any other code sends only code and batchTaskId.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean

class EventHelper {

    fun sendEvent(context: ReactApplicationContext, videoBean: VideoBean, code: Int) {
        val result = Arguments.createMap()
        result.putInt("code", code)
        result.putString("batchTaskId", videoBean.taskId)
        when (code) {
            1 -> {
                result.putInt("progress", videoBean.progress)
            }
            0 -> {
                val covMap = Arguments.createMap()
                // fileId is sent as text through toString, whatever its type on the bean.
                covMap.putString("fileId", videoBean.fileId.toString())
                covMap.putString("videoThumbUrl", videoBean.videoThumb.imageUrl)
                covMap.putString("videoUrl", videoBean.videoUrl)
                result.putMap("success", covMap)
            }

            2 -> {
                val errorMap = Arguments.createMap()
                errorMap.putString("errorCode", videoBean.error.errorCode)
                errorMap.putString("errorMessage", videoBean.error.errorMsg)
                result.putMap("error", errorMap)
            }
        }
        EventUtil.sendEvent(context, "videoUploadProgress", result)
    }
}
