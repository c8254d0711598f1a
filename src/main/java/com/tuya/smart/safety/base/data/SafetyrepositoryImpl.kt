/*
 * Chooses once, at construction, where the account-security menu comes from, based on
 * configList.json. It then turns that source's menu list into MenuBean rows, using the converter
 * that matches the chosen source type.
 */
package com.tuya.smart.safety.base.data

import com.tuya.smart.safety.base.data.source.BaseSafetyDataSource
import com.tuya.smart.safety.base.data.source.SafetyLocalDataSource
import com.tuya.smart.safety.base.data.source.SafetyRemoteDataSource
import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.MenuBean

internal class SafetyrepositoryImpl : ISafetyRepository {

    /**
     * Set in init, but it is a var, so getSafetyMenuList checks its type on each call.
     */
    var safetyDataSource: BaseSafetyDataSource;

    init {
        // An accountSecurity section in configList.json selects the config-driven (remote) source; if
        // none is parsed, the menu is built locally.
        safetyDataSource = if (PersonalMenuJsonFileParser.readJsonFileAndParse(
                "configList.json", "accountSecurity"
            ) != null
        ) {
            SafetyRemoteDataSource()
        } else {
            SafetyLocalDataSource()
        }

    }

    /**
     * A local source yields personal menu beans, converted by IPersonalMenuBeansChangeToMenuBeans.
     * Any other source goes through IMenuBeansChangeToMenuBeans. The result may be null.
     */
    override fun getSafetyMenuList(): ArrayList<MenuBean>? {
        return if (safetyDataSource is SafetyLocalDataSource) {
            MenuUtils.IPersonalMenuBeansChangeToMenuBeans(
                safetyDataSource.getSafetyMenuList(),
                null
            ) as ArrayList<MenuBean>?
        } else {
            MenuUtils.IMenuBeansChangeToMenuBeans(
                (safetyDataSource.getSafetyMenuList()),
                null
            ) as ArrayList<MenuBean>?
        }

    }

}
