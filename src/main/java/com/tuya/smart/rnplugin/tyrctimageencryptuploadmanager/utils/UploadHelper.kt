/*
 * Resolves media content URIs to file paths through the content resolver, and removes thumbnail
 * and cache files. The path lookups return an empty string when the URI is null, the query gives
 * no cursor, or there is no row.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils

import android.net.Uri
import android.provider.MediaStore

import com.facebook.react.bridge.ReactContext

import java.io.File

object UploadHelper {

    fun imageUriToPath(context: ReactContext, uri: Uri?): String {
        if (uri == null) return ""
        var path = ""
        // All columns are queried but only the first row's data column is read. The cursor is
        // closed whether or not a row was found.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                path = cursor.getString(index)
            }
            cursor.close()
        }
        return path
    }

    fun videoUriToPath(context: ReactContext, uri: Uri?): String {
        if (uri == null) return ""
        var path = ""
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
                path = cursor.getString(index)
            }
            cursor.close()
        }
        return path
    }

    fun deleteVideoThumbFile(context: ReactContext, imageUri: String) {
        if (imageUri.isEmpty()) return
        // 删除数据库里的记录
        val resolver = context.contentResolver
        // The MediaStore row is matched on its _data column, so imageUri must be a file path
        // rather than a content URI for the record to be removed.
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", arrayOf(imageUri))
        // 删除文件
        val imageFile = File(imageUri)
        if (imageFile.exists()) imageFile.delete()
    }

    fun deleteImageCacheFile(file: File?) {
        file?.let {
            if (it.exists()) {
                // Only the folder's direct children are deleted and the folder itself stays. A
                // subfolder that still has contents is not removed, because File.delete only
                // removes empty directories.
                it.listFiles()?.forEach { subFile ->
                    deleteFile(subFile)
                }
            }
        }
    }

    fun deleteFile(file: File?) {
        file?.let {
            // A null or missing file is skipped.
            if (it.exists()) {
                it.delete()
            }
        }
    }

}
