package com.tuya.smart.perosnal_about.data

import com.syteno.stencil.bean.MenuBean

/** The about page menu, ready for the list. */
interface IAboutRepository {
    /**
     * Nullable: callers must handle a missing menu.
     */
    fun getAboutMenuList(): List<MenuBean>?
}
