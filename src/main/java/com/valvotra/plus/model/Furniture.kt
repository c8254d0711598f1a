package com.valvotra.plus.model

/**
 * 家具设备
 */
data class Furniture(
    val bound: Boolean, //是否绑定
    val extra_properties: Map<String, Any>, //扩展属性
    val furniture_id: String, // 家具 ID
    val group: Group?, // 组信息
    val name: String, // 家具名
    val connection: ConnectStatus?,
    val owner: User?, // 拥有者
    val product: Product, // 商品信息
    val space: Space? // 空间信息
)
