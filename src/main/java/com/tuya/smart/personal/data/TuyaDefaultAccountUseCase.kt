/*
 * Implements the account use case by reading menus through AccountRepositoryImpl and forwarding
 * nickname, temperature-unit and avatar requests to the Tuya Home SDK user instance. Each SDK call
 * wraps the caller's callback in an adapter that forwards success and error. Null-safe calls let
 * the caller pass a null callback. Reading the temperature unit goes through TempUnitHelper, not
 * the SDK.
 */
package com.tuya.smart.personal.data

import android.content.Context
import com.tuya.smart.android.network.http.pin.CertPinRefresher
import com.tuya.smart.android.user.api.IBooleanCallback
import com.tuya.smart.android.user.api.IReNickNameCallback
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personalsdk.usecase.ITuyaAccountUseCase
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.enums.TempUnitEnum
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.helper.TempUnitHelper
import java.io.File
import java.util.ArrayList

class TuyaDefaultAccountUseCase(context: Context) : ITuyaAccountUseCase {

    var mContext = context
    /**
     * Built with the use case, so the config file is parsed once for each use case instance.
     */
    var accountrepository: IAccountRepository = AccountRepositoryImpl()
    override fun getAccountMenuList(): ArrayList<MenuBean>? {
        return accountrepository.getMenuList()
    }

    override fun executeMenuBean(menu: MenuBean?) {
    }

    override fun getTempUnit(): String? {
        return TempUnitHelper.loadTempUnit()
    }

    override fun reNickName(nickName: String?, callback: IReNickNameCallback?) {
        // The SDK method name reRickName is used as it stands.
        TuyaHomeSdk.getUserInstance().reRickName(nickName, object : IReNickNameCallback {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onError(code: String, error: String) {
                callback?.onError(code, error)
            }
        })
    }

    override fun setTempUnit(unit: TempUnitEnum?, callback: CertPinRefresher.IResultCallback?) {
        TuyaHomeSdk.getUserInstance().setTempUnit(unit, object : IResultCallback {
            // The caller's callback takes only a message, so the SDK error code is dropped here.
            override fun onError(code: String, error: String) {
                callback?.onError(error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }

    override fun uploadUserAvatar(file: File?, callback: IBooleanCallback?) {
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(file, object : IBooleanCallback {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            // Nullable code and message are passed through unchanged.
            override fun onError(code: String?, error: String?) {
                callback?.onError(code, error)
            }
        })
    }

}
