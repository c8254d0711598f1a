package com.valvotra.plus.model

/**坐站姿提醒配置*/
data class PositionConfig(
    val sit_height: Int,
    val stand_height: Int
)
