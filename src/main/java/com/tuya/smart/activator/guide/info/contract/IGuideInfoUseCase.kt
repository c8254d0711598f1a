package com.tuya.smart.activator.guide.info.contract

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

/**
 * Loads the pairing guide of a type from the cloud.
 */
interface IGuideInfoUseCase {

    /**
     * The guide comes back only through callback; nothing is returned.
     */
    fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>)
}
