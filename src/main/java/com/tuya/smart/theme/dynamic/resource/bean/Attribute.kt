package com.tuya.smart.theme.dynamic.resource.bean

/** One XML attribute as read by the parser. */
data class Attribute(
    val namespace: String,
    val name: String,
    val value: String,
    val type: String
)
