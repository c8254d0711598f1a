/*
 * Fetches category entries for a gateway product id through ConfigBusiness and keeps the latest
 * result in a list owned by the model. Outcomes are reported through BaseModel's resultSuccess and
 * resultError with the GET_LIST codes, which the presenter receives as message codes. getList is
 * meant to be read after the success code arrives.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.content.Context
import com.tuya.smart.activator.auto.ui.sub.ConfigBusiness
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class SubDeviceConfigHelpListModel(
    ctx: Context,
    handler: SafeHandler
) : BaseModel(ctx, handler), Contract.Model {

    /**
     * The presenter switches on these codes, so they must stay distinct.
     */
    companion object {
        const val GET_LIST_SUCCESS = 0
        const val GET_LIST_FAILED = 1
    }

    private val mList: ArrayList<CategoryLevelThirdBean> = arrayListOf()

    /**
     * Created on first use, by either a query or onDestroy.
     */
    private val mBusiness by lazy { ConfigBusiness() }

    override fun onDestroy() {
        mBusiness.onDestroy()
    }

    override fun queryList(gwPid: String) {
        mBusiness.requestCategoryLevel1ByGwPid(gwPid, object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
            override fun onSuccess(businessResponse: BusinessResponse?, categoryLevelThirdBeans: ArrayList<CategoryLevelThirdBean>, s: String?) {
                // The list is replaced rather than appended, so repeated queries do not pile up
                // duplicates.
                mList.clear()
                mList.addAll(categoryLevelThirdBeans)
                resultSuccess(GET_LIST_SUCCESS, null)
            }

            override fun onFailure(businessResponse: BusinessResponse?, maps: ArrayList<CategoryLevelThirdBean>?, s: String?) {
                // Error code and message may be null when there is no response object.
                resultError(GET_LIST_FAILED, businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    override fun getList() = mList

}
