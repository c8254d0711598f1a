/*
 * Downloads one encrypted image with the shared OkHttp client and decrypts it into app-specific
 * picture storage under EncryptImage. It then hands the image to the album and reports the outcome
 * through the bean's callbacks. addParams must run before downloadImage; without a bean,
 * downloadImage does nothing. The request is enqueued, so the callbacks run off the caller's
 * thread, and onDestroy cancels the call still held.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import com.syteno.stencil.helper.AlbumUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class ImageDownLoadManager(reactContext: ReactApplicationContext) {

    /**
     * Only the latest call is held, so calling downloadImage again leaves an earlier call out of
     * reach of onDestroy.
     */
    private var newCall: Call? = null
    private var mBean: ImageDownLoadBean? = null
    private val parentDir =
        reactContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "EncryptImage"

    fun addParams(bean: ImageDownLoadBean) {
        this.mBean = bean
    }

    fun downloadImage() {
        mBean?.apply {
            val request = Request.Builder().url(imagePath).build()
            newCall = TuyaSmartNetWork.getOkHttpClient().newCall(request).apply {
                enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Every failure path passes an empty string, so the cause is never
                        // reported to the caller.
                        failureCb?.invoke("")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            failureCb?.invoke("")
                            return
                        }
                        val body = response.body
                        // A null body invokes neither callback; HTTP error statuses go to
                        // the failure callback.
                        body?.let {
                            val destFile =
                                File(parentDir, File.separator + "image-" + taskId + ".jpg")
                            val image = try {
                                EncryptUtils.decryptFile(encryptKey, it.byteStream(), destFile)
                            } catch (e: Exception) {
                                failureCb?.invoke("")
                                // Returns from onResponse, so a decryption failure calls the
                                // failure callback once and skips both album insertion and
                                // success.
                                return
                            }
                            // Album insertion is handed to the ThreadEnv.ui() executor, using the
                            // path of the file that decryptFile returned.
                            ThreadEnv.ui().execute(Runnable { AlbumUtils.getInstance().insertMediaDeletingSource(image.path, "image/jpg") })
                            val map = Arguments.createMap().apply {
                                putBoolean("success", true)
                            }
                            successCb?.invoke(map)
                        }
                    }
                })
            }
        }
    }

    fun onDestroy() {
        newCall?.let {
            // Cancelling a call still in flight makes OkHttp deliver onFailure, which calls the
            // failure callback.
            if (!it.isCanceled()) it.cancel()
        }
    }
}
