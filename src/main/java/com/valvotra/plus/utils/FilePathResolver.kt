/*
 * Turns a Uri into a File, choosing the strategy by SDK level alone. On Android 10 and above, a
 * content Uri is copied into the app's external cache and a file Uri maps straight to its path.
 * Below that, resolveLegacyFile tries these in order: a path with an /external prefix, a file Uri,
 * the external-storage, downloads and media document providers, and finally the _data column
 * through queryFilePath. getFileFromUri catches every exception from either branch and returns
 * null, so callers see the same null for an unresolved Uri and for a failure.
 */
package com.valvotra.plus.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION
import android.os.Environment
import android.os.FileUtils
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.random.Random

/**
 * description: 文件路径解析
 */
object FilePathResolver {

    /**
     * On Q and above, schemes other than file and content also end in null, because
     * copyContentToCache handles only those two.
     */
    fun getFileFromUri(context: Context, uri: Uri): File? {
        try {
            val file = if (VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                /**
                 * content类型的Uri统一复制到应用外部缓存目录
                 */
                copyContentToCache(context, uri)
            } else {
                /**
                 * 根据Uri获取文件-关键字段为_data
                 */
                resolveLegacyFile(context, uri)
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 获取文件-_data字段
     */
    private fun queryFilePath(
        context: Context,
        uri: Uri,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): File? {
        // Only the _data column is requested, and the Images constant is used for every media
        // table because the column name is the same in each.
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        var file: File? = null
        // An empty cursor or a provider without _data yields null. The cursor is closed before
        // returning.
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (columnIndex != -1) {
                file = File(cursor.getString(columnIndex)) // 取出路径
            }
        }
        cursor?.close()
        return file
    }

    /**
     * 旧版本文件解析-兼容<Android10
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun resolveLegacyFile(context: Context, uri: Uri): File? {
        var file: File? = null
        val authority = uri.authority
        val scheme = uri.scheme

        // 兼容 /external这种Uri
        if (VERSION.SDK_INT >= Build.VERSION_CODES.N && uri.path != null) {
            val path = uri.path ?: ""
            val prefixs = arrayOf("/external", "/external_path")
            prefixs.forEach {
                if (path.startsWith("$it/")) {
                    val res =
                        File(Environment.getExternalStorageDirectory().absolutePath + path.replace(
                            it, "", ignoreCase = false
                        ))
                    if (res.exists()) return res
                }
            }
        }

        // file类型的Uri
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            // uriToFile's own scheme check always passes here because the scheme was just tested.
            file = uri.uriToFile()
        } else if (VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract
                .isDocumentUri(context, uri)
        ) {
            //外部存储
            when (authority) {
                "com.android.externalstorage.documents" -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary"
                    // and the relative path "DCIM/a.jpg". An id with no colon makes split[1]
                    // throw, which leads to null.
                    val split = docId.split(":").toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        file = File(
                            "${Environment.getExternalStorageDirectory()}/${split[1]}"
                        )
                    } else {
                        // For any other volume, the StorageVolume list is read through reflection,
                        // and the path is built on the volume whose uuid equals the id's prefix.
                        val mStorageManager =
                            context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                        val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
                        val getVolumeList =
                            mStorageManager.javaClass.getMethod("getVolumeList") //得到StoreManager里的volume list
                        val getUuid = storageVolumeClazz.getMethod("getUuid") //得到StorageVolume类的getUuid方法
                        val getState = storageVolumeClazz.getMethod("getState") // 得到磁盘状态，判断是否挂载了
                        val getPath = storageVolumeClazz.getMethod("getPath") // 得到磁盘的挂载路径
                        val isPrimary = storageVolumeClazz.getMethod("isPrimary") //得到设备是否为主要存储
                        val isEmulated = storageVolumeClazz.getMethod("isEmulated") //得到存储是否为模拟存储
                        val result =
                            getVolumeList.invoke(mStorageManager) //调用getVolumeList方法，参数为mStorageManager，得到StorageVolume[] 列表
                        val length = java.lang.reflect.Array.getLength(result)
                        if (length > 0) {
                            for (i in 0 until length) {
                                val storageVolumeElement = java.lang.reflect.Array.get(result, i)
                                // Only volumes that are mounted, read-write or read-only, are
                                // considered.
                                if (getState.invoke(storageVolumeElement) == "mounted" || getState
                                        .invoke(storageVolumeElement) == "mounted_ro"
                                ) {
                                    val isPrimaryDevice =
                                        isPrimary.invoke(storageVolumeElement) as Boolean
                                    // 主存储且为模拟存储时跳过
                                    if (isPrimaryDevice && isEmulated.invoke(storageVolumeElement) as Boolean) {
                                        continue
                                    }
                                    // A volume with no uuid makes this cast throw, which
                                    // getFileFromUri turns into null for the whole call.
                                    val uuid = getUuid.invoke(storageVolumeElement) as String //uuid
                                    if (uuid == type) {
                                        val mPath = getPath.invoke(
                                            storageVolumeElement
                                        ) //取得挂载外置存储的路径，挂载目录 例如/storage/ba46d615-2dd6-4fac-abfe-82fc8d053c85
                                        file = File("$mPath/${split[1]}")
                                        // The loop stops at the first matching volume; if none
                                        // matches, file stays null.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                "com.android.providers.downloads.documents" -> {
                    val id = DocumentsContract.getDocumentId(uri)
                    // An id like "raw:/storage/emulated/0/Download/a.pdf" already holds an
                    // absolute path, and substring(4) removes the "raw:" prefix.
                    if (id.startsWith("raw:")) {
                        file = File(id.substring(4))
                    } else if (!TextUtils.isEmpty(id)) {
                        // A numeric id is appended to the public downloads content Uri, and that
                        // row's _data column is read.
                        val contentUri = Uri.parse("content://downloads/public_downloads")
                        // toLong() throws on other non-numeric download ids, which again ends in
                        // null.
                        val build = ContentUris.withAppendedId(contentUri, id.toLong())
                        file = queryFilePath(context, build)
                    }
                }

                "com.android.providers.media.documents" -> {
                    val id = DocumentsContract.getDocumentId(uri)
                    // An id like "image:123" selects the images table and passes "123" as the _ID
                    // argument.
                    val split = id.split(":").toTypedArray()
                    val type = split[0]
                    val contentUri: Uri? = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    val selection = MediaStore.Images.Media._ID + "=?"
                    val selectionArgs = arrayOf(split[1])
                    // Any type other than image, video or audio leaves file null.
                    if (contentUri != null) {
                        file = queryFilePath(context, contentUri, selection, selectionArgs)
                    }
                }

                else ->
                    // 其他content类型的Uri
                    if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        // A content Uri from any other document authority is queried directly for
                        // its _data column.
                        file = queryFilePath(context, uri)
                    }
            }
        }
        return file
    }


    /**
     * 文件的scheme都是"file"，"file:///xx/xx/xx/xxxx"
     */
    fun Uri.uriToFile(): File {
        // require throws IllegalArgumentException for any other scheme.
        require(scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $this" }
        return File(path)
    }

    /**
     * 将Uri转换为File，content类型的Uri复制到外部缓存目录
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun copyContentToCache(context: Context, uri: Uri): File? {
        //创建目标文件
        var file: File? = null
        // With no else branch, schemes other than file and content return null.
        when {
            //通过文件路径创建的
            uri.scheme == ContentResolver.SCHEME_FILE -> {
                // requireNotNull throws if the Uri has no path, and getFileFromUri turns that into
                // null.
                file = File(requireNotNull(uri.path))
            }

            //通过Uri创建的
            uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                //得到contentProvider
                val contentResolver = context.contentResolver
                //得到文件名
                var fileName: String? = null
                val cursor =
                    contentResolver.query(uri, null, null, null, null)
                //在文件名获取的cursor后去后续操作
                if (cursor != null && cursor.moveToFirst()) {
                    //去获取_display_name列，这列数据会存储文件名称
                    fileName =
                        cursor.getString(cursor.getColumnIndex("_display_name"))
                }
                cursor?.close()
                // Without a display name, the name is built from the current millisecond count, a
                // random number from 0 to 9998, a dot, and the extension mapped from the MIME type
                // (image/jpeg gives jpg).
                if (fileName == null) {
                    //fileName当前时间_后缀
                    fileName = (System.currentTimeMillis().toString() + Random.nextInt(0, 9999)
                            + "." + MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(contentResolver.getType(uri)))
                }
                //定义输入流用来读取Uri
                val inputStream: InputStream? =
                    contentResolver.openInputStream(uri)
                //将文件保存再自己的cache
                if (inputStream != null) {
                    // 只取文件名部分，避免路径跳出缓存目录
                    file = File(context.externalCacheDir!!.absolutePath + "/" + File(fileName).name)
                    // A cache file with the same name is overwritten. A missing external cache dir
                    // makes the !! above throw, which ends in null.
                    val fileOutputStream = FileOutputStream(file)
                    // android.os.FileUtils.copy needs API 29, which matches the RequiresApi(Q) on
                    // this method.
                    FileUtils.copy(inputStream, fileOutputStream)
                    //关闭输出流
                    fileOutputStream.close()
                    //关闭输入流
                    inputStream.close()
                }
            }
        }

        //返回文件
        return file
    }
}
