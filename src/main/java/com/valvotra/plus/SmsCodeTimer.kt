/*
 * Keeps one timestamp in process memory; it reads zero until the first setLastSendTime call.
 */
package com.valvotra.plus

/**
 * 远程开门验证码最近一次获取的时间（毫秒）。开门页据此计算 180 秒倒计时的剩余时间；只保存在进程内存中。
 */
object SmsCodeTimer {
    private var sendTime = 0L

    fun getLastSendTime(): Long = sendTime

    fun setLastSendTime(time: Long) {
        sendTime = time
    }
}
