package com.tuya.smart.activator.guide.info

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

/**
 * The pairing guide of a type.
 */
interface IGuideInfo {

    /**
     * The guide comes back only through callback; nothing is returned.
     */
    fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>)
}
