/*
 * Builds and sends the cloud requests behind the category guide. Each public method starts from
 * params, which names the API at version 1.0 and marks it as needing a session, then adds its post
 * fields and hands the request to the Business base class together with the class the reply is
 * parsed into. Results come back only through the ResultListener passed in; nothing is cached
 * here.
 */
package com.tuya.smart.activator.guide.model.business

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

/**
 * The cloud requests of the device category guide: the category levels, one product's pairing
 * details, the pairing guide and the product search.
 */
object ActivatorGuideBusiness : Business() {

    private const val API_CATEGORY_DEFAULT = "tuya.m.device.category.level.default.list"
    private const val API_CATEGORY_LEVEL_2 = "tuya.m.device.category.level2.list"
    private const val API_CATEGORY_LEVEL_3_DETAIL = "tuya.m.device.category.level3.detail"
    private const val API_GUIDE_INFO = "tuya.m.device.activator.lead.get"
    private const val API_SEARCH_SUPPORT = "tuya.m.device.category.search.support"
    private const val API_SEARCH = "tuya.m.device.category.search"

    /**
     * Every request in this object goes through this helper, so each one carries version 1.0 and
     * requires a session.
     */
    private fun params(apiName: String): TuyaApiParams {
        val params = TuyaApiParams(apiName, "1.0")
        params.setSessionRequire(true)
        return params
    }

    fun getDeviceLevelDefaultData(listener: ResultListener<CategoryResultBean>) {
        asyncRequest(params(API_CATEGORY_DEFAULT), CategoryResultBean::class.java, listener)
    }

    fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        listener: ResultListener<ArrayList<CategoryLevelTwoBean>>
    ) {
        val params = params(API_CATEGORY_LEVEL_2)
        params.putPostData("level1Code", levelCode)
        params.putPostData("type", type)
        // asyncArrayList parses the reply as a list of CategoryLevelTwoBean, matching the
        // ArrayList the listener expects, where asyncRequest would parse a single object.
        asyncArrayList(params, CategoryLevelTwoBean::class.java, listener)
    }

    fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        listener: ResultListener<CategoryLevelThirdBean>
    ) {
        val params = params(API_CATEGORY_LEVEL_3_DETAIL)
        // bizType and bizValue are sent as given; the class does not check that they belong
        // together.
        params.putPostData("bizType", bizType)
        params.putPostData("bizValue", bizValue)
        asyncRequest(params, CategoryLevelThirdBean::class.java, listener)
    }

    fun getGuideInfo(type: Int, listener: ResultListener<TyGuideInfoBean>) {
        val params = params(API_GUIDE_INFO)
        params.putPostData("type", type)
        asyncRequest(params, TyGuideInfoBean::class.java, listener)
    }

    fun isPidSearchSupportMultiLang(listener: ResultListener<Boolean>) {
        // javaObjectType gives java.lang.Boolean; Boolean::class.java would be the primitive
        // boolean class, which does not match the boxed value the listener receives.
        asyncRequest(params(API_SEARCH_SUPPORT), Boolean::class.javaObjectType, listener)
    }

    fun getDeviceByPidSearch(
        searchKey: String,
        pageNum: Int,
        pageSize: Int,
        listener: ResultListener<TyPageSearchBean>
    ) {
        val params = params(API_SEARCH)
        params.putPostData("keyword", searchKey)
        // The caller's pageNum goes out under the key pageNo, alongside the page size.
        params.putPostData("pageNo", pageNum)
        params.putPostData("pageSize", pageSize)
        asyncRequest(params, TyPageSearchBean::class.java, listener)
    }
}
