package com.tuya.smart.activator.auto.ui.sub.help

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

/**
 * Help list of the sub-device categories a gateway can pair.
 */
interface Contract {
    interface View {
        fun onQueryListSuccess(list: List<CategoryLevelThirdBean>)
        fun showToast(msg: String?)
    }

    interface Presenter {
        fun queryList(id: String)
    }

    interface Model {
        /**
         * gwPid is the gateway product whose sub-device categories are queried.
         */
        fun queryList(gwPid: String)
        fun getList(): List<CategoryLevelThirdBean>
    }
}
