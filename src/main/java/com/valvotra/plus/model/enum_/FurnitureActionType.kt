package com.valvotra.plus.model.enum_

/**
 * 台面动作
 */
enum class FurnitureActionType{
    //操作权限
    ADMIN,
    //无权限
    NONE,
    //小手控
    BIND,
    //使用
    USE
}
