/*
 * Collects helpers for the video cutter: bitmap decoding and JPEG writing, video duration and
 * MediaStore lookup, file and folder creation, RecyclerView scroll measurement, a margin animation
 * and millisecond formatting. Each function stands alone, and failures are mostly logged and
 * turned into null, 0 or false rather than thrown.
 */
@file:JvmName("Util_extKt")

package com.tuya.smart.tuyasmart_videocutter.helper

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.tuyasmart_videocutter.bean.VideoItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

//加载本地图片
fun decodeFile(file: String) = FileInputStream(file).let { inputStream ->
    try {
        // FileInputStream throws if the file is missing; once the stream is opened, it is closed
        // even when decoding fails.
        decodeInputStream(inputStream)
    } finally {
        inputStream.close()
    }
}


fun decodeInputStream(inputStream: InputStream) = BitmapFactory.Options().also {
    it.inPurgeable = true//申请内存不足的时候，可以复用内存
    it.inInputShareable = true
}.runCatching {
   // Any exception, or a stream BitmapFactory cannot decode, yields null.
   BitmapFactory.decodeStream(inputStream, null, this)
}.getOrNull()

/**
 * RecyclerView 完全滑出去的View为0
 * RecyclerView 完全未滑出去的View为View的宽度w
 *
 * @return 第一项ItemView的位置,ItemView的Left值取反，则Left从0到-W变化，
 * 第二项为RecyclerView的滚动距离 = 第一项ItemView的位置 * ItemView宽度 - ItemView的Left值
 */
fun RecyclerView.getScrollXDistance(): Triple<Int, Int, Int> {
    // Requires a LinearLayoutManager, and scrolledX is exact only when items have equal widths;
    // for example, first=2, width 100 and left -30 give (2, 30, 230).
    val manager = layoutManager as LinearLayoutManager
    //可见的第一项ItemView的位置
    val first = manager.findFirstVisibleItemPosition()
    // With no items the first position is -1 and no view is found, so (-1, 0, 0) is returned.
    val view = manager.findViewByPosition(first) ?: return Triple(first, 0, 0)
    //第一项ItemView的Left的位置，由0滑到-W（W是ItemView的宽度）
    val left = view.left

    //为什么是W？因为水平Left最大角度是ItemView的宽度（W）,则W->0,而Left值是-W->0之间变化，所以 -Left 变化 0->W
    val scrolledX = first * view.width - left
    return Triple(first, -left, scrolledX)
}


fun getVideoDuration(context: Context, mediaPath: String): Long {
    var duration = 0L
    val retriever = MediaMetadataRetriever()
    val e: Exception
    try {
        retriever.setDataSource(context, Uri.parse(mediaPath))
        // Duration is in milliseconds; missing metadata or any failure leaves it 0, and the
        // retriever is released either way.
        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
    } catch (e1: Exception) {
        e = e1
        e.printStackTrace()
    } finally {
        retriever.release()
    }
    return duration
}


fun getVideoItem(
    contentResolver: ContentResolver,
    uri: Uri
): VideoItem? {
    val cursor = contentResolver.query(uri, null, null, null, null)

    // Only the first row is read; an empty cursor yields null and the cursor is closed in both
    // cases, while a null cursor yields null directly.
    return cursor?.run {
        (if (moveToFirst()) {
            val idColumn = getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val titleColumn = getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)
            val dataColumn = getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            val durationColumn = getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeColumn = getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)


            val id = getInt(idColumn)
            val title = getString(titleColumn)
            val data = getString(dataColumn)
            val duration = getInt(durationColumn)
            val size = getLong(sizeColumn)

            val path = getString(dataColumn)
            val bitmap =
                MediaStore.Video.Thumbnails.getThumbnail(
                    contentResolver,
                    getInt(idColumn).toLong(),
                    MediaStore.Video.Thumbnails.MICRO_KIND,
                    null
                )

            // Title and path must be non-null, or the !! throws.
            VideoItem(
                title!!,
                data!!,
                duration,
                size
            )

        } else {
            null
        }).apply {
            close()
        }
    }
}

/**
 * 生成文件路径
 */
fun makeFilePath(filePath: String, fileName: String): File? {
    var file: File? = null
    makeRootDirectory(filePath)
    try {
        // filePath is joined to fileName without a separator, so it must end with one, as in
        // "/a/b/" + "c.jpg"; the File is returned even if creation fails.
        file = File(filePath + fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return file
}

/**
 * 生成文件夹
 */
fun makeRootDirectory(filePath: String) {
    try {
        val file = File(filePath)
        if (!file.exists()) {
            // mkdir creates only the last folder, so the parent must already exist.
            file.mkdir()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


fun View.scale() {
    val margin = 120
    val bottomMargin = 430

    val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
    valueAnimator.duration = 500
    valueAnimator.interpolator = LinearInterpolator()
    val lp = layoutParams as RelativeLayout.LayoutParams
    valueAnimator.addUpdateListener {
        // Margins grow linearly over 500 ms; at fraction 0.5 the sides are 60 and the bottom is
        // 215. The view needs RelativeLayout params, or the cast above throws.
        val currentMargin = (valueAnimator.animatedFraction * margin).toInt()
        val currentBottomMargin = (valueAnimator.animatedFraction * bottomMargin).toInt()
        lp.leftMargin = currentMargin
        lp.topMargin = currentMargin
        lp.rightMargin = currentMargin
        lp.bottomMargin = currentBottomMargin
        layoutParams = lp
        invalidate()
    }

    valueAnimator.start()
}

fun Long.toTime(): String {
    // For example, 1500 gives "1.500 s".
    return "${this / 1000}.${this % 1000} s"
}


fun writeToFile(bitmap: Bitmap, outBitmap: String, quality: Int = 50): Boolean {
    var fileOutputStream: FileOutputStream? = null
    var result = false
    try {
        fileOutputStream = FileOutputStream(outBitmap)
        // Returns the result of compress, JPEG at quality 50 by default; an IOException leaves it
        // false, and the stream is closed on every path.
        result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
        fileOutputStream.close()
    } catch (e: IOException) {
        try {
            fileOutputStream?.close()
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
    }
    finally {
        try {
            fileOutputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return result
}
