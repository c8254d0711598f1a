/*
 * Builds the account-security menu from the signed-in user and the app's config, without reading a
 * menu file. getSafetyMenuList returns four sections in a fixed order: account rows from
 * addAccount, the inherited old-domain section, the password, gesture and two-step section from
 * rePassword, and the inherited terminate-account section. Each row carries a tag string that
 * names its action, such as "bindPhone" or "gestureSwitch". rePassword also parses the user's
 * extras JSON into the isAppOpen and isCheckOn fields, and those fields then decide the two-step
 * verification row.
 */
package com.tuya.smart.safety.base.data.source

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.country.api.service.LoginCountryService
import com.tuya.smart.personal.R
import com.tuya.smart.safety.SafetyRouteConstants
import com.tuya.smart.safety.base.model.AccountModel
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.bean.IMenuBean

class SafetyLocalDataSource : BaseSafetyDataSource() {

    /**
     * Set only inside rePassword, to true when mfa.appOpen is 1. It is written only when the
     * appOpen key is present, so a parse that finds no such key leaves the value from an earlier
     * call.
     */
    private var isAppOpen = false
    /**
     * True when mfa.personOpen is 1. It is read only when isAppOpen is true, and then it picks the
     * switch state of the verification row.
     */
    private var isCheckOn = false

    override fun getSafetyMenuList(): List<List<IMenuBean>>? {
        return defaultMenuBeans
    }

    /**
     * Rebuilt on every read: each access calls all four builders again, so the rows reflect the
     * current user and config. The !! assertions mean a null from addAccount, getOldDomainMenu or
     * addmenuTerminateAccount throws NullPointerException rather than dropping that section.
     */
    private val defaultMenuBeans: List<List<IMenuBean>>?
        get() {
            val menuBeans: MutableList<List<IMenuBean>> = ArrayList<List<IMenuBean>>()
            val menuList0 = addAccount()
            menuBeans.add(menuList0!!)
            val menuList1 = getOldDomainMenu()
            menuBeans.add(menuList1!!)
            val menuList2 = rePassword()
            menuBeans.add(menuList2)
            val menuList3 = addmenuTerminateAccount()
            menuBeans.add(menuList3!!)
            return menuBeans
        }

    /**
     * The change-password row always comes first. Gesture rows follow only when PackConfig key
     * is_gesture_support is true, and that key falls back to the bool resource of the same name. A
     * two-step verification switch comes last, when the user's extras enable it.
     */
    private fun rePassword(): List<IMenuBean> {
        val securityItems: MutableList<IMenuBean> = ArrayList<IMenuBean>()
        // Declared var because it is reassigned to a new bean for the verification row further
        // down.
        var rePasswordBean = IMenuBean()
        rePasswordBean.title =
            MicroContext.getApplication().getString(R.string.ty_change_login_keyword)
        rePasswordBean.itemContentDesc =
            MicroContext.getApplication().getString(R.string.auto_test_center_changepw)
        rePasswordBean.click = "1"
        rePasswordBean.tag = "password"
        securityItems.add(rePasswordBean)
        // 是否开启支持手势密码
        if (PackConfig.getBoolean(
                "is_gesture_support",
                TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_gesture_support)
            )
        ) {
            // 如果已经设置了手势，显示手势开关
            if (isSetGesturePassword()) {
                // With a gesture already set, two rows are added: a switch, and a change row
                // routed to change_gesture. The switch gets switchMode 1 when AccountModel reports
                // that the gesture must be entered, and 2 otherwise.
                val gesturePasswordSwitch = IMenuBean()
                gesturePasswordSwitch.tag = "gestureSwitch"
                gesturePasswordSwitch.title =
                    MicroContext.getApplication().getString(R.string.ty_profile_gesture)
                if (AccountModel.isNeedInputGesturePassword()) {
                    gesturePasswordSwitch.switchMode = 1
                } else {
                    gesturePasswordSwitch.switchMode = 2
                }
                gesturePasswordSwitch.itemContentDesc =
                    MicroContext.getApplication()
                        .getString(R.string.auto_test_center_gesture)
                gesturePasswordSwitch.switchBtnContentDesc =
                    MicroContext.getApplication()
                        .getString(R.string.auto_test_gesture_password_open)

                securityItems.add(gesturePasswordSwitch)
                // 修改手势密码
                val changeGesturePassword = IMenuBean()
                changeGesturePassword.tag = "gestureChange"
                changeGesturePassword.title =
                    MicroContext.getApplication().getString(R.string.ty_change_gesture)
                changeGesturePassword.itemContentDesc =
                    MicroContext.getApplication()
                        .getString(R.string.auto_test_center_change_gesture)
                changeGesturePassword.click = "1"
                changeGesturePassword.target =
                    SafetyRouteConstants.getUri("change_gesture")
                securityItems.add(changeGesturePassword)
            } else {
                // 若未设置手势密码，显示手势设置引导页
                val gesturePassword = IMenuBean()
                gesturePassword.title = MicroContext.getApplication()
                    .getString(R.string.ty_profile_gesture)
                gesturePassword.subTitle = MicroContext.getApplication()
                    .getString(R.string.ty_gesture_not_set)
                gesturePassword.itemContentDesc =
                    MicroContext.getApplication()
                        .getString(R.string.auto_test_center_gesture)
                gesturePassword.click = "1"
                gesturePassword.tag = "gestureSetting"
                gesturePassword.target =
                    SafetyRouteConstants.getUri("gesture_guide")
                securityItems.add(gesturePassword)
            }
        }
        val userService = TuyaHomeSdk.getUserInstance()
        val user = userService.getUser()
        // The extras are not parsed, and no verification row is added, when there is no user, no
        // extras, or regFrom is in 3..8 inclusive. For example, regFrom 5 skips this block, while
        // regFrom 2 or 10 enters it.
        if (user != null &&
            user.getExtras() != null && !(user.regFrom >= 3 && user.regFrom <= 8)
        ) {
            val map = user.getExtras()
            if (map!!.containsKey("setting")) {
                var jsonObj: JSONObject? = null
                try {
                    // map["setting"] is converted with toString and parsed with fastjson.
                    // Malformed text throws JSONException, which is caught, so the menu still
                    // builds and both flags keep their earlier values.
                    jsonObj = JSON.parseObject(map["setting"].toString())
                    if (jsonObj.getJSONObject("mfa") != null) {
                        val mfaObj = jsonObj.getJSONObject("mfa")
                        // personOpen is read only when appOpen is present. For example,
                        // {"mfa":{"appOpen":1,"personOpen":0}} gives isAppOpen true and isCheckOn
                        // false, so the row appears with switchMode 2.
                        if (mfaObj.getInteger("appOpen") != null) {
                            val appOpen = mfaObj.getInteger("appOpen")
                            isAppOpen = appOpen != null && appOpen == 1
                            if (mfaObj.getInteger("personOpen") != null) {
                                val personOpen = mfaObj.getInteger("personOpen")
                                isCheckOn = personOpen != null && personOpen == 1
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // A fresh bean is created so the change-password row already in the list is left
            // unchanged.
            if (isAppOpen) {
                rePasswordBean = IMenuBean()
                rePasswordBean.tag = "loginVertify"
                rePasswordBean.title =
                    MicroContext.getApplication().getString(R.string.login_twice_vertify_switch)
                if (isCheckOn) {
                    rePasswordBean.switchMode = 1
                } else {
                    rePasswordBean.switchMode = 2
                }
                securityItems.add(rePasswordBean)
            }
        }
        return securityItems
    }

    /**
     * 账号信息菜单
     *
     * @return 账号相关菜单列表
     */
    fun addAccount(): List<IMenuBean>? {
        // With no signed-in user the list is empty. Otherwise it opens with a spacer row (tag
        // "empty", titleSize 16), followed by the phone, email and third-party rows.
        val accountList: MutableList<IMenuBean> = ArrayList<IMenuBean>()
        val userService = TuyaHomeSdk.getUserInstance()
        val user = userService.getUser()
        if (null == user) {
            return accountList
        }
        var user0 = IMenuBean()
        user0.tag = "empty"
        user0.titleSize = 16
        accountList.add(user0)
        user0 = IMenuBean()

        val mobile = user.getMobile()
        val phoneCode = user.getPhoneCode()
        val email = user.getEmail()

        // True only when the user has an email but no mobile number.
        var recommendPhone = false
        if (!TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)) {
            recommendPhone = true
        }
        // The service is looked up by its interface name and cast. Its country config is split on
        // commas, and the parts are compared with the user's phone code.
        val loginCountryService =
            MicroContext.getServiceManager()
                .findServiceByInterface<Any?>(LoginCountryService::class.java.getName()) as LoginCountryService
        val countryConfig = loginCountryService.getCountryConfig(MicroContext.getApplication())
        if (!TextUtils.isEmpty(countryConfig)) {
            val _list = listOf<String?>(*countryConfig!!.split(",".toRegex())
                .toTypedArray())
            // With a country config, a phone row is shown when the phone code is in the list or
            // recommendPhone is false. For example, with config "86,1", phone code "44", an email
            // and no mobile, recommendPhone is true and 44 is not listed, so no phone row is
            // added.
            if (_list.contains(phoneCode) || !recommendPhone) {
                if (TextUtils.isEmpty(mobile)) {
                    user0.title =
                        MicroContext.getApplication().getString(R.string.phone_number)
                    user0.click = "1"
                    user0.subTitle =
                        MicroContext.getApplication().getString(R.string.never_bind)
                    user0.tag = "bindPhone"
                    user0.itemContentDesc =
                        MicroContext.getApplication()
                            .getString(R.string.auto_test_center_phone)
                    user0.target = ""
                } else {
                    user0.title =
                        MicroContext.getApplication().getString(R.string.phone_number)
                    user0.subTitle = user.getMobile()
                    user0.click = ""
                    user0.tag = "phoneNumber"
                }
                accountList.add(user0)
            }
        } else if (TextUtils.isEmpty(mobile)) {
            // Without a country config, only an unbound phone gets a row: a clickable bind prompt.
            // A bound mobile shows no row on this path.
            user0.title =
                MicroContext.getApplication().getString(R.string.phone_number)
            user0.click = "1"
            user0.subTitle =
                MicroContext.getApplication().getString(R.string.never_bind)
            user0.tag = "bindPhone"
            user0.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_center_phone)
            user0.target = ""
            accountList.add(user0)
        }

        // An email row is always added. A bound email shows the address, tag "email" and no click
        // value; an empty email gives a clickable "bindEmail" row instead.
        user0 = IMenuBean()
        if (!TextUtils.isEmpty(email)) {
            user0.title =
                MicroContext.getApplication().getString(R.string.login_change_email)
            user0.subTitle = user.getEmail()
            user0.tag = "email"
        } else {
            user0.title = MicroContext.getApplication().getString(R.string.login_email)
            user0.click = "1"
            user0.subTitle =
                MicroContext.getApplication().getString(R.string.never_bind)
            user0.tag = "bindEmail"
            user0.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_center_phone)
            user0.target = ""
        }
        accountList.add(user0)
        user0 = IMenuBean()
        user0.tag = "thirdAccount"
        var name: String? = ""
        // regFrom codes 3 to 7 and 10 pick a localized third-party account label. Any other code
        // leaves name empty, so the thirdAccount row, whose subtitle is the SNS nickname, is
        // omitted.
        when (user.getRegFrom()) {
            3 -> {
                name = MicroContext.getApplication().getString(R.string.account_qq)
            }

            4 -> {
                name = MicroContext.getApplication().getString(R.string.account_weibo)
            }

            5 -> {
                name = MicroContext.getApplication().getString(R.string.account_facebook)
            }

            6 -> {
                name = MicroContext.getApplication().getString(R.string.account_twitter)
            }

            7 -> {
                name = MicroContext.getApplication().getString(R.string.account_wechat)
            }

            10 -> {
                name = MicroContext.getApplication().getString(R.string.account_google)
            }
        }
        if (!TextUtils.isEmpty(name)) {
            user0.title = name
            user0.subTitle = user.getSnsNickname()
            accountList.add(user0)
        }
        return accountList
    }
}
