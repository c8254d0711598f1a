/*
 * Builds the account-security menu from the "accountSecurity" section of configList.json, read
 * through PersonalMenuJsonFileParser. Each parsed item becomes at most one section, in file order.
 * Known type strings are handed to inherited builders. "empty" becomes a spacer whose presence
 * depends on its bindTypes. Any other type becomes a single generic row built from the item's
 * icon, title and url. Sections that come back null or empty are dropped, and getMenuBeansByType
 * repeats the same dispatch so a spacer can test whether related items would show.
 */
package com.tuya.smart.safety.base.data.source

import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.safety.SafetyRouteConstants
import com.tuya.smart.personal.utils.PersonalMenuBean
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.IMenuBean

class SafetyRemoteDataSource : BaseSafetyDataSource() {

    override fun getSafetyMenuList(): List<List<IMenuBean>>? {
        val jsonFileName = "configList.json"
        // When the parser returns null, getSafetyMenuList returns null rather than an empty list.
        val editList: MutableList<PersonalMenuBean> = PersonalMenuJsonFileParser
            .readJsonFileAndParse(jsonFileName, "accountSecurity") ?: return null
        return getConfigMenuBeans(editList)
    }

    /**
     * A null or empty input gives an empty result, and items with an empty type are skipped. Each
     * matched case ends with return@run, which leaves only the current item's block. The loop
     * therefore continues, and the generic fallback below runs only for types not listed in the
     * when.
     */
    private fun getConfigMenuBeans(personalMenuBeans: List<PersonalMenuBean>?): List<List<IMenuBean>> {
        val menuBeans = ArrayList<List<IMenuBean>>()
        if (personalMenuBeans != null && personalMenuBeans.size > 0) {
            val size = personalMenuBeans.size
            for (i in 0 until size) {
                val itemData = personalMenuBeans[i]
                itemData?.run {
                    if (TextUtils.isEmpty(type)) {
                        return@run
                    }
                    when (itemData.type) {
                        "email" -> {
                            val menuBeansListEmail = accountEmailMenu()
                            if (menuBeansListEmail != null && menuBeansListEmail.size > 0) {
                                menuBeans.add(menuBeansListEmail)
                            }
                            return@run
                        }
                        "bindEmail" -> {
                            val menuBeansListBindEmail = bindEmailMenu()
                            if (menuBeansListBindEmail != null && menuBeansListBindEmail.size > 0) {
                                menuBeans.add(menuBeansListBindEmail)
                            }
                            return@run
                        }
                        "phoneNumber" -> {
                            val menuBeansListPhone = accountMobileMenu()
                            if (menuBeansListPhone != null && menuBeansListPhone.size > 0) {
                                menuBeans.add(menuBeansListPhone)
                            }
                            return@run
                        }
                        "bindPhone" -> {
                            val menuBeansListBindPhone = bindPhoneMenu()
                            if (menuBeansListBindPhone != null && menuBeansListBindPhone.size > 0) {
                                menuBeans.add(menuBeansListBindPhone)
                            }
                            return@run
                        }
                        "thirdAccount" -> {
                            val menuBeansListThird = thirdAccountMenu()
                            if (menuBeansListThird != null && menuBeansListThird.size > 0) {
                                menuBeans.add(menuBeansListThird)
                            }
                            return@run
                        }
                        "region" -> {
                            val oldDomain = getOldDomainMenu()
                            if (oldDomain != null && oldDomain.size > 0) {
                                menuBeans.add(oldDomain)
                            }
                            return@run
                        }
                        "password" -> {
                            val menuBeansList = changePasswordMenu()
                            if (menuBeansList != null && menuBeansList.size > 0) {
                                menuBeans.add(menuBeansList)
                            }
                            return@run
                        }
                        "gestureSetting" -> {
                            val menuBeansList = settingGesturePasswordMenu()
                            if (menuBeansList != null && menuBeansList.size > 0) {
                                menuBeans.add(menuBeansList)
                            }
                            return@run
                        }
                        "gestureSwitch" -> {
                            val menuBeansList = switchGesturePasswordMenu()
                            if (menuBeansList != null && menuBeansList.size > 0) {
                                menuBeans.add(menuBeansList)
                            }
                            return@run
                        }
                        "gestureChange" -> {
                            val menuBeansList = changeGesturePasswordMenu()
                            if (menuBeansList != null && menuBeansList.size > 0) {
                                menuBeans.add(menuBeansList)
                            }
                            return@run
                        }
                        "loginVertify" -> {
                            val menuBeansList = loginVerifyMenu()
                            if (menuBeansList != null && menuBeansList.size > 0) {
                                menuBeans.add(menuBeansList)
                            }
                            return@run
                        }
                        "empty" -> {
                            // Only null drops the spacer here, because getEmptyMenuBean returns
                            // either null or a one-row list.
                            val menuBeansList = getEmptyMenuBean(itemData, personalMenuBeans)
                            if (menuBeansList != null) {
                                menuBeans.add(menuBeansList)
                            }
                            return@run
                        }
                        "close" -> {
                            val menuBeansList = addmenuTerminateAccount()
                            if (menuBeansList != null && menuBeansList.size > 0) {
                                menuBeans.add(menuBeansList)
                            }
                            return@run
                        }
                    }
                    // Fallback for unlisted types: a one-row section, skipped when
                    // convertToMenuBean returns null because the item has no title.
                    val menuBeanList = ArrayList<IMenuBean>()
                    val menuBean = convertToMenuBean(itemData)
                    if (menuBean != null) {
                        menuBeanList.add(menuBean)
                        menuBeans.add(menuBeanList)
                    }
                }
            }
        }
        return menuBeans
    }

    /**
     * Returns one spacer row whose titleSize is the item's height. A null or empty bindTypes
     * always yields the spacer. Otherwise the spacer is kept only if some config item whose type
     * appears in bindTypes produces a non-empty section; if none does, index stays -1 and null
     * hides the spacer. For example, with bindTypes ["bindPhone"] and an empty bindPhoneMenu
     * result, the method returns null.
     */
    private fun getEmptyMenuBean(
        personalMenuBean: PersonalMenuBean,
        personalMenuBeans: List<PersonalMenuBean>
    ): List<IMenuBean>? {
        val emptyMenuBeans = ArrayList<IMenuBean>()
        personalMenuBean.bindTypes?.run {
            var index = -1
            if (isNotEmpty()) {
                val size = personalMenuBeans.size
                for (itemIndex in 0 until size) {
                    val itemData = personalMenuBeans[itemIndex]
                    for (index1 in indices) {
                        val type = this[index1]
                        if (type == itemData.type) {
                            val menuBeans = getMenuBeansByType(itemData)
                            if (menuBeans != null && menuBeans.size > 0) {
                                index = itemIndex
                                break
                            }
                        }
                    }
                }

                if (index == -1) {
                    return null
                }
            }
        }
        val emptyMenuBean = IMenuBean()
        emptyMenuBean.tag = "empty"
        emptyMenuBean.titleSize = personalMenuBean.height
        emptyMenuBeans.add(emptyMenuBean)
        return emptyMenuBeans
    }


    /**
     * Returns the section an item would produce, without adding it anywhere. "empty" yields an
     * empty list, so a spacer never counts as content for another spacer. A null type also yields
     * an empty list. An unknown type yields one row when convertToMenuBean succeeds, and an empty
     * list otherwise.
     */
    private fun getMenuBeansByType(personalMenuBean: PersonalMenuBean): List<IMenuBean>? {
        val menuBeans = ArrayList<IMenuBean>()
        personalMenuBean.type?.run {
            when (personalMenuBean.type) {
                "email" -> return accountEmailMenu()
                "bindEmail" -> return bindEmailMenu()
                "phoneNumber" -> return accountMobileMenu()
                "bindPhone" -> return bindPhoneMenu()
                "thirdAccount" -> return thirdAccountMenu()
                "region" -> return getOldDomainMenu()
                "password" -> return changePasswordMenu()
                "gestureSetting" -> return settingGesturePasswordMenu()
                "gestureSwitch" -> return switchGesturePasswordMenu()
                "gestureChange" -> return changeGesturePasswordMenu()
                "loginVertify" -> return loginVerifyMenu()
                "empty" -> return menuBeans
                "close" -> return addmenuTerminateAccount()
            }
            val menuBean = convertToMenuBean(personalMenuBean)
            if (menuBean != null) {
                menuBeans.add(menuBean)
            }
        }
        return menuBeans
    }

    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): IMenuBean? {
        val menuBean = IMenuBean()
        if (personalMenuBean != null) {
            try {
                // The icon name is resolved to a drawable in the app's own package. getIdentifier
                // returns 0 when the name is not found, and then iconResId is left unset.
                val imgId = MicroContext.getApplication().getResources()
                    .getIdentifier(
                        personalMenuBean.icon,
                        "drawable", MicroContext.getApplication().getPackageName()
                    )
                if (imgId != 0) {
                    menuBean.iconResId = imgId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing title returns null, which callers use to drop the row. A null input skips
            // all of this and returns a blank bean. When a url is present it becomes a route
            // through SafetyRouteConstants.getUri, and the tag is the item's type.
            if (TextUtils.isEmpty(personalMenuBean.title)) {
                return null
            }
            menuBean.title = personalMenuBean.title
            if (!TextUtils.isEmpty(personalMenuBean.url)) {
                menuBean.target = SafetyRouteConstants.getUri(
                    personalMenuBean.url
                )
            }
            menuBean.tag = personalMenuBean.type
        }
        return menuBean
    }

}
