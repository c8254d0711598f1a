/*
 * Holds video-cutter constants; thumbGap works out to MAX_SELECTION / 10 = 6000 ms, and 2 would be
 * used only if that quotient were 1 or less.
 */
package com.tuya.smart.tuyasmart_videocutter

class Config {
    companion object {
        //视频帧缩略图的间隔时间(毫秒)
        val thumbGap: Int get() = (if (MAX_SELECTION / 10 > 1) MAX_SELECTION / 10 else 2).toInt()

        //视频剪切的最短时间
        const val MIN_SELECTION = 15000

        //视频剪切的最大时间
        const val MAX_SELECTION = 60000L

        //默认缩略图张数
        const val DEFAULT_FRAME_COUNT = 10

        //更新ThumbView视图控件
        const val MSG_UPDATE = 1
    }
}
