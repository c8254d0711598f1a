package com.valvotra.plus.model.webSocket

/**
 * 台面连接事件
 * status:success/failed(连接成功/失败) ip:address/''(连接的wifi ip/清空ip)
 */
data class FurnitureConnectEvent(
    val status: String,//success/failed(连接成功/失败)
    val ip: String//连接的wifi ip/清空ip
)
