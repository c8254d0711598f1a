/*
 * Base class for one half of a thumbnail-plus-video upload. Subclasses start the work and call
 * upload with a StorageSign. upload encrypts the source file with the sign's localKey and PUTs the
 * result to the signed url. A successful PUT calls saveParams, then saveToServer, which posts the
 * metadata only after both halves have recorded their urls in the shared VideoBean. Either outcome
 * deletes both encrypted files, sends an event to React Native and calls manager.finishWork.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EventHelper
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.UploadHelper
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

abstract class UploadImpl(
    private val context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    val manager: UploadVideoManager
) {

    /**
     * Each uploader owns its own instance, which onDestroy releases.
     */
    protected val business = UploadVideoBusiness()

    abstract fun startTask()

    //删除临时文件
    abstract fun deleteTempFile()

    //保存加密后的文件
    abstract fun saveDestFile(destFile: File)

    abstract fun createRequestBody(type: MediaType?, destFile: File): RequestBody

    /**
     * Mirrors videoBean.isCancel through setCancel. FileCompose reads this local copy, while
     * uploadFail and saveToServer read the bean's.
     */
    private var isCancel = false

    /**
     * Holds the latest PUT so onDestroy can cancel it. It stays null until upload builds a
     * request.
     */
    private var newCall: Call? = null

    //是否主动取消
    fun isCancel(): Boolean {
        return isCancel
    }

    fun onDestroy() {
        business.onDestroy()
        // Skips the cancel when no request was made or it is already cancelled.
        if (newCall != null && !newCall!!.isCanceled()) {
            newCall!!.cancel()
        }
        // Both uploaders of one FileCompose delete the same thumbnail uri here.
        UploadHelper.deleteVideoThumbFile(context, videoBean.videoThumb.imageUri)
    }

    fun setCancel(value: Boolean) {
        this.isCancel = value
        // Writing to the shared bean lets the other half and the async callbacks see the
        // cancellation.
        this.videoBean.isCancel = value
    }

    fun upload(fileDir: File?, originFile: File, sign: StorageSign) {
        // With a null directory nothing is uploaded, no event is sent and finishWork is not
        // called.
        if (fileDir == null) return

        // Missing sign fields become empty strings. The x-ms and Date headers are therefore still
        // added, only empty. Authorization is the only header left out when empty.
        val url = sign.url ?: ""
        val cloudKey: String = sign.headers["cloudKey"] as String? ?: ""
        val localKey: String = sign.headers["localKey"] as String? ?: ""
        val contentType: String = sign.headers["Content-Type"] as String? ?: ""
        val xMsDate: String = sign.headers["x-ms-date"] as String? ?: ""
        val xMsBlobType: String = sign.headers["x-ms-blob-type"] as String? ?: ""
        val date: String = sign.headers["Date"] as String? ?: ""
        val authorization: String = sign.headers["Authorization"] as String? ?: ""
        // The encrypted copy keeps the original name inside fileDir. For example, clip.mp4 with
        // fileDir /cache/enc becomes /cache/enc/clip.mp4.
        val encryptFile = EncryptUtils.encryptFile(
            localKey,
            originFile,
            fileDir.toString() + File.separator + originFile.name
        )
        // A null result from encryptFile ends the upload silently, like a null fileDir.
        encryptFile?.let {
            // The subclass receives the encrypted file before the request is sent.
            saveDestFile(it)
            // An empty or malformed content type yields null, and createRequestBody receives that
            // null.
            val mediaType: MediaType? = contentType.toMediaTypeOrNull()
            val builder: Request.Builder =
                Request.Builder().url(url).put(createRequestBody(mediaType, encryptFile))
                    .addHeader("Content-Type", contentType)
                    .addHeader("x-ms-date", xMsDate)
                    .addHeader("x-ms-blob-type", xMsBlobType)
                    .addHeader("Date", date)
            if (authorization.isNotEmpty()) {
                builder.addHeader("Authorization", authorization)
            }
            val request: Request = builder.build()
            newCall = TuyaSmartNetWork.newOkHttpClient().newCall(request)
            newCall?.apply {
                // enqueue returns at once. Both callbacks run later on an OkHttp thread.
                this.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Cancelling the call from onDestroy also lands here.
                        videoBean.error.errorMsg = "OSS-onFailure-${e.message}"
                        uploadFail(videoBean)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (response.isSuccessful) {
                            // saveParams must run first so this half's url is recorded before
                            // saveToServer checks whether both halves are done.
                            saveParams(localKey, cloudKey, url)
                            saveToServer()
                            return
                        }
                        // For example, a 403 reply is stored as "403".
                        videoBean.error.errorCode = response.code.toString()
                        videoBean.error.errorMsg = "OSS-onResponse-${response.message}"
                        uploadFail(videoBean)
                    }

                })
            }

        }
    }

    abstract fun saveParams(localKey: String, cloudKey: String, url: String)

    /**
     * Deletes the encrypted files of both halves, not only this one. It sends event 3 when
     * cancelled, otherwise 2.
     */
    fun uploadFail(videoBean: VideoBean) {
        //删除上传用的文件
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)
        val eventHelper = EventHelper()
        eventHelper.sendEvent(context, videoBean, if (videoBean.isCancel) 3 else 2)
        manager.finishWork()
    }

    /**
     * Sends event 0, then lets the manager start the next queued task.
     */
    fun uploadSuccess(videoBean: VideoBean) {
        //删除上传用的文件
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)
        val eventHelper = EventHelper()
        eventHelper.sendEvent(context, videoBean, 0)
        manager.finishWork()
    }

    private fun saveToServer() {
        // The half that finishes first returns here without doing anything. Only the second one
        // posts. If the upload was cancelled, nothing is posted and no event is sent from here.
        if (videoBean.videoUrl.isNotEmpty() && videoBean.videoThumb.imageUrl.isNotEmpty() && !videoBean.isCancel) {
            //视频和缩略图都已上传
            val image: HashMap<String, Any> = HashMap()
            image["cloudKey"] = videoBean.videoThumb.cloudKey
            image["localKey"] = videoBean.videoThumb.localKey
            // A null or missing thumbnail file gives size 0.
            image["size"] = videoBean.videoThumb.videoThumbFile?.length() ?: 0L
            val jsonImage: String = JSON.toJSONString(image)

            val video: HashMap<String, Any> = HashMap()
            video["cloudKey"] = videoBean.cloudKey
            video["localKey"] = videoBean.localKey
            video["size"] = videoBean.size
            video["duration"] = videoBean.duration

            // Nested under the video object, for example
            // {"videoRange":{"width":1920,"height":1080}}.
            val videoRange: HashMap<String, Any> = HashMap()
            videoRange["width"] = videoBean.videoWidth
            videoRange["height"] = videoBean.videoHeight
            video["videoRange"] = videoRange

            val jsonVideo: String = JSON.toJSONString(video)
            business.saveToServer(deviceId, videoBean.name, jsonImage, jsonVideo, object : Business.ResultListener<String?> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    // Without a response the error code is blank and the message names the API.
                    if (bizResponse != null) {
                        videoBean.setError(bizResponse)
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "接口(tuya.m.photo.file.add)-onFailure"
                    }
                    uploadFail(videoBean)
                }

                override fun onSuccess(businessResponse: BusinessResponse?, result: String?, apiName: String?) {
                    businessResponse?.let {
                        // The result string is the new file id, so "12345" becomes 12345L. A
                        // non-numeric string throws here. A null response leaves fileId unchanged
                        // but still reports success.
                        videoBean.fileId = (it.result as String).toLong()
                    }
                    uploadSuccess(videoBean)
                }
            })
        }
    }
}
