/*
 * Routes personal-center actions to login and third-party binding services that are looked up
 * through the micro-service manager. jumpThirdService picks a route from the bean's attribute key.
 * The Alexa route asks the Amazon login instance whether flip binding is supported, and the Google
 * Home route asks GoogleFlipService for deep-link info. Every fallback opens the bean's URL
 * through openUrlWithWebActivity. A loading view is shown before each support check and is hidden
 * as the first step of every callback. The two login helpers do nothing, or answer false, when
 * LoginUserService is not registered.
 */
package com.tuya.smart.personal.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.sociallogin_api.GoogleFlipService
import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin
import com.tuya.smart.sociallogin_api.ITuyaGoogleFlipDpLink
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean
import com.tuya.smart.socialloginmanager.SocialLoginManager
import com.tuya.smart.statapi.StatService
import com.tuya.smart.uispecs.component.ProgressUtils

object ThirdServiceUtils {

    /**
     * 进入完善用户信息页面
     */
    fun gotoCompleteUserInfoViewController(mContext: Context) {
        // Looks up LoginUserService by its interface name; if it is not registered, the safe call
        // skips navigation silently.
        val service = (MicroContext.getServiceManager()
            .findServiceByInterface<LoginUserService>(LoginUserService::class.java.getName()))
        service?.gotoCompleteUserInfoViewController(mContext)
    }

    /**
     * 是否是临时账号
     */
    fun isTemporaryUser(): Boolean {
        val service = (MicroContext.getServiceManager()
            .findServiceByInterface<LoginUserService>(LoginUserService::class.java.getName()))
        // A missing login service counts as not temporary.
        return service?.isTemporaryUser ?: false
    }

    fun jumpThirdService(bean: SingleServiceBean, context: Context) {
        // The attribute key selects one of three routes: ECHO_SUPPORT, GOOGLE_HOME_SUPPORT, or a
        // plain web page for any other key.
        val isEchoSupport = "ECHO_SUPPORT" == bean.getAttributeKey()

        if (isEchoSupport) {
            // Without an Amazon login instance, the Alexa route goes straight to the web page.
            val amazonLoginInstance: ITuyaAmazonLogin? = SocialLoginManager.getAmazonLoginInstance()
            if (amazonLoginInstance != null) {
                // The loading view stays up until the support callback hides it.
                ProgressUtils.showLoadViewInPage(context)
                // The context is cast with as?, so a non-Activity context passes null rather than
                // throwing.
                amazonLoginInstance.supportAlexaFlip(context as? Activity, object: ITuyaAlexaSupport {
                    override fun support(b: Boolean) {
                        ProgressUtils.hideLoadingViewInPage()
                        // When flip is supported, a stat event is recorded and Alexa binding
                        // starts with the bean's URL and title; otherwise the URL opens in the web
                        // page.
                        if (b) {
                            (MicroContext.getServiceManager()
                                .findServiceByInterface<MicroService>(StatService::class.java.getName()) as StatService).event("84dd2aead73558e6501eee6a32b6c5e1")
                            amazonLoginInstance.alexaBind(context as? Activity, bean.getUrl(), bean.getTitle())
                        } else {
                            openUrlWithWebActivity(context as? Activity, bean.getUrl())
                        }
                    }
                })
            } else {
                openUrlWithWebActivity(context as? Activity, bean.getUrl())
            }
        } else if ("GOOGLE_HOME_SUPPORT" == bean.getAttributeKey()) {
            // The loading view is hidden first in both onFailure and onSuccess.
            ProgressUtils.showLoadViewInPage(context)
            (MicroServiceManager.getInstance()
                .findServiceByInterface<MicroService>(GoogleFlipService::class.java.getName()) as GoogleFlipService)
                .isSupportBindGoogleFlip(object : ITuyaGoogleFlipDpLink {
                    override fun onFailure() {
                        ProgressUtils.hideLoadingViewInPage()
                        openUrlWithWebActivity(context as? Activity, bean.getUrl())
                    }

                    override fun onSuccess(googleFlipAuthCodeBean: GoogleDpLinkBean) {
                        ProgressUtils.hideLoadingViewInPage()
                        // With deep link support, a bound state routes to bind_google with
                        // dp_link, other_link and skill, and an unbound state routes to
                        // unbind_google without skill. Without deep link support, the web page
                        // opens.
                        if (googleFlipAuthCodeBean.isSupportDeepLink) {
                            if (googleFlipAuthCodeBean.isBind) {
                                val bundle = Bundle()
                                bundle.putString("dp_link", googleFlipAuthCodeBean.linkUrl)
                                bundle.putString("other_link", bean.getUrl())
                                bundle.putString("skill", googleFlipAuthCodeBean.skillName)
                                UrlRouter.execute(context, "syteNo://bind_google", bundle)
                            } else {
                                val bundle = Bundle()
                                bundle.putString("dp_link", googleFlipAuthCodeBean.linkUrl)
                                bundle.putString("other_link", bean.getUrl())
                                UrlRouter.execute(context, "syteNo://unbind_google", bundle)
                            }
                        } else {
                            openUrlWithWebActivity(context as? Activity, bean.getUrl())
                        }
                    }
                })
        } else {
            openUrlWithWebActivity(context as? Activity, bean.getUrl())
        }
    }
    /**
     * webActivity
     */
    fun openUrlWithWebActivity(activity: Activity?, url: String?) {
        // The URL goes under the key "Uri" to the "tuyaweb" route, built with the activity even
        // when it is null.
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                activity,
                "tuyaweb",
                bundle
            )
        )
    }
}
