/*
 * Wraps one cloud call that lists the sub-device categories for a gateway product id.
 */
package com.tuya.smart.activator.auto.ui.sub

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

/**
 * The sub-device categories a gateway product can pair, from the cloud.
 */
class ConfigBusiness : Business() {

    fun requestCategoryLevel1ByGwPid(
        gwPid: String,
        listener: ResultListener<ArrayList<CategoryLevelThirdBean>>
    ) {
        // The call needs a logged-in session, posts gwPid, and delivers the reply to listener
        // parsed as a list of CategoryLevelThirdBean.
        val params = TuyaApiParams(API_SUB_CATEGORY_LIST, "1.0")
        params.setSessionRequire(true)
        params.putPostData("gwPid", gwPid)
        asyncArrayList(params, CategoryLevelThirdBean::class.java, listener)
    }

    companion object {
        const val API_SUB_CATEGORY_LIST = "tuya.m.device.gw.sub.category.list"
    }
}
