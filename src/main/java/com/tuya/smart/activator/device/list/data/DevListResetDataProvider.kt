package com.tuya.smart.activator.device.list.data

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

/**
 * The reset-guide video of a device category (its first pairing mode).
 */
interface DevListResetDataProvider {

    /**
     * Takes the whole product bean, so the URL can depend on its modes and display.
     */
    fun getVideoUrl(model: CategoryLevelThirdBean): String
}
