/*
 * Holds the row builders shared by the local and remote menu sources, each returning one group as
 * a list of `IMenuBean`. Constructing an instance starts a time zone request, whose success
 * handler replaces `list`. `accountAndPlace` reads that list to turn the user's timezone id into a
 * display label. The other builders read the current user, the temperature unit helper and string
 * resources at call time. `getAccountMenuList` returns null here, and subclasses supply the real
 * menu.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.personal.base.bean.TimezoneeBean
import com.tuya.smart.personal.base.business.TimeZoneBusiness
import com.tuya.smart.sdk.TuyaSdk
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.helper.TempUnitHelper

/**
 * Each subclass instance runs its own time zone request, because the request is made in this
 * initializer.
 */
open class BaseAccountDataSource : IAccountDataSource {
    private val mTimeZoneBusiness: TimeZoneBusiness = TimeZoneBusiness()
    /**
     * Starts as an empty list, so time zone lookups made before the request succeeds find no
     * label.
     */
    var list: List<TimezoneeBean>? = ArrayList()

    init {
        // The request starts at construction, and only `onSuccess` changes any state.
        mTimeZoneBusiness.requestTimeZone(object : Business.ResultListener<ArrayList<TimezoneeBean>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<TimezoneeBean>?,
                apiName: String?
            ) {
                // Keeps the list it has, so the time zone row shows "not set".
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<TimezoneeBean>?,
                apiName: String?
            ) {
                // The list is replaced as a whole by whatever the request returned.
                list = bizResult
            }
        })
    }

    /**
     * @return 摄氏度
     */
    fun accountAndCelsius(): ArrayList<IMenuBean>? {
        var listItem = ArrayList<IMenuBean>()
        val placeItem = IMenuBean(
            R.string.temperature_unit,
            TempUnitHelper.loadTempUnit(),
            "",
            "unit"
        )
        // The content description comes from a string resource, separate from the row's visible
        // text.
        placeItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_temp))
        listItem.add(placeItem)
        return listItem
    }

    /**
     * @return list
     */
    fun accountAndPlace(): ArrayList<IMenuBean>? {
        var listItem = ArrayList<IMenuBean>()
        val bean = TuyaHomeSdk.getUserInstance()
        // With no logged-in user the id is empty.
        var timeZoneId: String =
            if (bean.user == null) {
                ""
            } else {
                TuyaHomeSdk.getUserInstance().user!!.timezoneId
            }
        var display: String = ""
        // The first entry whose id matches supplies the label.
        for (item in list!!) {
            if (item.timezoneId == timeZoneId) {
                display = item.display
                break
            }
        }
        //地区
        if (TextUtils.isEmpty(display)) {
            val celsiusItem = IMenuBean(
                R.string.ty_personalcenter_time_zone,
                TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set), "",
                "timeZone"
            )
            celsiusItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_timezone))
            listItem.add(celsiusItem)
        } else {
            val timeZoneItem =
                IMenuBean(R.string.ty_personalcenter_time_zone, display, "", "timeZone")
            timeZoneItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_timezone))
            listItem.add(timeZoneItem)
        }
        return listItem
    }

    /**
     * 账号和安全
     */
    fun accountAndSafety(): ArrayList<IMenuBean> {
        var listItem = ArrayList<IMenuBean>()
        // Unlike the other rows, the title here is passed as an already-resolved string, not as a
        // resource id.
        val menuItem =
            IMenuBean(MicroContext.getApplication().getString(R.string.account_security), "", "1", "account_and_safety")
        // The "security" tag matches the config type that the remote source maps to this builder.
        menuItem.setTag("security")
        menuItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_account))
        listItem.add(menuItem)
        return listItem
    }

    /**
     * @return list
     */
    fun getHeadMenu(): ArrayList<IMenuBean>? {
        var listItem = ArrayList<IMenuBean>()
        val bean = IMenuBean()
        // The avatar row sets only a click key, a tag and a description, with no title or value.
        bean!!.setClick("avatar")
        bean.setTag("avatar")
        bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_user_info))
        listItem.add(bean)
        return listItem
    }

    val nickName: String?
        /**
         *  @return name
         */
        get() {
            // Returns "" when no user is logged in; otherwise it returns the user's `nickName` as
            // stored.
            val instance = TuyaHomeSdk.getUserInstance()
            val user = instance.getUser()
            return if (user != null) {
                user.nickName
            } else ""
        }

    /**
     * @return nickname and phone
     */
    fun nickNameAndPhone(): ArrayList<IMenuBean>? {
        var listItem = ArrayList<IMenuBean>()
        var mes = nickName
        // An empty or missing nickname is replaced by the "set nickname" prompt, so the row always
        // has text.
        if (TextUtils.isEmpty(mes))
            mes = MicroContext.getApplication().getString(R.string.click_set_neekname)
        val nicknameItem = IMenuBean(R.string.ty_add_share_nickname, mes, "", "nick")
        nicknameItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_nickname))
        listItem.add(nicknameItem)
        return listItem
    }

    /**
     * The base supplies no menu; `AccountRemoteDataSource` overrides this, and
     * `AccountLocalDataSource` passes this null through.
     */
    override fun getAccountMenuList(): List<List<IMenuBean>>? {
        return null
    }
}
