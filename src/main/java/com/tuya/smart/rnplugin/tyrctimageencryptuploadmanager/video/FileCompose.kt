/*
 * Uploads one thumbnail and one video for a single VideoBean by pairing an ImageUploadImpl with a
 * VideoUploadImpl. Both uploaders share the same bean and manager. startWork launches both and
 * then reports the task details back to React Native. cancelTask flags both uploaders before
 * tearing them down.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl.ImageUploadImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl.VideoUploadImpl

/**
 * @describe 图片视频上传
 * 同时上传1张缩略图和1个视频
 */
class FileCompose(private val context: ReactApplicationContext, val taskId: String, private val deviceId: String, private val videoBean: VideoBean, val manager: UploadVideoManager) {

    /**
     * Both uploaders receive the same videoBean. UploadImpl.saveToServer waits until this shared
     * bean has both videoUrl and videoThumb.imageUrl set.
     */
    private var imageUploadImpl = ImageUploadImpl(context, deviceId, videoBean, manager)
    private var videoUploadImpl = VideoUploadImpl(context, deviceId, videoBean, manager)

    fun startWork() {
        // If either half is already flagged, neither upload starts and React Native gets no
        // callback.
        if (imageUploadImpl.isCancel()) return
        if (videoUploadImpl.isCancel()) return
        // The callback below runs right after both startTask calls return, not when uploading
        // finishes.
        imageUploadImpl.startTask()
        videoUploadImpl.startTask()
        //创建回传给RN的任务信息
        val createMap: WritableMap = Arguments.createMap()
        //设置主任务的id
        createMap.putString("batchTaskId", videoBean.taskId)
        createMap.putString("videoThumbUri", videoBean.videoThumb.imageUri)
        createMap.putString("videoUri", videoBean.videoUri)
        createMap.putInt("duration", videoBean.duration)
        createMap.putInt("size", videoBean.size)
        //回调给RN
        videoBean.callBack.invoke(createMap)
    }

    //主动取消
    fun cancelTask() {
        // Both flags are set before onDestroy cancels any request. A failure callback caused by
        // that cancellation then reports event 3 instead of 2.
        imageUploadImpl.setCancel(true)
        videoUploadImpl.setCancel(true)
        onDestroy()
    }

    //缩略图和视频是否都已取消
    fun isCancel(): Boolean {
        // cancelTask sets both flags together, so this normally becomes true only after that call.
        return imageUploadImpl.isCancel() && videoUploadImpl.isCancel()
    }

    fun onDestroy() {
        imageUploadImpl.onDestroy()
        videoUploadImpl.onDestroy()
        imageUploadImpl.deleteTempFile()
        videoUploadImpl.deleteTempFile()
    }

}
