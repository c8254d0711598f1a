/*
 * Group with id, optional owner and properties; isSelect starts false and can change.
 */
package com.valvotra.plus.model

data class Group(
    val name: String,
    val group_id: String,
    val owner: User?, // 拥有者
    val extra_properties: Map<String, Any>?, // 扩展属性
    var isSelect: Boolean = false,
)
