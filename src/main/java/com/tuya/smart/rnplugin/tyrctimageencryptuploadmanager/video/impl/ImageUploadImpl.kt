/*
 * Uploads the thumbnail image that belongs to a video, as one UploadImpl subclass. startTask asks
 * the server, through the inherited business object, for a storage sign for the thumbnail file. On
 * success it hands the image cache directory, the file and the sign to the inherited upload. On
 * failure it records an error on videoBean and calls uploadFail. The overridden hooks write into
 * videoBean.videoThumb rather than videoBean itself, so the thumbnail's keys, URL and destination
 * file stay separate from the video's own.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.UploadHelper
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadVideoManager

import java.io.File


import okhttp3.MediaType
import okhttp3.RequestBody

class ImageUploadImpl(
    context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    manager: UploadVideoManager
) : UploadImpl(context, deviceId, videoBean, manager) {
    /**
     * Passed both to upload and to deleteTempFile. getExternalFilesDir returns null when shared
     * storage is unavailable, so this can be null.
     */
    private val imageFileDir =
        context.getExternalFilesDir("Image")

    /**
     * A plain file body with no progress wrapper, unlike the video upload.
     */
    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        return RequestBody.create(type, destFile)
    }

    override fun deleteTempFile() {
        UploadHelper.deleteImageCacheFile(imageFileDir)
    }

    /**
     * Stored on the thumbnail, not on the video bean, so the video's own destFile is left
     * untouched.
     */
    override fun saveDestFile(destFile: File) {
        videoBean.videoThumb.destFile = destFile
    }

    /**
     * The thumbnail's keys and image URL are kept apart from the video's localKey, cloudKey and
     * videoUrl.
     */
    override fun saveParams(localKey: String, cloudKey: String, url: String) {
        videoBean.videoThumb.localKey = localKey
        videoBean.videoThumb.cloudKey = cloudKey
        videoBean.videoThumb.imageUrl = url
    }

    override fun startTask() {
        // If no thumbnail file is set, nothing is requested and no success or failure callback
        // ever fires.
        videoBean.videoThumb.videoThumbFile?.let {
            business.getImageStoragePath(
                deviceId,
                it.name,
                it.extension,
                it.length(),
                object :
                    Business.ResultListener<StorageSign?> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: StorageSign?,
                        apiName: String?
                    ) {
                        // A server response carries its own error details; without one, the code
                        // is blanked and a fixed message names the failing call.
                        if (bizResponse != null) {
                            videoBean.setError(bizResponse)
                        } else {
                            videoBean.error.errorCode = ""
                            videoBean.error.errorMsg = "接口(tuya.m.photo.file.path)-onFailure"
                        }
                        uploadFail(videoBean = videoBean)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: StorageSign?,
                        apiName: String?
                    ) {
                        // A success with no sign cannot be uploaded, so it is reported as a
                        // failure too.
                        bizResult?.let { result ->
                            upload(imageFileDir, it, result)
                        } ?: run {
                            videoBean.error.errorCode = ""
                            videoBean.error.errorMsg =
                                "接口(tuya.m.photo.file.path)-onSuccess-bizResult为null"
                            uploadFail(videoBean = videoBean)
                        }
                    }
                })
        }
    }
}
