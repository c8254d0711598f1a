package com.tuya.smart.safety.base.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.user.api.IGetRegionCallback
import com.tuya.smart.personalsdk.usecase.ITuyaSafetyUseCase
import com.syteno.stencil.bean.MenuBean

/**
 * Only the menu lookup is implemented; the other calls throw NotImplementedError.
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
        TODO("Not yet implemented")
    }

    override fun mDoubleLoginSetting(listener: Business.ResultListener<Boolean>?, mfaOn: Int?) {
        TODO("Not yet implemented")
    }

    override fun executeMenuBean(menu: MenuBean) {
        TODO("Not yet implemented")
    }

    override fun getSafeMenuLit(): ArrayList<MenuBean>? {
        return safetyrepositoryImpl.getSafetyMenuList()
    }

}
