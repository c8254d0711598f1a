package com.tuya.smart.safety.base.data

import com.syteno.stencil.bean.MenuBean

/** The account and security menu, ready for the list. */
interface ISafetyRepository {
    /**
     * The type allows null, so callers must check before showing the list.
     */
    fun getSafetyMenuList(): ArrayList<MenuBean>?
}
