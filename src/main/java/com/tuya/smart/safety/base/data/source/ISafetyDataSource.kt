package com.tuya.smart.safety.base.data.source

import com.syteno.stencil.bean.IMenuBean

/** Source of the account and security menu groups. */
interface ISafetyDataSource {
    /**
     * One inner list per group of rows; the whole result may be null.
     */
    fun getSafetyMenuList(): List<List<IMenuBean>>?
}
