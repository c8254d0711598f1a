/*
 * Enqueues the update download, then waits for its completion broadcast to start the package
 * installer. downloadApk removes any old file of the same name, hands the request to
 * DownloadManager and registers a receiver on the application context that reacts only to this
 * download's id. install turns the file into a content URI for the installer.
 */
package com.valvotra.plus.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

/**
 * Downloads an app update with the system DownloadManager into the app's external Download folder,
 * and opens the installer when it is done (the file is shared through the FileProvider
 * com.valvotra.plus.fileprovider).
 */
class ApkDownloadUtils(private val activity: Activity) {

    fun downloadApk(url: String, fileName: String) {
        val context = activity.applicationContext
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        // An older file with the same name is removed, so the file found on completion is this
        // download.
        if (file.exists()) file.delete()
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setMimeType(APK_MIME)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(Uri.fromFile(file))
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = manager.enqueue(request)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                // ACTION_DOWNLOAD_COMPLETE is sent for every download, so other ids are ignored;
                // the receiver removes itself once its own id arrives.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return
                receiverContext.unregisterReceiver(this)
                if (file.exists()) install(receiverContext, file)
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun install(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, APK_MIME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private companion object {
        const val APK_MIME = "application/vnd.android.package-archive"
    }
}
