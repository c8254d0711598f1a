/*
 * Builds the personal-center menu from local user data only: a header group (spacer, avatar and
 * nickname rows), the account-and-security group from the base class, and a group with the
 * temperature unit and time zone rows. The time zone label depends on the `list` the base class
 * fills from its time zone request, so it reads "not set" until that request has succeeded.
 * `getAccountMenuList` passes the base result through unchanged, and the base returns null.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.sdk.TuyaSdk
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.helper.TempUnitHelper

/**
 * 显示内容为本地数据
 */
class AccountLocalDataSource : BaseAccountDataSource() {
    /**
     * 获取默认显示的菜单数据
     * @return List<List<IMenuBean>>
     */
    private fun getDefaultMenuBeans(): List<List<IMenuBean>> {
        // Each inner list is one menu group, and the groups come out in this order: header,
        // account and security, then unit and time zone.
        val listAll: ArrayList<List<IMenuBean>> = ArrayList()
        listAll.add(headAndNickName())
        listAll.add(accountAndSafety())
        listAll.add(placeAndCelsius())
        return listAll
    }

    private fun headAndNickName(): ArrayList<IMenuBean> {
        var listItem = ArrayList<IMenuBean>()
        // This spacer row is tagged "empty" with a fixed title size of 16, whereas the remote
        // source takes the spacer size from the config height.
        var bean0 = IMenuBean()
        bean0!!.setTag("empty")
        bean0!!.setTitleSize(16)
        listItem.add(bean0!!)
        val bean1 = IMenuBean()
        bean1!!.setClick("avatar")
        bean1.setTag("avatar")
        bean1.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_user_info))
        listItem.add(bean1)
        //昵称
        var mes = nickName
        // `nickName` yields "" when no user is logged in, so that case also shows the "set
        // nickname" prompt.
        if (TextUtils.isEmpty(mes))
            mes = MicroContext.getApplication().getString(R.string.click_set_neekname)
        val nickame = IMenuBean(R.string.ty_add_share_nickname, mes, "", "nick")
        nickame.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_nickname))
        listItem.add(nickame)
        return listItem
    }

    private fun placeAndCelsius(): ArrayList<IMenuBean> {
        var listItem = ArrayList<IMenuBean>()
        val bean = TuyaHomeSdk.getUserInstance()
        // With no logged-in user the id is empty.
        var timeZoneId: String =
            if (bean.user == null) {
                ""
            } else {
                TuyaHomeSdk.getUserInstance().user!!.timezoneId
            }
        //摄氏度
        val placeItem = IMenuBean(
            R.string.temperature_unit,
            TempUnitHelper.loadTempUnit(),
            "",
            "unit"
        )
        placeItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_temp))
        listItem.add(placeItem)
        var display: String = ""
        // `list` is the time zone list held by the base class; until its request succeeds it is
        // the initial empty list, so `display` stays "" here.
        for (item in list!!) {
            // The first entry whose id matches wins, and the loop stops there.
            if (item.timezoneId == timeZoneId) {
                display = item.display
                break
            }
        }
        //地区
        if (TextUtils.isEmpty(display)) {
            val celsiusItem = IMenuBean(
                R.string.ty_personalcenter_time_zone,
                TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set),
                "",
                "timeZone"
            )
            celsiusItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_timezone))
            listItem.add(celsiusItem)
        } else {
            val timeZoneItem = IMenuBean(
                R.string.ty_personalcenter_time_zone,
                display,
                "",
                "timeZone"
            )
            timeZoneItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_timezone))
            listItem.add(timeZoneItem)
        }

        return listItem
    }

    /**
     * Returns whatever the base class returns, which is null in `BaseAccountDataSource`.
     */
    override fun getAccountMenuList(): List<List<IMenuBean>>? {
        return super.getAccountMenuList()
    }
}
