/*
 * Assembles the default settings screen from the base class's entries in a fixed order, with
 * emptyMenu entries as group separators. The list is rebuilt on every call, so switch states and
 * the cache size are read again each time.
 */
package com.tuya.com.personal_setting.data.source

import com.syteno.stencil.app.ApiConfig
import com.syteno.stencil.app.VersionConfig
import com.syteno.stencil.bean.MenuBean

class SettingLocalDataSource :  BaseSettingDataSource(){
    override fun getSettingMenuList(): List<MenuBean>? {


        return defaultMenuBeans
    }

    private val defaultMenuBeans: List<MenuBean>
        private get() {
            // Entries that can be null under current conditions are left out, and each optional
            // group adds its own leading separator. These are device scan, language outside
            // ONLINE, developer debug, and logout for non-temporary users.
            val menuList = ArrayList<MenuBean>()
            menuList.add(emptyMenu)
            menuList.add(accountMenu!!)
            menuList.add(emptyMenu)

            menuList.add(soundMenu!!)
            menuList.add(pushMenu!!)
            // Skipped when device discovery is disabled, because deviceScanMenu then returns
            // null.
            deviceScanMenu?.let { menuList.add(it) }
            menuList.add(emptyMenu)
            menuList.add(aboutMenu!!)
            menuList.add(emptyMenu)
            menuList.add(diagnosisMenu!!)
            menuList.add(cacheMenu!!)
            if (VersionConfig.getEnvConfig() !== ApiConfig.EnvConfig.ONLINE) {
                menuList.add(languageMenu!!)
            }
            // developerDebugMenu and logOutMenu are each read twice. Every read rebuilds the bean
            // and repeats the user checks, so the added bean is a second instance.
            if (developerDebugMenu != null) {
                menuList.add(emptyMenu)
                menuList.add(developerDebugMenu!!)
            }
            if (logOutMenu != null) {
                menuList.add(emptyMenu)
                menuList.add(logOutMenu!!)
            }
            return menuList
        }


}
