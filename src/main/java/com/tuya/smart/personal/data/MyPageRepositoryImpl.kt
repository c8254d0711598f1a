/*
 * Picks the "my" page menu source from the config file at construction and converts its items into
 * MenuBean lists. It passes itself as the ChangeToMenuBeans callback so that change() can adjust
 * each converted bean. change() sets event names from the item's icon, click and tag values. It
 * sets red-dot flags from MMKV and PreferencesUtil flags, and later steps overwrite what earlier
 * ones set on the same field.
 */
package com.tuya.smart.personal.data

import android.text.TextUtils
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.data.source.BaseMyPageDataSource
import com.tuya.smart.personal.data.source.MyPageLocalDataSource
import com.tuya.smart.personal.data.source.MyPageRemoteDataSource
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.helper.MmkvHelper
import java.util.ArrayList

class MyPageRepositoryImpl() : IMyPageRepository, MenuUtils.ChangeToMenuBeans {
    var myPageDataSource: BaseMyPageDataSource

    init {
        // Fall back to the local source when the config file has no page menu
        val menuList =
            PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "my")
        // Both a null and an empty config list fall back to the local source.
        myPageDataSource = if (menuList.isNullOrEmpty()) {
            MyPageLocalDataSource()
        } else {
            MyPageRemoteDataSource()
        }
    }

    override fun getMenuList(): ArrayList<MenuBean> {
        if (myPageDataSource is MyPageLocalDataSource) {
            val myPageMenuList = (myPageDataSource as MyPageLocalDataSource).getPageMenuList()
            // Passing this lets the converter call change() for the beans it builds.
            val list = MenuUtils.IPersonalMenuBeansChangeToMenuBeans(myPageMenuList, this)
            return list as ArrayList<MenuBean>
        }
        val menuList = myPageDataSource.getPageMenuList()
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuList, this) as ArrayList<MenuBean>
    }

    /**
     * Mutates menuBean in place, and the order of steps decides the result. For example, an item
     * with icon "personal_me_verify" and click "setting" first gets "event_profile_phone", then
     * ends with the setting event name.
     */
    override fun change(menuBean: MenuBean, iMenuBean: IMenuBean) {
        if ("personal_me_verify" == iMenuBean.icon) {
            menuBean.eventName = "event_profile_phone"
        }
        if (iMenuBean.click != null) {
            // There is no else branch, so click values not listed keep whatever eventName was
            // already set.
            when (iMenuBean.click) {
                "family" -> menuBean.eventName = "12CcnbbvnPSaJjkkhgLba"
                "setting" -> menuBean.eventName = "4Hvstmb44rDapaK1nprXT"
                "message" -> menuBean.eventName = "4OvyEdiLK9KUNq1AQiHZM"
                "help_center" -> menuBean.eventName = "3d3afeb5377d0eb737f1bbb164f76ec4"
                "scan" -> menuBean.eventName = "5f41264617d4e0abbe955c91be405b15"
                "more_service" -> {
                    menuBean.eventName = "4VzodLLDpFRLVXFuMflAJ"
                }
            }
        }
        // The big message icon's red dot mirrors the MMKV flag "message_has_new".
        if ("personal_icon_big_message" == iMenuBean.icon) {
            val show = MmkvHelper.getBoolean2("message_has_new")
            menuBean.isNeedShowRedDot = show
        }

        // Only a tag of "taste" passes this condition, giving the item the experience event name.
        if (!TextUtils.isEmpty(iMenuBean.tag) && "taste" == iMenuBean.tag) {
            when (iMenuBean.tag) {
                "scan" -> menuBean.eventName = "event_scan_enter"
                "taste" -> menuBean.eventName = "event_experience_in_person_center"
            }
        }

        if ("message" == iMenuBean.tag) {
             // The dot shows if any of the three stored message flags is true; each flag defaults
             // to false when absent.
             menuBean.setNeedShowRedDot(
                PreferencesUtil.getBoolean(
                    "message_alarm_has_new", false
                ) || PreferencesUtil.getBoolean(
                    "message_family_has_new", false
                ) || PreferencesUtil.getBoolean(
                    "message_notification_has_new", false
                )
            )
        }

        // Runs last, so for a help-center icon the feedback flag overwrites any red-dot value set
        // by the earlier steps.
        if ("personal_icon_big_help_center" == iMenuBean.icon) {
            val showRedDot =
                PreferencesUtil.getBoolean("message_feedback_new", false)
            menuBean.isNeedShowRedDot = showRedDot
        }
    }
}
