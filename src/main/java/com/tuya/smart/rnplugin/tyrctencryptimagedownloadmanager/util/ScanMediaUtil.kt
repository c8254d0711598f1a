/*
 * Tells the Android media scanner about a saved file so galleries can list it, and ignores a null
 * file.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build

import com.facebook.react.bridge.ReactApplicationContext

import java.io.File

object ScanMediaUtil {

    fun notifyScanMedia(reactContext: ReactApplicationContext, file: File?) {
        if (file == null) {
            return
        }
        // On KitKat and later the file itself is broadcast for scanning and its parent folder is
        // scanned too. Older versions get a media-mounted broadcast for the parent folder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val uri = Uri.fromFile(file)
            reactContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            MediaScannerConnection.scanFile(reactContext, arrayOf(file.parent), null) { _, _ -> }
        } else {
            val filePath = file.parent ?: return
            reactContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(File(filePath))))
        }
    }
}
