package com.valvotra.plus.model.webSocket

/**
 *  参数错误锁报警 {"lock":"AA:BB:CC:DD:FF:00","timestamp":"2024-10-21T11:25:23.428956" ,"code":"lockout","msg":"锁尝尽错误，6秒后恢复！，请留意！"}
 */
data class LockAlertEvent(
    val lock: String,//锁的MAC地址
    val code: String,//错误码
    var msg:String?="锁屏未关门，请注意。",
    val timestamp: String//时间 ISO 8601 格式字符串
)
