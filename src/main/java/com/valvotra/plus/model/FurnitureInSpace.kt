package com.valvotra.plus.model

/**
 * 空间中的家具
 */
data class FurnitureInSpace(
    val name: String,// 家具名
    val furniture_id: String, // 家具 ID,
    val product_id: String, // 产品 ID,
    var icon: String = "", // 图标
    var alias: String = "",
    var min_version:Int = 0 // 最低版本号
)
