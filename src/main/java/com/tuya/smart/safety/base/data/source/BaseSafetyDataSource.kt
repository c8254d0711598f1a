/*
 * Builds the rows of an account and security settings menu from the logged-in user held by
 * TuyaHomeSdk, the country config service, pack config flags and a stored preference. Each builder
 * returns a new list with zero or one IMenuBean, so a caller can join whichever lists it needs.
 * Rows are told apart by tag strings such as "email" or "bindPhone". The click, switchMode and
 * target fields carry each row's interaction. loginVerifyMenu writes the two instance flags, and
 * they keep their values across later calls on the same instance. The gesture builders share
 * isSetGesturePassword, so for a given preference state either the setup row or the change and
 * switch rows can appear, never both.
 */
package com.tuya.smart.safety.base.data.source

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.tuya.smart.android.base.bean.CountryBean
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.country.api.service.LoginCountryService
import com.tuya.smart.personal.R
import com.tuya.smart.safety.SafetyRouteConstants
import com.tuya.smart.safety.base.model.AccountModel
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.helper.CountryUtils
import java.util.Arrays

/**
 * Every builder reads the current user again on each call, so its result follows the live session
 * rather than a cached copy.
 */
open class BaseSafetyDataSource : ISafetyDataSource {
    /**
     * app考虑双重验证开关是否打开
     */
    private var isAppOpen = false

    /**
     * 当前双重验证开关是否打开
     */
    private var isCheckOn = false

    /**
     * Gives no composed menu here. Because the class is open, a subclass can override this and
     * assemble the menu from the builder methods below.
     */
    override fun getSafetyMenuList(): List<List<IMenuBean>>? {
        return null
    }

    /**
     * Gives an empty list, not null, when there is no user or the email is blank. For a logged-in
     * user, exactly one of this method and bindEmailMenu adds a row, because they test the same
     * email in opposite ways.
     */
    fun accountEmailMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val user = TuyaHomeSdk.getUserInstance().user
        if (user != null) {
            val userEmail = user.email
            val item = IMenuBean()
            if (!TextUtils.isEmpty(userEmail)) {
                item.title =
                    MicroContext.getApplication()
                        .getString(R.string.login_change_email)
                item.subTitle = user.email
                item.tag = "email"
                list.add(item)
            }
        }
        return list
    }

    /**
     * The row only appears when the country config string is non-empty and the phone number is
     * non-empty. A non-empty phone makes isOnlyEmail false, so the country check can never block
     * this row.
     */
    fun accountMobileMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val user = TuyaHomeSdk.getUserInstance().user
        if (user != null) {
            var item = IMenuBean()
            val userPhone = user.mobile
            val code = user.phoneCode
            // True only for a user who has an email but no phone number.
            val isOnlyEmail = (!TextUtils.isEmpty(user.email) && TextUtils.isEmpty(userPhone))
            val service =
                MicroContext.getServiceManager()
                    .findServiceByInterface<LoginCountryService>(
                        LoginCountryService::class.java.name
                    )
            val countryLimits =
                service.getCountryConfig(MicroContext.getApplication())
            if (!TextUtils.isEmpty(countryLimits)) {
                // Splits on commas without trimming, and contains needs an exact match. So with
                // config "86,1" a phone code of "1" matches, but with "86, 1" it would not.
                val limitLists =
                    countryLimits.split(",").toTypedArray()
                val isCountryCodeIn = Arrays.asList(*limitLists)
                    .contains(code)
                if (isCountryCodeIn || !isOnlyEmail) {
                    if (!TextUtils.isEmpty(userPhone)) {
                        item.title =
                            MicroContext.getApplication()
                                .getString(R.string.phone_number)
                        item.subTitle =
                            user.mobile
                        item.click = ""
                        item.tag = "phoneNumber"
                        list.add(item)
                    }
                }
            }
        }
        return list
    }

    /**
     * Always gives exactly one row, whatever the user state.
     */
    fun addmenuTerminateAccount(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val item = IMenuBean()
        item.tag = "close"
        item.title =
            MicroContext.getApplication()
                .getString(R.string.terminate_account)
        // The auto_test_center strings go into itemContentDesc, which gives each row a description
        // for UI tests, as the switch comment further down says.
        item.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_blockup)
        // Actionable rows set click to "1". Display-only rows such as the phone number set it to
        // "", and the email row leaves it unset.
        item.click = "1"
        list.add(item)
        return list
    }

    fun bindEmailMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val user = TuyaHomeSdk.getUserInstance().user
        if (user != null) {
            val userEmail = user.email
            val item = IMenuBean()
            if (TextUtils.isEmpty(userEmail)) {
                item.title =
                    MicroContext.getApplication().getString(R.string.login_email)
                item.click = "1"
                item.subTitle = MicroContext.getApplication()
                    .getString(R.string.never_bind)
                item.tag = "bindEmail"
                item.itemContentDesc =
                    MicroContext.getApplication().getString(R.string.auto_test_center_phone)
                item.target = ""
                list.add(item)
            }
        }
        return list
    }

    /**
     * Adds a bind row only when the phone is empty. With a non-empty config, an email-only user
     * also needs a listed phone code. For example, config "86" with phone code "1" gives no row,
     * while code "86" gives one. A user with neither email nor phone is not email-only, so that
     * user always gets the row.
     */
    fun bindPhoneMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val user = TuyaHomeSdk.getUserInstance().user
        if (user != null) {
            var item = IMenuBean()
            val userPhone = user.mobile
            val code = user.phoneCode
            val isOnlyEmail = (!TextUtils.isEmpty(user.email) && TextUtils.isEmpty(userPhone))
            val service =
                MicroContext.getServiceManager()
                    .findServiceByInterface<LoginCountryService>(
                        LoginCountryService::class.java.name
                    )
            val countryLimits =
                service.getCountryConfig(MicroContext.getApplication())
            if (!TextUtils.isEmpty(countryLimits)) {
                val limitLists =
                    countryLimits.split(",").toTypedArray()
                val isCountryCodeIn = Arrays.asList(*limitLists)
                    .contains(code)
                if (isCountryCodeIn || !isOnlyEmail) {
                    if (TextUtils.isEmpty(userPhone)) {
                        item.title =
                            MicroContext.getApplication()
                                .getString(R.string.phone_number)
                        item.click = "1"
                        item.subTitle = MicroContext.getApplication()
                            .getString(R.string.never_bind)
                        item.tag = "bindPhone"
                        item.itemContentDesc =
                            MicroContext.getApplication().getString(R.string.auto_test_center_phone)
                        item.target = ""
                        list.add(item)
                    }
                }
            } else {
                // An empty or missing country config drops the country rule completely, so any
                // user without a phone gets the bind row.
                if (TextUtils.isEmpty(userPhone)) {
                    item.title =
                        MicroContext.getApplication()
                            .getString(R.string.phone_number)
                    item.click = "1"
                    item.subTitle = MicroContext.getApplication()
                        .getString(R.string.never_bind)
                    item.tag = "bindPhone"
                    item.itemContentDesc =
                        MicroContext.getApplication().getString(R.string.auto_test_center_phone)
                    item.target = ""
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Needs the pack config flag, which falls back to the bundled resource boolean, and a gesture
     * password already recorded in preferences.
     */
    fun changeGesturePasswordMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val context = TuyaSdk.getApplication()
        val isGestureSupport = PackConfig.getBoolean(
            "is_gesture_support", context.resources.getBoolean(R.bool.is_gesture_support)
        )
        if (isGestureSupport && isSetGesturePassword()) {
            val gesture = IMenuBean()
            gesture.tag = "gestureChange"
            gesture.title =
                MicroContext.getApplication()
                    .getString(R.string.ty_change_gesture)
            gesture.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_center_change_gesture)
            gesture.click = "1"
            gesture.target = SafetyRouteConstants.getUri("change_gesture")
            list.add(gesture)
        }
        return list
    }

    fun changePasswordMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val item = IMenuBean()
        item.title =
            MicroContext.getApplication()
                .getString(R.string.ty_change_login_keyword)
        item.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_changepw)
        item.click = "1"
        item.tag = "password"
        list.add(item)
        return list
    }

    /**
     * Gives an empty list when nobody is logged in, and null for a user without a phone code.
     * Otherwise it gives one region row.
     */
    fun getOldDomainMenu(): MutableList<IMenuBean>? {
        var result: MutableList<IMenuBean>? = ArrayList()
        val cUser = TuyaHomeSdk.getUserInstance().user
        if (cUser != null) {
            val phoneCode = cUser.phoneCode
            if (!phoneCode.isNullOrEmpty()) {
                val sb = StringBuilder()
                var countries: MutableList<CountryBean>
                val service =
                    MicroContext.getServiceManager()
                        .findServiceByInterface<LoginCountryService>(
                            LoginCountryService::class.java.name
                        )
                // Uses the locally bundled country list when the country service cannot be found.
                if (service != null) {
                    countries = service.countryBeans
                } else {
                    countries = CountryUtils.getCountryList(MicroContext.getApplication())
                }
                // Every country whose code equals the phone code is appended, joined by "/". Two
                // entries sharing code "1" give "NameA/NameB". With no match, the subtitle is
                // empty, but the row is still added.
                for (country in countries) {
                    if (phoneCode == country.code) {
                        if (sb.isNotEmpty()) {
                            sb.append("/")
                        }
                        // Uses the Chinese name when the app locale is Chinese, and the English
                        // name otherwise.
                        if (TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                            sb.append(country.chinese)
                        } else {
                            sb.append(country.english)
                        }
                    }
                }
                val region = IMenuBean()
                region.itemContentDesc = TuyaSdk.getApplication()
                    .getString(R.string.auto_test_center_site)
                region.title = TuyaSdk.getApplication().getString(
                    R.string.set_center_account
                )
                region.subTitle = (sb.toString())
                region.click = ""
                region.tag = "region"
                result?.add(region)
                return result
            }
            // A logged-in user without a phone code gets no region menu at all
            result = null
        }
        return result
    }

    /**
     * Reads a stored flag that defaults to false, so a fresh install counts as having no gesture
     * password.
     */
    fun isSetGesturePassword(): Boolean {
        val settingSetGesturePassword = "setting_set_gesture_password"
        return PreferencesUtil.getBoolean(
            settingSetGesturePassword,
            false
        )
    }

    /**
     * Gives an empty list when there is no user or no extras, or when the user registered through
     * regFrom 3 to 8. The two-step-verification switch is only built from the parsed "setting"
     * JSON.
     */
    fun loginVerifyMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val cUser = TuyaHomeSdk.getUserInstance().user ?: return list
        val extras = cUser.extras ?: return list
        // Covers 3 through 8 inclusive. A regFrom of 10, the Google login in thirdAccountMenu, is
        // outside this range and still reaches the switch.
        for (regFrom in 3..8) {
            if (cUser.regFrom == regFrom) {
                return list
            }
        }
        if (extras.containsKey("setting")) {
            try {
                // Expects JSON such as {"mfa":{"appOpen":1,"personOpen":0}}. That example sets
                // isAppOpen true and isCheckOn false, which gives a switch row with mode 2.
                val value = extras["setting"].toString()
                val obj = JSON.parseObject(value)
                if (obj.getJSONObject("mfa") != null) {
                    val objTemp = obj.getJSONObject("mfa")
                    if (objTemp.getInteger("appOpen") != null) {
                        val appOpen = objTemp.getInteger("appOpen")
                        // Only exactly 1 turns the flag on. Any other integer turns it off.
                        isAppOpen = if (appOpen != null && appOpen == 1) true else false
                        // personOpen is only read when appOpen is present. When either key or the
                        // mfa object is missing, the fields keep whatever an earlier call on this
                        // instance stored.
                        if (objTemp.getInteger("personOpen") != null) {
                            val personOpen = objTemp.getInteger("personOpen")
                            isCheckOn = if (personOpen != null && personOpen == 1) true else false
                        }
                    }
                }
            } catch (e: JSONException) {
                // A malformed setting string is logged and ignored. The row then depends on the
                // current field values.
                e.printStackTrace()
            }
        }
        if (isAppOpen) {
            val item = IMenuBean()
            item.tag = "loginVertify"
            item.title = MicroContext.getApplication()
                .getString(R.string.login_twice_vertify_switch)
            // Mode 1 marks the switch as on and mode 2 as off, the same pair used by
            // switchGesturePasswordMenu.
            if (isCheckOn) {
                item.switchMode = 1
            } else {
                item.switchMode = 2
            }
            list.add(item)
        }
        return list
    }

    /**
     * Shown only while gestures are supported and none is set yet. The target routes to the
     * gesture guide, which leads into setting one up.
     */
    fun settingGesturePasswordMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val context = TuyaSdk.getApplication()
        val isGestureSupport = PackConfig.getBoolean(
            "is_gesture_support", context.resources.getBoolean(R.bool.is_gesture_support)
        )
        if (isGestureSupport && !isSetGesturePassword()) {
            val gesture = IMenuBean()
            gesture.title =
                MicroContext.getApplication().getString(R.string.ty_profile_gesture)
            gesture.subTitle = MicroContext.getApplication().getString(R.string.ty_gesture_not_set)
            gesture.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_gesture)
            gesture.click = "1"
            gesture.tag = "gestureSetting"
            gesture.target = SafetyRouteConstants.getUri("gesture_guide")
            list.add(gesture)
        }
        return list
    }

    fun switchGesturePasswordMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val context = TuyaSdk.getApplication()
        val isGestureSupport = PackConfig.getBoolean(
            "is_gesture_support", context.resources.getBoolean(R.bool.is_gesture_support)
        )
        if (isGestureSupport && isSetGesturePassword()) {
            val gesture = IMenuBean()
            gesture.tag = "gestureSwitch"
            gesture.title =
                MicroContext.getApplication()
                    .getString(R.string.ty_profile_gesture)
            // Mode 1 (on) when AccountModel reports that a gesture must be entered, and mode 2
            // (off) otherwise.
            if (AccountModel.isNeedInputGesturePassword()) {
                gesture.switchMode = 0x01
            } else {
                gesture.switchMode = 0x02
            }
            gesture.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_gesture)
            // 开关控件的UI测试描述
            gesture.switchBtnContentDesc = MicroContext.getApplication().getString(R.string.auto_test_gesture_password_open)
            list.add(gesture)
        }
        return list
    }

    /**
     * Maps regFrom to a platform label. Values 8, 9 and any other unlisted value give "", so no
     * row is added. The subtitle shows the user's snsNickname.
     */
    fun thirdAccountMenu(): MutableList<IMenuBean>? {
        val list = mutableListOf<IMenuBean>()
        val cUser = TuyaHomeSdk.getUserInstance().user
        if (cUser != null) {
            val item = IMenuBean()
            item.tag = "thirdAccount"
            val result = when (cUser.regFrom) {
                3 -> MicroContext.getApplication().getString(R.string.account_qq)
                4 -> MicroContext.getApplication().getString(R.string.account_weibo)
                5 -> MicroContext.getApplication().getString(R.string.account_facebook)
                6 -> MicroContext.getApplication().getString(R.string.account_twitter)
                7 -> MicroContext.getApplication().getString(R.string.account_wechat)
                10 -> MicroContext.getApplication().getString(R.string.account_google)
                else -> ""
            }
            if (!TextUtils.isEmpty(result)) {
                item.title = result
                item.subTitle = cUser.snsNickname
                list.add(item)
            }
        }
        return list
    }
}
