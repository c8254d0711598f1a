package com.valvotra.plus.model.enum_

/**
 * 扫描绑定方式
 */
enum class ScanTypeEnum{

    //二维码扫描加SN绑定（蓝牙绑定）
    QRCODE_PLUS_SN

}
