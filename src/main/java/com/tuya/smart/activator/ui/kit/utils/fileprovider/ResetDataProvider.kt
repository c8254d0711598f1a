/*
 * Declares the per-mode queries for reset guidance: step lists, video, help and icon URLs,
 * description and button text, plus two flags.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean

interface ResetDataProvider {

    fun getStepData(mode: Int):List<LinkModeStepBean>

    fun getVideoUrl(mode: Int):String?

    fun getFullDesc(mode: Int):String

    fun getOldH5Url(mode: Int):String

    fun isHasStepReset(mode: Int):Boolean

    fun getFullIconUrl(mode: Int):String

    fun isUseFullReset(mode: Int):Boolean

    fun getBtnText(mode: Int):String

}
