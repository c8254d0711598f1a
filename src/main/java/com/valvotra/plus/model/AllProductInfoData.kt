package com.valvotra.plus.model

/**
 * 所有产品信息
 */
data class AllProductInfoData(
    val products: List<Product>,
)
