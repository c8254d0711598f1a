package com.tuya.smart.personal.data

import com.syteno.stencil.bean.MenuBean
import java.util.ArrayList

/** The account (personal info) menu, ready for the list. */
interface IAccountRepository {
    /**
     * Never null by its Kotlin type, unlike the data source's groups.
     */
    fun getMenuList(): ArrayList<MenuBean>
}
