package com.tuya.smart.perosnal_about.data.source

import com.syteno.stencil.bean.IMenuBean

/** Source of the about page rows (one group). */
interface IAboutDataSource {
    /**
     * The rows of the single group, before they become MenuBeans; may be null.
     */
    fun getAboutMenuList(): List<IMenuBean>?
}
