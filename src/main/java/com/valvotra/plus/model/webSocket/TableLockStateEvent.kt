package com.valvotra.plus.model.webSocket

/**
 * 桌面锁状态 locked true 已锁定 false未锁定
 */
data class TableLockStateEvent(val locked:Boolean)
