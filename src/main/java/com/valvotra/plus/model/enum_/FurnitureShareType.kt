package com.valvotra.plus.model.enum_

/**
 * Sharing scope of a furniture item; BOTH covers personal and group use.
 */
enum class FurnitureShareType{
    //个人
    PERSONAL,
    //组织
    GROUP,
    //通用
    BOTH
}
