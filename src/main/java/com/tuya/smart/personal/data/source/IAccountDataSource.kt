package com.tuya.smart.personal.data.source

import com.syteno.stencil.bean.IMenuBean

/** Source of the account menu groups. */
interface IAccountDataSource {
    /**
     * The outer list holds the groups and each inner list one group's rows; may be null.
     */
    fun getAccountMenuList(): List<List<IMenuBean>>?
}
