/*
 * Declares the lifecycle of a video player wrapper: give it a media path and a view, create and
 * configure the player, control play, pause, seek and speed, read duration and position, then
 * release it.
 */
package com.tuya.smart.tuyasmart_videocutter.player

import com.google.android.exoplayer2.ui.PlayerView

interface VideoPlayer {
    fun setMediaSource(mediaPath: String)
    fun setPlayerView(playerView: PlayerView)
    // exoplayer创建、初始化
    fun initPlayer()

    // 播放器参数配置
    fun setupPlayer()

    // 开始播放
    fun startPlayer()

    // 暂停播放器
    fun pausePlayer()

    // 关闭播放器，并释放相关资源
    fun releasePlayer()

    // 跳转到指定位置播放
    fun seekToPosition(position: Long)

    // 设置倍速播放
    fun setPlaySpeed(speed: Float)

    // 获取音视频总时长
    fun getDuration(): Int

    // 获取当前播放进度
    fun getPlayerCurrentPosition(): Int

    // 获取当前播放状态是否为播放状态
    fun isPlaying(): Boolean

    // 设置为相框预览模式
    fun enableFramePreviewMode()

}
