/*
 * Wraps the three platform API calls used by an upload. Two calls ask the storage-path API for a
 * signed upload target, parsed as a StorageSign, and differ only in the contentType prefix. The
 * third posts the thumbnail and video metadata JSON. Every call requires a session and returns its
 * result asynchronously through the listener.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign

//上传视频，三个步骤分别是：获取存储，上传服务，保存服务器
class UploadVideoBusiness : Business() {
    /**
     * The path API is called at version 1.0 and the add API at version 3.0.
     */
    companion object{
        const val API_FILE_ADD = "tuya.m.photo.file.add"
        const val API_FILE_STORAGE = "tuya.m.photo.file.path"
    }
    //获取图片上传的服务器
    fun getImageStoragePath(
        devId: String,
        fileName: String,
        subType: String,
        fileSize: Long,
        listener: ResultListener<StorageSign?>,
    ) {
        var params: ApiParams = ApiParams(API_FILE_STORAGE, "1.0")
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        params.putPostData("fileName", fileName)
        params.putPostData("size", fileSize)
        // A subType of "jpeg" is sent as "image/jpeg".
        params.putPostData("contentType", "image/${subType}")
        asyncRequest(params, StorageSign::class.java, listener)
    }

    //获取视频上传的服务器
    fun getVideoStoragePath(
        devId: String,
        fileName: String,
        subType: String,
        fileSize: Long,
        listener: ResultListener<StorageSign?>,
    ) {
        var params: ApiParams = ApiParams(API_FILE_STORAGE, "1.0")
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        params.putPostData("fileName", fileName)
        params.putPostData("size", fileSize)
        // A subType of "mp4" is sent as "video/mp4".
        params.putPostData("contentType", "video/${subType}")
        asyncRequest(params, StorageSign::class.java, listener)
    }

    //保存视频相关数据到服务器
    fun saveToServer(
        devId: String,
        title: String,
        imageJson: String,
        videoJson: String,
        listener: ResultListener<String?>,
    ) {
        var params: ApiParams = ApiParams(API_FILE_ADD, "3.0")
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        params.putPostData("title", title)
        params.putPostData("image", imageJson)
        params.putPostData("video", videoJson)
        // The response is parsed as a String, which UploadImpl converts to a Long file id.
        asyncRequest(params, String::class.java, listener)
    }
}
