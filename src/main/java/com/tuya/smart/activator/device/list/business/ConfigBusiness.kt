/*
 * Each call builds version-1.0, session-bound parameters, adds its post data and sends an
 * asynchronous request. The answer is parsed into the given type and passed to the listener.
 */
package com.tuya.smart.activator.device.list.business

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

/**
 * The cloud requests of the device-type search: whether search is offered, a page of device types
 * by keyword, and the report of the type chosen.
 */
class ConfigBusiness : Business() {

    private fun params(apiName: String): TuyaApiParams {
        val params = TuyaApiParams(apiName, "1.0")
        params.setSessionRequire(true)
        return params
    }

    fun supportSearch(listener: ResultListener<Boolean>) {
        // Sends no post data; the answer is parsed with the boxed java.lang.Boolean class.
        asyncRequest(params("tuya.m.device.category.search.support"), Boolean::class.javaObjectType, listener)
    }

    /**
     * keyword, pageNo and pageSize are sent as given; nothing here checks their ranges or an empty
     * keyword.
     */
    fun getDeviceType(pageNo: Int, pageSize: Int, keyword: String, listener: ResultListener<PageDevicesBean>) {
        val params = params("tuya.m.device.category.search")
        params.putPostData("keyword", keyword)
        params.putPostData("pageNo", pageNo)
        params.putPostData("pageSize", pageSize)
        asyncRequest(params, PageDevicesBean::class.java, listener)
    }

    /**
     * Reports the pid of the chosen product; the server's Boolean answer goes to the listener.
     */
    fun addDeviceChooseReport(pid: String, listener: ResultListener<Boolean>) {
        val params = params("tuya.m.device.category.choose.report")
        params.putPostData("pid", pid)
        asyncRequest(params, Boolean::class.javaObjectType, listener)
    }
}
