/*
 * Chooses the reset guide video URL for a category-three bean from its display data, keyed by the
 * bean's first link mode type.
 */
package com.tuya.smart.activator.device.list.data

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

class DevListNetworkResetDataProvider: DevListResetDataProvider {

    companion object {
        const val EMPTY_STRING = ""
    }

    override fun getVideoUrl(model: CategoryLevelThirdBean): String {
        // Only the first link mode type is used; an empty linkModeTypes makes this index throw
        // rather than return an empty string.
        val pairModeType = model.linkModeTypes[0]
        // A null display skips the when and yields EMPTY_STRING. Each listed ConfigModeEnum type
        // maps to one display field, and any unlisted type also yields EMPTY_STRING.
        return model.display?.let {
            when (pairModeType) {
                ConfigModeEnum.EZ.type -> {
                    it.ezVideoUrl
                }
                ConfigModeEnum.AP.type -> {
                    it.apVideoUrl
                }
                ConfigModeEnum.ZIGSUB.type -> {
                    it.zigsubVideoUrl
                }
                ConfigModeEnum.QC.type -> {
                    it.qcVideoUrl
                }
                ConfigModeEnum.NB.type -> {
                    it.nbVideoUrl
                }
                ConfigModeEnum.GPRS.type -> {
                    it.gprsVideoUrl
                }
                ConfigModeEnum.BT.type -> {
                    it.btVideoUrl
                }
                ConfigModeEnum.WN.type -> {
                    it.wcVideoUrl
                }
                ConfigModeEnum.SUB433.type -> {
                    it.sub433VideoUrl
                }
                ConfigModeEnum.QRCODE.type -> {
                    it.qrVideoUrl
                }
                ConfigModeEnum.QC_NO_WIFI.type -> {
                    it.qccellularVideoUrl
                }
                else -> {
                    EMPTY_STRING
                }
            }
        } ?: EMPTY_STRING
    }

}
