/*
 * Packs the state of a download task into a map and emits it to JavaScript as a
 * videoDownloadProgress event through EventUtil. The code picks the payload: 1 adds progress, 0
 * adds the saved video URI, and 2 adds the error details.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean

class EventHelper {

    fun sendEvent(context: ReactApplicationContext, videoBean: VideoDownLoadBean, code: Int) {
        val result = Arguments.createMap()
        result.putInt("code", code)
        result.putString("batchTaskId", videoBean.taskId)
        // Any other code sends only code and batchTaskId, with no nested map.
        when (code) {
            1 -> {
                result.putInt("progress", videoBean.progress)
            }
            0 -> {
                val covMap = Arguments.createMap()
                covMap.putString("videoUri", videoBean.videoUri)
                result.putMap("success", covMap)
            }

            2 -> {
                val errorMap = Arguments.createMap()
                errorMap.putString("errorCode", videoBean.error.errorCode)
                errorMap.putString("errorMessage", videoBean.error.errorMsg)
                result.putMap("error", errorMap)
            }
        }
        EventUtil.sendEvent(context, "videoDownloadProgress", result)
    }
}
