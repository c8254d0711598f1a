/*
 * Fetches guide info for a given type through ActivatorGuideBusiness and converts that call's
 * Business.ResultListener callbacks into the module's IResultResponse, so callers never see the
 * network types. The result arrives later through the callback, not as a return value.
 */
package com.tuya.smart.activator.guide.info.usecase

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.contract.IGuideInfoUseCase
import com.tuya.smart.activator.guide.model.business.ActivatorGuideBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class GuideInfoUseCase : IGuideInfoUseCase {

    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        ActivatorGuideBusiness.getGuideInfo(
            type,
            object : Business.ResultListener<TyGuideInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: TyGuideInfoBean?,
                    apiName: String?
                ) {
                    // A null bizResponse becomes empty strings for both arguments, so onError
                    // never gets null. The message is passed first and the code second.
                    callback.onError(
                        bizResponse?.errorMsg ?: "",
                        bizResponse?.errorCode ?: ""
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: TyGuideInfoBean?,
                    apiName: String?
                ) {
                    // bizResult may be null and is forwarded as is. bizResponse and apiName are
                    // ignored on success.
                    callback.onSuccess(bizResult)
                }

            })
    }
}
