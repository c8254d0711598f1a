package com.valvotra.plus.model

/**
 * 轮播图
 */
data class BannerData (
    val banners: List<Banner>?,
)
