package com.valvotra.plus.model.webSocket

/**
 * 升降器高度事件
 */
data class LifterHeightEvent(
    val height: Int
)
