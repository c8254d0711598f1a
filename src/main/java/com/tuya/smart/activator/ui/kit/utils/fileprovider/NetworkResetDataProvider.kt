/*
 * Supplies per-mode reset guidance for device pairing screens, drawn from the category that
 * ActivatorContext currently targets. Every method takes a mode integer and compares it with the
 * type values of ConfigModeEnum or of the category's link modes. It then reads the matching step
 * list or display field. No state is kept: each call fetches the category again, so results follow
 * whatever ActivatorContext holds at that moment. String getters fall back to EMPTY_STRING when
 * the category, its display object, the mode match or the field is missing, and both boolean
 * methods build on getStepData.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

import android.text.TextUtils
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum.*
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import java.util.Collections

class NetworkResetDataProvider : ResetDataProvider {

    /**
     * Scans the category's link modes in list order and returns the lead list of the first entry
     * whose link mode equals mode, so later entries with the same mode are never read. For
     * example, with link modes for EZ and AP, passing AP.type returns the AP entry's lead list.
     */
    override fun getStepData(mode: Int): List<LinkModeStepBean> {
        if (ActivatorContext.getTargetActivatorCategory() != null) {
            ActivatorContext.getTargetActivatorCategory()?.let {
                if (null != it.getLinkModes()) {
                    for (linkModeBean in it.getLinkModes()!!) {
                        if (linkModeBean.getLinkMode() == mode)
                            return linkModeBean.getLeadList()
                    }
                }
            }
        }
        // Reached when no category is targeted, it has no link modes, or none matches mode;
        // callers get an empty list rather than null.
        return Collections.emptyList()
    }

    override fun getVideoUrl(mode: Int): String {
        // Starts as the empty string so that a mode no branch below handles still yields an empty
        // result.
        var videoUrl: String? = EMPTY_STRING
        if (ActivatorContext.getTargetActivatorCategory() == null) {
            return videoUrl ?: EMPTY_STRING
        } else {
            ActivatorContext.getTargetActivatorCategory()?.let {
                // Without a display object no mode has anything to read, so the method returns
                // early instead of entering the when.
                if (null == it.getDisplay()) {
                    return EMPTY_STRING
                }
                when (mode) {
                    ConfigModeEnum.EZ.type -> {
                        videoUrl = it.getDisplay()?.getEzVideoUrl()
                    }
                    ConfigModeEnum.AP.type -> {
                        videoUrl = it.getDisplay()?.getApVideoUrl()
                    }
                    ConfigModeEnum.ZIGSUB.type -> {
                        videoUrl = it.getDisplay()?.getZigsubVideoUrl()
                    }
                    ConfigModeEnum.QC.type -> {
                        videoUrl = it.getDisplay()?.getQcVideoUrl()
                    }
                    ConfigModeEnum.NB.type -> {
                        videoUrl = it.getDisplay()?.getNbVideoUrl()
                    }
                    ConfigModeEnum.GPRS.type -> {
                        videoUrl = it.getDisplay()?.getGprsVideoUrl()
                    }
                    ConfigModeEnum.BT.type -> {
                        videoUrl = it.getDisplay()?.getBtVideoUrl()
                    }
                    ConfigModeEnum.WN.type -> {
                        // WN reads the Wc-named getter, unlike the other modes, whose getter
                        // prefix follows the enum name.
                        videoUrl = it.getDisplay()?.getWcVideoUrl()
                    }
                    ConfigModeEnum.SUB433.type -> {
                        videoUrl = it.getDisplay()?.getSub433VideoUrl()
                    }
                    ConfigModeEnum.QRCODE.type -> {
                        videoUrl = it.getDisplay()?.getQrVideoUrl()
                    }
                    ConfigModeEnum.QC_NO_WIFI.type -> {
                        videoUrl = it.getDisplay()?.getQccellularVideoUrl()
                    }
                }
            }

        }
        // A branch that matched but read a null field leaves videoUrl null; the elvis turns that
        // into the empty string, so the result is never null.
        return videoUrl ?: EMPTY_STRING
    }

    /**
     * Same lookup as getVideoUrl but reads the per-mode tip text; WN again maps to the Wc getter,
     * and any other mode returns the empty string.
     */
    override fun getFullDesc(mode: Int): String {
        var fullDesc: String? = EMPTY_STRING
        if (ActivatorContext.getTargetActivatorCategory() == null) {
            return fullDesc ?: EMPTY_STRING
        } else {
            ActivatorContext.getTargetActivatorCategory()?.let {
                if (null == it.getDisplay()) {
                    return EMPTY_STRING
                }
                when (mode) {
                EZ.type -> {
                    fullDesc = it.getDisplay()?.getEzTip()
                }
                AP.type -> {
                    fullDesc = it.getDisplay()?.getApTip()
                }
                ZIGSUB.type -> {
                    fullDesc = it.getDisplay()?.getZigsubTip()
                }
                QC.type -> {
                    fullDesc = it.getDisplay()?.getQcTip()
                }
                NB.type -> {
                    fullDesc = it.getDisplay()?.getNbTip()
                }
                GPRS.type -> {
                    fullDesc = it.getDisplay()?.getGprsTip()
                }
                BT.type -> {
                    fullDesc = it.getDisplay()?.getBtTip()
                }
                WN.type -> {
                    fullDesc = it.getDisplay()?.getWcTip()
                }
                SUB433.type -> {
                    fullDesc = it.getDisplay()?.getSub433Tip()
                }
                QRCODE.type -> {
                    fullDesc = it.getDisplay()?.getQrTip()
                }
                QC_NO_WIFI.type -> {
                    fullDesc = it.getDisplay()?.getQccellularTip()
                }
            }
            }
        }
        return fullDesc ?: EMPTY_STRING
    }

    /**
     * Returns the per-mode help page URL from the display object, with the same fallbacks as
     * getVideoUrl.
     */
    override fun getOldH5Url(mode: Int): String {
        var h5Url: String? = EMPTY_STRING
        if (ActivatorContext.getTargetActivatorCategory() == null) {
            return h5Url ?: EMPTY_STRING
        } else {
            ActivatorContext.getTargetActivatorCategory()?.let {
                if (null == it.getDisplay()) {
                    return EMPTY_STRING
                }
                when (mode) {
                EZ.type -> {
                    h5Url = it.getDisplay()?.getEzHelpUrl()
                }
                AP.type -> {
                    h5Url = it.getDisplay()?.getApHelpUrl()
                }
                ZIGSUB.type -> {
                    h5Url = it.getDisplay()?.getZigsubHelpUrl()
                }
                QC.type -> {
                    h5Url = it.getDisplay()?.getQcHelpUrl()
                }
                NB.type -> {
                    h5Url = it.getDisplay()?.getNbHelpUrl()
                }
                GPRS.type -> {
                    h5Url = it.getDisplay()?.getGprsHelpUrl()
                }
                BT.type -> {
                    h5Url = it.getDisplay()?.getBtHelpUrl()
                }
                WN.type -> {
                    h5Url = it.getDisplay()?.getWcHelpUrl()
                }
                SUB433.type -> {
                    h5Url = it.getDisplay()?.getSub433HelpUrl()
                }
                QRCODE.type -> {
                    h5Url = it.getDisplay()?.getQrHelpUrl()
                }
                QC_NO_WIFI.type -> {
                    h5Url = it.getDisplay()?.getQccellularHelpUrl()
                }
            }
            }
        }
        return h5Url ?: EMPTY_STRING
    }

    /**
     * True only when a category is targeted and getStepData finds a non-empty lead list for mode;
     * a null category short-circuits to false before the step lookup runs.
     */
    override fun isHasStepReset(mode: Int): Boolean {
        return ActivatorContext.getTargetActivatorCategory()
            ?.let { getStepData(mode).isNotEmpty() } ?: false
    }

    /**
     * Chooses the button label for mode from the display object. For EZ, AP, QC, WN and
     * QC_NO_WIFI, a non-empty tip-confirm text replaces the add-button text; the other modes use
     * the add-button text alone.
     */
    override fun getBtnText(mode: Int): String {
        var btnText: String? = EMPTY_STRING
        if (ActivatorContext.getTargetActivatorCategory() == null) {
            return btnText ?: EMPTY_STRING
        } else {
            ActivatorContext.getTargetActivatorCategory()?.let {
                if (null == it.getDisplay()) {
                    return EMPTY_STRING
                }
                when (mode) {
                        EZ.type -> {
                            btnText = it.getDisplay()?.getEzAddBtText()
                            // Example: with an EZ add-button text of "Add" and an EZ tip-confirm
                            // text of "Next", the result is "Next"; if the confirm text is null or
                            // empty, TextUtils.isEmpty is true and "Add" is kept.
                            if (!TextUtils.isEmpty(it.getDisplay()?.getEzTipConfirm())) btnText =
                                it.getDisplay()?.getEzTipConfirm()
                        }
                        AP.type -> {
                            btnText = it.getDisplay()?.getApAddBtText()
                            if (!TextUtils.isEmpty(it.getDisplay()?.getApTipConfirm())) btnText =
                                it.getDisplay()?.getApTipConfirm()
                        }
                        ZIGSUB.type -> {
                            btnText = it.getDisplay()?.getZigsubAddBtText()
                        }
                        QC.type -> {
                            btnText = it.getDisplay()?.getQcAddBtText()
                            if (!TextUtils.isEmpty(it.getDisplay()?.getQcTipConfirm())) btnText =
                                it.getDisplay()?.getQcTipConfirm()
                        }
                        NB.type -> {
                            btnText = it.getDisplay()?.getNbAddBtText()
                        }
                        GPRS.type -> {
                            btnText = it.getDisplay()?.getGprsAddBtText()
                        }
                        BT.type -> {
                            btnText = it.getDisplay()?.getBtAddBtText()
                        }
                        WN.type -> {
                            btnText = it.getDisplay()?.getWcAddBtText()
                            if (!TextUtils.isEmpty(it.getDisplay()?.getWcTipConfirm())) btnText =
                                it.getDisplay()?.getWcTipConfirm()
                        }
                        SUB433.type -> {
                            btnText = it.getDisplay()?.getSub433AddBtText()
                        }
                        QRCODE.type -> {
                            btnText = it.getDisplay()?.getQrAddBtText()
                        }
                        QC_NO_WIFI.type -> {
                            btnText = it.getDisplay()?.getQccellularAddBtText()
                            if (!TextUtils.isEmpty(it.getDisplay()?.getQccellularTipConfirm())) btnText =
                                it.getDisplay()?.getQccellularTipConfirm()
                        }
                    }
                    }
            }
        // A null add-button text with no usable confirm text ends here as the empty string.
        return btnText ?: EMPTY_STRING
    }

    /**
     * Returns the per-mode tip icon URL, with the same empty-string fallbacks as the other display
     * getters.
     */
    override fun getFullIconUrl(mode: Int): String {
        var fullIconUrl: String? = EMPTY_STRING
        if (ActivatorContext.getTargetActivatorCategory() == null) {
            return fullIconUrl ?: EMPTY_STRING
        } else {
            ActivatorContext.getTargetActivatorCategory()?.let {
                if (null == it.getDisplay()) {
                    return EMPTY_STRING
                }
                when (mode) {
                EZ.type -> {
                    fullIconUrl = it.getDisplay()?.getEzTipIconUrl()
                }
                AP.type -> {
                    fullIconUrl = it.getDisplay()?.getApTipIconUrl()
                }
                ZIGSUB.type -> {
                    fullIconUrl = it.getDisplay()?.getZigsubTipIconUrl()
                }
                QC.type -> {
                    fullIconUrl = it.getDisplay()?.getQcTipIconUrl()
                }
                NB.type -> {
                    fullIconUrl = it.getDisplay()?.getNbTipIconUrl()
                }
                GPRS.type -> {
                    fullIconUrl = it.getDisplay()?.getGprsTipIconUrl()
                }
                BT.type -> {
                    fullIconUrl = it.getDisplay()?.getBtTipIconUrl()
                }
                WN.type -> {
                    fullIconUrl = it.getDisplay()?.getWcTipIconUrl()
                }
                SUB433.type -> {
                    fullIconUrl = it.getDisplay()?.getSub433TipIconUrl()
                }
                QRCODE.type -> {
                    fullIconUrl = it.getDisplay()?.getQrTipIconUrl()
                }
                QC_NO_WIFI.type -> {
                    fullIconUrl = it.getDisplay()?.getQccellularTipIconUrl()

                }
                }
            }
        }
        return fullIconUrl ?: EMPTY_STRING
    }

    /**
     * Returns true when any of these holds: no targeted category, isEnableLead is false, or no
     * lead list exists for mode. Because || evaluates left to right, the non-null assertion on the
     * category is only reached after the null test has failed. Example: a category with
     * isEnableLead true and a three-step lead list for mode gives false; with an empty lead list
     * it gives true. Unlike isHasStepReset, this checks isEnableLead, so a category with steps but
     * isEnableLead false makes both methods return true.
     */
    override fun isUseFullReset(mode: Int): Boolean {
        return null == ActivatorContext.getTargetActivatorCategory()
                || !ActivatorContext.getTargetActivatorCategory()!!.isEnableLead
                || !(getStepData(mode).isNotEmpty())
    }

    companion object {
        /**
         * Shared fallback for every string getter in this class; as a public const, callers can
         * compare results against it.
         */
        const val EMPTY_STRING = ""
    }
}
