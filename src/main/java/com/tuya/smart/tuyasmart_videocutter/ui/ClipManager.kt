/*
 * Reads a video's duration and publishes it, with thumbnail spacing and a default clip range,
 * through two LiveData holders for observers. The videoInfo and videoClip getters stay null until
 * setData has run and the posted values have been delivered on the main thread.
 */
package com.tuya.smart.tuyasmart_videocutter.ui

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.tuya.smart.tuyasmart_videocutter.Config
import com.tuya.smart.tuyasmart_videocutter.bean.ClipInfo
import com.tuya.smart.tuyasmart_videocutter.bean.VideoInfo
import com.tuya.smart.tuyasmart_videocutter.helper.getVideoDuration

import java.io.IOException

import kotlin.math.ceil

class ClipManager(private val context: Context) {

    val videoInfoLD = MutableLiveData<VideoInfo>()
    val videoClipLD = MutableLiveData<ClipInfo>()

    val videoClip: ClipInfo?
        get() = videoClipLD.value

    val videoInfo: VideoInfo?
        get() = videoInfoLD.value


    /**
     * 设置媒体源并计算其他参数
     *
     * @param mediaPath 媒体路径
     */
    @Throws(IOException::class)
    fun setData(mediaPath: String) {
        val videoInfo = VideoInfo()
        videoInfo.mMediaPath = mediaPath
        // If this throws, nothing below runs and neither LiveData is posted.
        videoInfo.duration = getVideoDuration(context, videoInfo.mMediaPath)

        val defaultClipInfo = ClipInfo()
        // The default clip always starts at zero and ends at the smaller of the duration and 60000
        // ms.
        defaultClipInfo.startClipMillSec = 0L
        // 设置默认lenght为 60s以内
        if (videoInfo.duration > 60 * 1000L) {
            // 最多显示60s内的片段
            defaultClipInfo.endClipMillSec = 60 * 1000L
            videoInfo.thumbGap = Config.thumbGap
            // For example, a 95000 ms video with a 5000 ms gap gives ceil(19.0) = 19 thumbnails,
            // and a partial last gap still counts as one.
            videoInfo.thumbCount = ceil(videoInfo.duration * 1.0f / videoInfo.thumbGap).toInt()
        } else {
            defaultClipInfo.endClipMillSec = videoInfo.duration
            // Videos of 60 s or less always get 10 thumbnails spread over their whole length, so a
            // 45000 ms video gets a 4500 ms gap.
            videoInfo.thumbGap = (videoInfo.duration / 10).toInt()
            videoInfo.thumbCount = 10
        }
        this.videoInfoLD.postValue(videoInfo)
        this.videoClipLD.postValue(defaultClipInfo)
    }
}
