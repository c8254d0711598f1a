package com.tuya.smart.safety.base.data

import android.text.TextUtils
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.user.api.IGetRegionCallback
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personalsdk.usecase.ITuyaSafetyUseCase
import com.tuya.smart.safety.SafetyRouteConstants
import com.tuya.smart.safety.base.business.AuthManageBusiness
import com.syteno.stencil.bean.MenuBean

/**
 * The account and security menu, what a tap on one of its rows opens, the regions of a country code and the
 * two-step login setting.
 */
internal class TuyaDefaultSafetyUseCase : ITuyaSafetyUseCase {

    /**
     * Built together with the use case, so the choice of data source is fixed for this instance.
     */
    var safetyrepositoryImpl: SafetyrepositoryImpl = SafetyrepositoryImpl()

    override fun getRegionListWithCountryCode(
        countryCode: String?,
        callback: IGetRegionCallback?
    ) {
        // The regions (server domains) a phone code may sign in to come from the SDK's user service.
        TuyaHomeSdk.getUserInstance().getRegionListWithCountryCode(countryCode, callback)
    }

    override fun mDoubleLoginSetting(listener: Business.ResultListener<Boolean>?, mfaOn: Int?) {
        // 1 turns the two-step login verification on, anything else off.
        AuthManageBusiness().setDoubleLogin(listener, if (mfaOn == 1) 1 else 0)
    }

    override fun executeMenuBean(menu: MenuBean) {
        val context = MicroContext.getApplication()
        // Rows that bind or change a phone number, an email or the gesture password open their pages by route
        // name, as SafetyRouteConstants does; other rows open their own target.
        val target = when (menu.tag) {
            "bindPhone" -> SafetyRouteConstants.ACTIVITY_BIND_CELLPHONE_STYLE1
            "bindEmail" -> SafetyRouteConstants.ACTIVITY_BIND_EMAIL_STYLE1
            "phoneNumber", "email" -> "change_phone_email"
            "gestureSetting" -> SafetyRouteConstants.ACTIVITY_GESTURE_GUIDE
            "gestureChange" -> SafetyRouteConstants.ACTIVITY_RESET_GESTURE
            else -> menu.uri
        }
        if (!TextUtils.isEmpty(target)) {
            UrlRouter.execute(context, target)
        }
    }

    override fun getSafeMenuLit(): ArrayList<MenuBean>? {
        return safetyrepositoryImpl.getSafetyMenuList()
    }

}
