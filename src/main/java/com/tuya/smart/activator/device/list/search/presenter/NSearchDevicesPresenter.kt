/*
 * Passes keyword searches and multi-language support checks to CategorySearchManager and reports
 * search failures and the support flag to an ISearchDevicesView.
 */
package com.tuya.smart.activator.device.list.search.presenter

import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView
import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.categorysearch.CategorySearchManager

class NSearchDevicesPresenter(val mSearchDevicesView: ISearchDevicesView) : DeviceChoosePresenter(){


    fun getDevicesByKeyword(keyword: String, pageNo: Int, pageSize: Int) {
        CategorySearchManager.search(keyword, pageNo, pageSize, object : IResultResponse<TyPageSearchBean> {
            // The error message and code are dropped, so the view learns only that the lookup
            // failed.
            override fun onError(errorMessage: String, errorCode: String) {
                mSearchDevicesView.onGetDevicesFailure()


            }

            override fun onSuccess(result: TyPageSearchBean) {

            }

        })
    }


    /**
     * The flag reaches the view only through the callback and is not returned to the caller.
     */
    fun isSupportSearch() {
        CategorySearchManager.isSupportMultiLang { supportSearch -> mSearchDevicesView.isSupportSearch(supportSearch) }
    }


}
