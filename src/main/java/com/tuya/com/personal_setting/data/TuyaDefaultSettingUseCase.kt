/*
 * Implements the setting use case for a Context. Menu clicks are dispatched by their tag to the
 * URL router. Logout and user-info updates are forwarded to the login helper and the user SDK, and
 * their results are relayed to the caller. The menu list comes from a repository created together
 * with this object.
 */
package com.tuya.com.personal_setting.data

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personalsdk.usecase.ITuyaSettingUseCase
import com.tuya.smart.sdk.api.IResultCallback
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.helper.LoginHelper

class TuyaDefaultSettingUseCase(context: Context) : ITuyaSettingUseCase{

    var mContext: Context = context


    var settingRepository = SettingRepositoryImpl()

    /**
     * A null or empty uri ends the call without routing.
     */
    private  fun gotoUrlActivity(menuBean: MenuBean) {
        val uri = menuBean.uri
        if (TextUtils.isEmpty(uri)) {
            return
        }
        UrlRouter.execute(mContext, uri)
    }

    override fun executeMenuBean(menu: MenuBean?) {
        // The menu must be non-null, because the !! throws NullPointerException otherwise. The
        // "cache" tag first broadcasts global_clear_event and then runs clearCache. "about" routes
        // only when the uri is non-empty. Any other tag passes its uri straight to the router
        // without that check.
        when (menu!!.tag) {
            "cache" -> {
                UrlRouter.sendEvent("global_clear_event")
                clearCache()
            }
            "about" -> gotoUrlActivity(menu)
            else -> UrlRouter.execute(mContext, menu.uri)
        }
    }

    override fun exitLogin(listener: ILogoutCallback?) {
        // The wrapper lets the caller pass a null listener; both outcomes are relayed unchanged.
        LoginHelper.logout2(object : ILogoutCallback{
            override fun onError(errorCode: String?, errorMsg: String?) {
                listener?.onError(errorCode, errorMsg)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        })
    }

    override fun getCacheSize(): String? {
        return ""
    }

    override fun getSettingMenuLit(): ArrayList<MenuBean>? {
        // Needs the repository list to be non-null and an ArrayList at runtime for the cast to
        // succeed; the local source builds an ArrayList.
        return settingRepository.settingMenuList as ArrayList<MenuBean>
    }

    override fun updateUserInfo(callback: IResultCallback?) {
        // Relays both outcomes to the optional callback.
        TuyaHomeSdk.getUserInstance().updateUserInfo(object : IResultCallback{
            override fun onError(
                code: String?,
                error: String?
            ) {
                callback?.onError(code, error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }

    override fun clearCache() {

    }
}
