/*
 * Serves the "my" page: menus come from MyPageRepositoryImpl and executeMenuBean handles a tap. A
 * tap skips items without a tag and sends temporary users of login-only items to complete their
 * account. Otherwise it reports the item's event name and clears its red dot. It then routes to
 * the item's URI, with a phone-binding route swapped in for the verify item. The login service is
 * looked up from MicroContext's service manager each time it is needed.
 */
package com.tuya.smart.personal.data

import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.user.model.IUser
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.utils.StatUtils
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.helper.PushErrorReporter
import java.util.ArrayList

class TuyaDefaultMyUseCase(context: Context) : ITuyaMyPageUseCase {

    private val mContext = context
    val myPageRepository: IMyPageRepository = MyPageRepositoryImpl()
    override fun getMenuList(): ArrayList<MenuBean>? {
        return myPageRepository.getMenuList()
    }

    override fun executeMenuBean(menu: MenuBean) {

        // Without a tag, nothing is tracked or routed, even if the item has a URI.
        if (TextUtils.isEmpty(menu.tag)) {
            return
        }


        // 必须登录账号才能使用的功能
        when (menu.tag) {
            "moreService", "help" -> {
                // Returning here skips both event tracking and routing for temporary users.
                if (isTemporaryUser()) {
                    gotoCompleteUserInfoViewController()
                    return
                }
            }
        }


        //1.点击埋点
        var trackId = menu.eventName
        if (!TextUtils.isEmpty(trackId)) {
            // Names with the "event_" prefix, such as "event_profile_phone", go to
            // PushErrorReporter; all other names go to StatUtils.
            if (trackId.startsWith("event_")) {
                PushErrorReporter.reportErrorLegacy(mContext, trackId)
            } else {
                StatUtils.event(trackId)
            }
        }

        if (menu.isNeedShowRedDot){
            // Only the in-memory bean changes. Nothing here resets the stored flags, so a later
            // getMenuList can set the dot again.
            menu.isNeedShowRedDot =false
        }
        //2.路由跳转
        var uri = menu.uri;
        val icon = menu.icon
        if (!TextUtils.isEmpty(icon)) {
            if ("personal_me_verify" == icon) {
                val mine: IUser = TuyaHomeSdk.getUserInstance()
                // The !! throws a NullPointerException if the SDK has no current user.
                val user: User = mine.getUser()!!
                 // This replaces the item's own URI: users without a mobile number go to binding,
                 // and the rest go to changing their number.
                 uri =
                    if (TextUtils.isEmpty(user.mobile)) RouterConstants.getUri("bind_cellphone") else RouterConstants.getUri(
                        "bind_cellphone_change"
                    )
            }
        }

        // An empty URI means no navigation, although tracking has already run.
        if (!TextUtils.isEmpty(uri)){
            UrlRouter.execute(mContext,uri)
        }
    }

    /**
     * A missing login service counts as a non-temporary user, so the tap proceeds.
     */
    private fun isTemporaryUser(): Boolean {
        val loginUserService =
            MicroContext.getServiceManager()
                .findServiceByInterface(LoginUserService::class.java.name) as LoginUserService?
        return loginUserService?.isTemporaryUser() ?: false
    }

    /**
     * Does nothing if the login service cannot be found.
     */
    private fun gotoCompleteUserInfoViewController() {
        val loginUserService =
            MicroContext.getServiceManager()
                .findServiceByInterface(LoginUserService::class.java.name) as LoginUserService?
        loginUserService?.gotoCompleteUserInfoViewController(mContext)
    }

}
