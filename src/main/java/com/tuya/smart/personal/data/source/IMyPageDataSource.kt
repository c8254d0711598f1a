package com.tuya.smart.personal.data.source

import com.syteno.stencil.bean.IMenuBean

/** Source of the "Me" page menu groups. */
interface IMyPageDataSource {
    /**
     * The outer list holds the groups and each inner list one group's rows; may be null.
     */
    fun getPageMenuList(): List<List<IMenuBean>>?
}
