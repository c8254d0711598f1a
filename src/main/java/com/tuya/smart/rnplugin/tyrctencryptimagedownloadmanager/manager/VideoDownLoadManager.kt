/*
 * Downloads encrypted videos through OkHttp, reports progress while the body streams, and decrypts
 * each finished download into app-specific movie storage under EncryptVideo. It notifies React
 * through EventHelper events, with code 0 for success, 1 for progress and 2 for failure. addParams
 * stores the bean that the next downloadVideo uses. Each started call is kept under its taskId so
 * that cancelTask and onDestroy can stop it.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.DownloadResponseBody
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.ProgressDownloadListenerImpl
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util.EventHelper
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import com.syteno.stencil.helper.AlbumUtils
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Video fragmented download
 */
class VideoDownLoadManager(private val reactContext: ReactApplicationContext) {

    /**
     * Entries are added for each started download and removed only by onDestroy; a repeated taskId
     * replaces the earlier call, which cancelTask can then no longer reach.
     */
    private val callMap = HashMap<String, Call>()
    private var mBean: VideoDownLoadBean? = null
    private val parentDir =
        reactContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES).toString() + File.separator + "EncryptVideo"


    fun addParams(bean: VideoDownLoadBean) {
        mBean = bean
        // The success callback fires with the taskId as soon as the bean is stored, before any
        // download starts.
        bean.successCb?.invoke(bean.taskId)
    }


    fun cancelTask(taskId: String) {
        val call = callMap[taskId]
        // An unknown taskId does nothing; cancelling a running call makes OkHttp deliver
        // onFailure, which sends a failure event.
        if (call != null && !call.isCanceled()) {
            call.cancel()
        }
    }

    /**
     * Download the video, or report the cached file if it already exists
     */
    fun downloadVideo() {
        mBean?.let {
            val destFile = File(
                parentDir,
                File.separator + "video-" + it.fileId + it.deviceId + ".mp4"
            )
            if (destFile.exists()) {
                it.videoUri = destFile.path
                EventHelper().sendEvent(reactContext, it, 0)
            } else {
                val request = Request.Builder().url(it.videoPath).build()
                // A client derived from the shared one adds a network interceptor that wraps the
                // body, which ties the progress events to this bean.
                val newCall: Call =
                    TuyaSmartNetWork.getOkHttpClient().newBuilder().addNetworkInterceptor(
                        Interceptor { chain ->
                            //Interceptor task
                            val originalResponse: Response = chain.proceed(chain.request())
                            val responseBody = originalResponse.body
                            // A response without a body is rebuilt unchanged, so no progress is
                            // reported for it.
                            if (responseBody == null) {
                                originalResponse.newBuilder()
                                    .body(responseBody).build()
                            } else originalResponse
                                .newBuilder()
                                .body(
                                    DownloadResponseBody(
                                        responseBody,
                                        ProgressDownloadListenerImpl(reactContext, it)
                                    )
                                )
                                .build()
                        }).build().newCall(request)

                callMap[it.taskId] = newCall

                newCall.enqueue(object : okhttp3.Callback {

                    override fun onFailure(call: Call, e: IOException) {
                        downloadFail(it, "视频下载-onFailure")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (response.isSuccessful) {   //属于 200 到 300 之间
                            downloadSuccess(it, response)
                        } else {
                            downloadFail(it, "视频下载-onResponse")
                        }
                    }
                })
            }
        }


    }

    /**
     * download fail deal
     */
    fun downloadFail(bean: VideoDownLoadBean, errorMsg: String) {
        // The error code is always empty, so only the message tells the failure stages apart:
        // network failure, non-2xx status or decryption.
        bean.error.errorCode = ""
        bean.error.errorMsg = errorMsg
        EventHelper().sendEvent(reactContext, bean, 2)
    }

    /**
     * download success deal
     */
    fun downloadSuccess(bean: VideoDownLoadBean, response: Response) {
        val body = response.body
        var destFile: File
        // A null body sends no event at all, so the caller hears neither success nor failure.
        body?.let {
            destFile =
                File(
                    parentDir,
                    File.separator + "video-${bean.fileId}${bean.deviceId}.mp4"
                )
            // Decryption writes to a temporary path that is moved to the cached path only once it
            // completes.
            val tempFile =
                File(
                    parentDir,
                    File.separator + "video-${bean.fileId}${bean.deviceId}.mp4.tmp"
                )
            val outputFile = try {
                EncryptUtils.decryptFile(bean.encryptKey, body.byteStream(), tempFile)
            } catch (e: Exception) {
                // The partial temporary file is removed before the failure event; nothing has been
                // written to the cached path at this point.
                tempFile.delete()
                downloadFail(bean, "视频下载-decrypt")
                return
            }
            // If the rename fails, the event reports the file that decryptFile returned rather
            // than the cached path.
            bean.videoUri = if (outputFile.renameTo(destFile)) destFile.path else outputFile.path
            EventHelper().sendEvent(reactContext, bean, 0)
        }
    }

    /**
     * onDestroy
     */
    fun onDestroy() {
        // Cancels every call still in flight, then empties the map so that a later cancelTask
        // finds no stale call.
        callMap.entries.forEach {
            if (!it.value.isCanceled()) {
                it.value.cancel()
            }
        }
        callMap.clear()
    }


    fun saveToAlbum(videoPath: String) {
        // Album insertion with the video/mp4 MIME type runs on the ThreadEnv.ui() executor; this
        // method only hands the work over.
        ThreadEnv.ui().execute(Runnable {
            AlbumUtils.getInstance().insertMediaDeletingSource(videoPath, "video/mp4")
        })
    }


}
