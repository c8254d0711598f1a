package com.valvotra.plus.model

/**
 *  某一天的健康数据
 */
data class OneDayHealthyData(
    val day: String,
    val sit: HealthyBehavior?,
    val stand: HealthyBehavior?
)
