package com.valvotra.plus.model

/**
 * Daily usage statistics for one desk and owner; kcal may be absent.
 */
data class HealthyBehavior(
    val average_time: Int, //平均时间
    val count: Int,
    val day: String, //统计日期
    val desk_id: String, //桌子id
    val kcal: Double?, //卡路里投入量
    val longest_time: Int, //最长时间
    val owner_id: String,  //用户id
    val pos: String, //高度
    val top: Boolean,
    val total_time: Int//总时长
)
