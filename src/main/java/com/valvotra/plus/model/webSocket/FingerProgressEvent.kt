package com.valvotra.plus.model.webSocket

/**
 * 指纹验证进度 | 新增、验证。
 */
data class FingerProgressEvent(
    val lock: String,
    val progress: Int,//进度
    val timeout:Boolean                       //超时
)
