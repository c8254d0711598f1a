package com.valvotra.plus.model

/**
 * 家具详情
 */
data class FurnitureInfoData(
    val furniture: Furniture?,
    val user_permission: String // 用户权限
)
