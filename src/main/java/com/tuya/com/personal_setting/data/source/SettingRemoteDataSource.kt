package com.tuya.com.personal_setting.data.source

import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser

/**
 * The settings rows in the order the "setting" section of configList.json lists them; each entry
 * type names one of the menus of [BaseSettingDataSource], and a menu hidden in the current state
 * (null) is left out.
 */
class SettingRemoteDataSource : BaseSettingDataSource() {

    override fun getSettingMenuList(): List<MenuBean>? {
        // Null rather than an empty list when the section can't be read, so the default rows are
        // used instead.
        val entries = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "setting") ?: return null
        val menuList = ArrayList<MenuBean>()
        for (entry in entries) {
            val menu: MenuBean? = when (entry.type) {
                "empty" -> emptyMenu
                "account" -> accountMenu
                "sound" -> soundMenu
                "push" -> pushMenu
                "scan" -> deviceScanMenu
                "about" -> aboutMenu
                "network" -> diagnosisMenu
                "cache" -> cacheMenu
                "language-debug" -> languageMenu
                "language" -> developerDebugMenu
                "logout" -> logOutMenu
                else -> null
            }
            // Unknown types and menus hidden in the current state add no row; a type listed twice
            // adds the same menu twice.
            if (menu != null) {
                menuList.add(menu)
            }
        }
        return menuList
    }
}
