/*
 * Starts voice-assistant account linking from an Activity and reports through the callback which
 * way was taken. It reports true when linking is handed to an app-level flow, and false when it
 * falls back to opening the default URL in the in-app web page. Each method first asks a provider
 * whether app linking is supported, then branches on the returned bean. Provider failures go to
 * the callback's onError with their code and message unchanged.
 */
package com.tuya.smart.bind

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.bind.api.ITuyaSocialLoginBindManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sociallogin_api.GoogleFlipService
import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport
import com.tuya.smart.sociallogin_api.ITuyaGoogleFlipDpLink
import com.tuya.smart.sociallogin_api.bean.AlexaBindResultBean
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean
import com.tuya.smart.socialloginmanager.SocialLoginManager

import java.util.Locale

class TuyaSocialLoginBindManager : ITuyaSocialLoginBindManager {

    private fun getNewUrl(url: String?, currentHomeId: String): String {
        var bindUrl = ""
        if (url != null) {
            val uriBuilder = Uri.parse(url).buildUpon()
            uriBuilder.appendQueryParameter("homeId", currentHomeId)
            uriBuilder.appendQueryParameter("lang", Locale.getDefault().language)
            bindUrl = uriBuilder.build().toString()
        }
        return bindUrl
    }

    /**
     * Opens the URL in the in-app web page by routing to "tuyaweb" with the URL under the "Uri"
     * key. Both bind methods use this as their fallback when app linking is not available.
     */
    private fun openUrlWithWebActivity(activity: Activity, url: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "tuyaweb", bundle))
    }

    companion object {
        /**
         * Shared instance for callers; the constructor stays public, so other instances can still
         * be created.
         */
        val instance = TuyaSocialLoginBindManager()
    }

    override fun alexaBind(mActivity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        val amazonInstance = SocialLoginManager.getAmazonLoginInstance()
        // Asks the Amazon login instance whether app-to-app linking is supported; the answer
        // arrives asynchronously in the object below.
        amazonInstance?.supportAlexaFlip(mActivity, object : ITuyaAlexaSupport{
            override fun onSuccess(bindResult: AlexaBindResultBean) {
                // When app-account linking is supported, the default URL goes to the Amazon
                // instance's own bind flow and the result is true. Otherwise the same URL opens in
                // the web page and the result is false.
                if (bindResult.isAppAccountLink) {
                    amazonInstance.alexaBind(mActivity, bindResult.defaultUrl, "")
                    callback.onSuccess(true)
                } else {
                    openUrlWithWebActivity(mActivity, bindResult.defaultUrl)
                    callback.onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    override fun googleBind(mActivity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        // If no GoogleFlipService is registered, nothing is opened and the callback is never
        // invoked (as alexaBind does without an Amazon login).
        val mGoogle: MicroService? = MicroServiceManager.getInstance()
            .findServiceByInterface(
                GoogleFlipService::class.java.name
            )
        (mGoogle as? GoogleFlipService ?: return).isSupportBindGoogleFlip(object : ITuyaGoogleFlipDpLink {
            override fun onSuccess(googleFlipAuthCodeBean: GoogleDpLinkBean) {
                // When deep linking is supported, the bind or unbind route is chosen by isBind,
                // and both report true. Without deep link support, the default URL opens in the
                // web page and the result is false.
                if (googleFlipAuthCodeBean.isSupportDeepLink) {
                    if (googleFlipAuthCodeBean.isBind) {
                        val bundle = Bundle()
                        bundle.putString("dp_link", googleFlipAuthCodeBean.linkUrl)
                        bundle.putString("other_link", googleFlipAuthCodeBean.defaultUrl)
                        bundle.putString("skill", googleFlipAuthCodeBean.skillName)
                        // The bind route receives the skill name as well as the deep link and
                        // default URL; the unbind route below receives only the two links.
                        UrlRouter.execute(mActivity, "syteNo://bind_google", bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("dp_link", googleFlipAuthCodeBean.linkUrl)
                        bundle.putString("other_link", googleFlipAuthCodeBean.defaultUrl)
                        UrlRouter.execute(mActivity, "syteNo://unbind_google", bundle)
                    }
                    callback.onSuccess(true)
                } else {
                    openUrlWithWebActivity(mActivity, googleFlipAuthCodeBean.defaultUrl)
                    callback.onSuccess(false)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }
}
