package com.tuya.smart.safety.base.controller

import com.syteno.stencil.bean.MenuBean

/** The authorised cloud projects screen as CloudProjectPresenter drives it. */
interface ICloudProjectView {
    /**
     * menuBeans may be null, so an implementation must handle it.
     */
    fun updateList(menuBeans: List<MenuBean>?)

    fun finishActivityToRefresh()
}
