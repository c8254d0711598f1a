/*
 * Picks the account menu source once, at construction, by checking whether the config file yields
 * an "account" section, then turns that source's items into MenuBean lists. The local source's
 * items go through the personal-menu converter and the remote source's through the generic one.
 * Neither path passes a per-item change callback, so beans come back unadjusted.
 */
package com.tuya.smart.personal.data

import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.data.source.AccountLocalDataSource
import com.tuya.smart.personal.data.source.AccountRemoteDataSource
import com.tuya.smart.personal.data.source.BaseAccountDataSource
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.MenuBean
import java.util.ArrayList

class AccountRepositoryImpl() : IAccountRepository {

    var accountDataSource: BaseAccountDataSource

    init {
        // Use the remote source when the config file defines an account menu
        val data =
            PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "account")
        // Only a null parse result selects the local source; an empty result still selects the
        // remote one.
        accountDataSource = if (data != null) {
            AccountRemoteDataSource()
        } else {
            AccountLocalDataSource()
        }
    }

    override fun getMenuList(): ArrayList<MenuBean> {
        // The local source is checked first because its items need the personal-menu converter
        // rather than the generic one.
        if (accountDataSource is AccountLocalDataSource) {
            val accountMenuList = (accountDataSource as AccountLocalDataSource).getAccountMenuList()
            val list = MenuUtils.IPersonalMenuBeansChangeToMenuBeans(accountMenuList, null)
            return list as ArrayList<MenuBean>
        }

        val menuList = accountDataSource.getAccountMenuList()
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuList, null) as ArrayList<MenuBean>
    }
}
