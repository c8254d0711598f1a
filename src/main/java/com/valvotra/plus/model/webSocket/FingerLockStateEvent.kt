package com.valvotra.plus.model.webSocket

/**
 * 指纹锁状态推送事件
 */
data class FingerLockStateEvent(
    val lock : String,
    val mac: String,//MAC地址
    val battery : Int,//电池电量
    val lock_on : Boolean,//是否开锁
    val lock_model : String,//锁型号
    val fingerprint_amount : Int,//指纹数量
    val state : String //wifi未配网 ：unprovisioned；
)
