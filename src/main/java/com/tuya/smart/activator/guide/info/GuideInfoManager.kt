/*
 * Singleton IGuideInfo that forwards guide-info requests to a single GuideInfoUseCase, created
 * lazily on first use and reused for all later calls.
 */
package com.tuya.smart.activator.guide.info

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.usecase.GuideInfoUseCase

object GuideInfoManager : IGuideInfo {

    private val guideInfoUseCase: GuideInfoUseCase by lazy { GuideInfoUseCase() }
    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        guideInfoUseCase.getGuideInfo(type, callback)
    }
}
