package com.valvotra.plus.model.webSocket

/**
 * WebSocket 推送的事件枚举
 */
enum class EventName(val eventName:String) {
    /**
     * Each constant maps to the event string pushed over WebSocket; the payload is parsed into the
     * data class of the same name.
     */
    LifterHeightEvent("ws.lifter.height"),//升降器高度（cm）
    FingerProgressEvent("ws.fingerprint.progress"),//指纹验证进度 {"lock":"锁唯一key","progress":8,"timeout":false} timeout 超时
    /**
     * Code 0 is normal, 1 means the lifter reached its highest or lowest limit, 2 is a collision
     * or overcurrent error.
     */
    LifterStateEvent("ws.lifter.state"),//升降杆错误 code：0: 正常，1: 走到极限，处于最高点或最低点。2: 碰撞报错，模式过流。 msg：错误信息
    TableLockStateEvent("ws.lockout.state"),//桌面锁状态 locked true 已锁定 false未锁定
    FingerLockStateEvent("ws.lock.state"),//指纹锁状态
    //台面连接状态变更的事件
    FurnitureConnectEvent("ws.furniture.connection"),//status:success/failed(连接成功/失败) ip:address/''(连接的wifi ip/清空ip)
    LockAlertEvent("ws.lock.alert")//参数错误锁报警 {"lock":"AA:BB:CC:DD:FF:00","timestamp":"2024-10-21T11:25:23.428956" ,"code":"lockout","msg":"锁尝尽错误，6秒后恢复！，请留意！"}

}
