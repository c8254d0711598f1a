/*
 * Cuts the span from startMillSec to endMillSec out of a video file and writes it as an MP4
 * without re-encoding. One MediaExtractor finds the video and audio tracks. It copies every video
 * sample in range and then every audio sample, each pass with its own seek and select/unselect so
 * that reads return only that track. Timestamps are shifted back by the start time, and the
 * listener gets success(), failure(1) when there is no video track, or failure(2) when there is no
 * audio track.
 */
package com.tuya.smart.tuyasmart_videocutter.helper

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.tuya.smart.tuyasmart_videocutter.listener.MergeVideoListener
import java.nio.ByteBuffer

/**
 * description: 音频视频合并
 */
class VideoMergeUtil {
    /**
     * @param srcPath 源文件路径
     * @param destPath 目标路径
     * @param startMillSec 截取开始时间(毫秒)
     * @param endMillSec 截取结束时间(毫秒)
     */
    fun mergeVideo(
        srcPath: String,
        destPath: String,
        startMillSec: Long,
        endMillSec: Long,
        callBack: MergeVideoListener
    ) {
        // MediaExtractor——从文件中分离出视频或者音频的工具
        var audioExtractor = MediaExtractor()

        audioExtractor.apply {
            setDataSource(srcPath)
        }
        var trackCount = audioExtractor.trackCount

        var audioTrackIndex = -1
        var videoTrackIndex = -1
        for (i in 0 until trackCount) {
            var trackFormat = audioExtractor.getTrackFormat(i)
            // A track without a MIME string matches neither type, and when there are several
            // tracks of one kind the last one wins.
            var string = trackFormat.getString(MediaFormat.KEY_MIME) ?: ""
            if (string.contains("video/")) {
                videoTrackIndex = i
            } else if (string.contains("audio/")) {
                audioTrackIndex = i
            }
        }


        if (videoTrackIndex == -1) {
            audioExtractor.release()
            callBack.failure(1)
            return
        }

        if (audioTrackIndex == -1) {
            audioExtractor.release()
            callBack.failure(2)
            return
        }

        val videoFormat = audioExtractor.getTrackFormat(videoTrackIndex)
        val audioFormat = audioExtractor.getTrackFormat(audioTrackIndex)

        val mediaMuxer = MediaMuxer(
            destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
        )

        // Tracks must be added before start(); the returned indices route each sample to its
        // output track.
        val muxerVideoTrackIndex = mediaMuxer.addTrack(videoFormat)
        val muxerAudioTrackIndex = mediaMuxer.addTrack(audioFormat)

        // 开始合并
        mediaMuxer.start()


        // Audio samples reuse this buffer, so each must fit within the video track's
        // KEY_MAX_INPUT_SIZE.
        val byteBuffer = ByteBuffer.allocate(videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))

        audioExtractor.selectTrack(videoTrackIndex)

        val bufferInfo = MediaCodec.BufferInfo()
        // seekTo expects microseconds; the time checks below skip samples before the start.
        audioExtractor.seekTo(startMillSec * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

        while (true) {
            val readVideoSampleSize = audioExtractor.readSampleData(byteBuffer, 0)
            if (readVideoSampleSize < 0) {
                audioExtractor.unselectTrack(videoTrackIndex)
                break
            }

            val videoSampleTime = audioExtractor.sampleTime
            // A start of 2000 ms is 2,000,000 µs, so a keyframe at 1,960,000 µs reached by the
            // seek is skipped.
            if (videoSampleTime < (startMillSec * 1000)) {
                audioExtractor.advance()
                continue
            }
            // The end is inclusive: a sample exactly at endMillSec * 1000 is still written.
            if (videoSampleTime > (endMillSec * 1000)) {
                audioExtractor.unselectTrack(videoTrackIndex)
                break
            }

            val videoSampleFlag = audioExtractor.sampleFlags

            bufferInfo.size = readVideoSampleSize
            bufferInfo.flags = videoSampleFlag
            bufferInfo.offset = 0
            // A sample at 2,500,000 µs with a start of 2000 ms is written at 500,000 µs.
            bufferInfo.presentationTimeUs = videoSampleTime - (startMillSec * 1000)
            mediaMuxer.writeSampleData(muxerVideoTrackIndex, byteBuffer, bufferInfo)
            audioExtractor.advance()
        }

        // The video track was unselected above, so only audio is read now.
        audioExtractor.selectTrack(audioTrackIndex)

        val audioBufferInfo = MediaCodec.BufferInfo()
        // Seeks again because the video pass left the read position past the range or at end of
        // file.
        audioExtractor.seekTo(startMillSec * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        while (true) {
            val readAudioSampleSize = audioExtractor.readSampleData(byteBuffer, 0)
            if (readAudioSampleSize < 0) {
                audioExtractor.unselectTrack(audioTrackIndex)
                break
            }

            val videoSampleTime = audioExtractor.sampleTime
            if (videoSampleTime < (startMillSec * 1000)) {
                audioExtractor.advance()
                continue
            }
            if (videoSampleTime > (endMillSec * 1000)) {
                audioExtractor.unselectTrack(audioTrackIndex)
                break
            }

            val videoSampleFlag = audioExtractor.sampleFlags

            audioBufferInfo.size = readAudioSampleSize
            audioBufferInfo.flags = videoSampleFlag
            audioBufferInfo.offset = 0
            audioBufferInfo.presentationTimeUs = videoSampleTime - startMillSec * 1000

            mediaMuxer.writeSampleData(muxerAudioTrackIndex, byteBuffer, audioBufferInfo)
            audioExtractor.advance()
        }

        // stop() finalizes the MP4 and must come before release(); exceptions from the extractor
        // or muxer are not caught here.
        mediaMuxer.stop()
        mediaMuxer.release()
        audioExtractor.release()
        callBack.success()
    }
}
