package com.valvotra.plus.model

/**
 * 轮播图
 */
data class Banner (
    val click_url: String,
    val description: String,
    val img_url: String,
    val seq: Int,
)
