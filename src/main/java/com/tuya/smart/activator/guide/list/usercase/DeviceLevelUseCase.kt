/*
 * Wraps each ActivatorGuideBusiness request so that its Business.ResultListener outcome is
 * delivered through IResultResponse. Failures pass on the response's error message and code, each
 * replaced by an empty string when the response or the field is null. Successes forward the result
 * unchecked, possibly null. Nothing is cached or validated here; DeviceLevelCacheUseCase does
 * both.
 */
package com.tuya.smart.activator.guide.list.usercase

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelUseCase
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

open class DeviceLevelUseCase : IDeviceLevelUseCase {

    /**
     * Delivers the whole default result, which holds the level-one list, the default level-two
     * list and the gateway list.
     */
    override fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>) {
        ActivatorGuideBusiness.getDeviceLevelDefaultData(object : Business.ResultListener<CategoryResultBean> {
            override fun onFailure(response: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
                callback.onError(response?.errorMsg?:"", response?.errorCode?:"")
            }

            override fun onSuccess(response: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
                callback.onSuccess(result)
            }
        })
    }

    /**
     * Sends the same default request as getDeviceLevelDefaultData and keeps only its level-one
     * list; a null result or a missing list reaches the callback as null.
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        ActivatorGuideBusiness.getDeviceLevelDefaultData(object : Business.ResultListener<CategoryResultBean> {
            override fun onFailure(response: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
                callback.onError(response?.errorMsg?:"", response?.errorCode?:"")
            }

            override fun onSuccess(response: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
                callback.onSuccess(result?.level1List)
            }
        })
    }

    override fun getDeviceLevelSecondData(levelCode : String,type:Int,callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        // The listener is typed with ArrayList, and the result is passed on as a List.
        ActivatorGuideBusiness.getDeviceLevelSecondData(levelCode,type,object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>> {
            override fun onFailure(response: BusinessResponse?, result: ArrayList<CategoryLevelTwoBean>?, apiName: String?) {
                callback.onError(response?.errorMsg?:"", response?.errorCode?:"")
            }

            override fun onSuccess(response: BusinessResponse?, result: ArrayList<CategoryLevelTwoBean>?, apiName: String?) {
                callback.onSuccess(result)
            }
        })
    }

    /**
     * bizType and bizValue go to the request unchanged, and a null detail arrives as a null
     * success.
     */
    override fun getDeviceLevelThirdDetailData(bizType : Int,bizValue: String,callback: IResultResponse<CategoryLevelThirdBean>) {
        ActivatorGuideBusiness.getDeviceLevelThirdDetailData(bizType,bizValue,object : Business.ResultListener<CategoryLevelThirdBean> {
            override fun onFailure(response: BusinessResponse?, result: CategoryLevelThirdBean?, apiName: String?) {
                callback.onError(response?.errorMsg?:"", response?.errorCode?:"")
            }

            override fun onSuccess(response: BusinessResponse?, result: CategoryLevelThirdBean?, apiName: String?) {
                callback.onSuccess(result)
            }
        })
    }
}
