/*
 * Uploads the video file itself through the same UploadImpl flow as the thumbnail. startTask
 * requests a video storage sign for videoBean.videoFile. A returned sign leads to the inherited
 * upload from the Video cache directory, and any failure sets videoBean.error and calls
 * uploadFail. Here the hooks write keys, URL and destination file straight onto videoBean. The
 * request body is wrapped in a ProgressRequestBody whose listener is built from the context and
 * videoBean.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress.ProgressRequestBody
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress.ProgressRequestListenerImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.UploadHelper
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadVideoManager

import java.io.File


import okhttp3.MediaType
import okhttp3.RequestBody

class VideoUploadImpl(
    private val context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    manager: UploadVideoManager
) : UploadImpl(context, deviceId, videoBean, manager) {
    /**
     * Used both as the upload directory and as the directory cleared by deleteTempFile. It can be
     * null when external storage is unavailable.
     */
    private val videoFileDir =
        context.getExternalFilesDir("Video")

    /**
     * Each call creates a new listener bound to this videoBean, so progress is attributed to the
     * video being uploaded.
     */
    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        return ProgressRequestBody(
            RequestBody.create(type, destFile),
            ProgressRequestListenerImpl(context, videoBean)
        )
    }

    override fun deleteTempFile() {
        UploadHelper.deleteImageCacheFile(videoFileDir)
    }

    /**
     * Stored on the bean itself, unlike the thumbnail path that writes to videoThumb.
     */
    override fun saveDestFile(destFile: File) {
        videoBean.destFile = destFile
    }

    override fun saveParams(localKey: String, cloudKey: String, url: String) {
        videoBean.localKey = localKey
        videoBean.cloudKey = cloudKey
        videoBean.videoUrl = url
    }

    override fun startTask() {
        // A null videoFile means no request is made and neither callback runs.
        videoBean.videoFile?.let {
            // Sends the file name, its extension and its length in bytes.
            business.getVideoStoragePath(
                deviceId, it.name, it.extension, it.length(),
                object : Business.ResultListener<StorageSign?> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: StorageSign?,
                        apiName: String?
                    ) {
                        // The server response's error is used when one exists; otherwise the code
                        // is blanked and a fixed message is set.
                        if (bizResponse != null) {
                            videoBean.setError(bizResponse)
                        } else {
                            videoBean.error.errorCode = ""
                            videoBean.error.errorMsg = "接口-获取视频的存储路径-失败"
                        }
                        uploadFail(videoBean = videoBean)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: StorageSign?,
                        apiName: String?
                    ) {
                        // A successful call with no sign is still treated as a failed upload.
                        bizResult?.let { result ->
                            upload(videoFileDir, it, result)
                        } ?: run {
                            videoBean.error.errorCode = ""
                            videoBean.error.errorMsg =
                                "接口(tuya.m.photo.file.path)-onSuccess-bizResult为null"
                            uploadFail(videoBean = videoBean)
                        }
                    }
                }
            )
        }
    }
}
