package com.valvotra.plus.model.enum_

/**
 * 产品类型
 */
enum class ProductEnum(var productId:String) {
    //总裁桌 DEMC2826 会议桌 DLGW0001
    EXECUTIVE("DEMC2826"),STATION("DLGW0001")
}
