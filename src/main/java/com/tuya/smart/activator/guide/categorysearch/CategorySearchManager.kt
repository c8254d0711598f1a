package com.tuya.smart.activator.guide.categorysearch

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

/**
 * Singleton ICategorySearch that delegates to ActivatorGuideBusiness and adapts its listener
 * callbacks: the multi-language check collapses to a Boolean, and search forwards a paged result
 * or an error to the caller's IResultResponse.
 */
object CategorySearchManager : ICategorySearch {
    override fun isSupportMultiLang(supportCall: ((isSupport: Boolean) -> Unit)) {
        ActivatorGuideBusiness.isPidSearchSupportMultiLang(object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                bizResult?.let {
                    supportCall(it)
                } ?: supportCall(false)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                supportCall(false)
            }
        })
    }

    override fun search(searchKey: String, pageNum: Int, pageSize: Int, resultCall: IResultResponse<TyPageSearchBean>) {
        ActivatorGuideBusiness.getDeviceByPidSearch(searchKey, pageNum, pageSize, object : Business.ResultListener<TyPageSearchBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: TyPageSearchBean?, apiName: String?) {
                // A success with a null page produces no callback.
                bizResult?.let { resultCall.onSuccess(it) }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TyPageSearchBean?, apiName: String?) {
                // A failure without a response produces no callback.
                bizResponse?.let { resultCall.onError(it.errorMsg, it.errorCode) }
            }
        })
    }
}
