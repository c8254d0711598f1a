/*
 * Builds the About menu from the "about" section of configList.json, which
 * PersonalMenuJsonFileParser reads. Each configured entry is dispatched by its type string to the
 * matching builder in BaseAboutDataSource, in the order of the configuration. Types that are not
 * recognised become generic rows made from their icon name, title and url. Spacer entries appear
 * only when one of their bound types would produce a row, which is checked through
 * getMenuBeansByType. Any builder that returns null drops its entry.
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.perosnal_about.RouterConstants
import com.tuya.smart.personal.utils.PersonalMenuBean
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.IMenuBean

class AboutRemoteDataSource : BaseAboutDataSource() {
    override fun getAboutMenuList(): List<IMenuBean>? {
        // When parsing yields null, this method returns null rather than an empty list.
        val allList = PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "about")

        allList?.let {
            return getConfigMenuBeans(MicroContext.getApplication(), allList)
        }

        return null
    }

    // A spacer with bound types is shown only if one of those types yields a menu entry
    private fun getEmptyMenuBean(
        menuBean: PersonalMenuBean,
        personalMenuBeans: List<PersonalMenuBean>
    ): IMenuBean? {
        // A spacer with no bindTypes, or an empty list of them, is always kept.
        val bindTypes = menuBean.bindTypes
        if (bindTypes != null && bindTypes.size > 0) {
            var ifShow = false
            // Scans the whole configuration, not just nearby entries. Example: a spacer bound to
            // ["source"] is dropped when need_open_source is false, because getOpenSourceMenu then
            // returns null.
            for (i in personalMenuBeans.indices) {
                val bean: PersonalMenuBean = personalMenuBeans[i]
                for (type in bindTypes) {
                    if (type == bean.type) {
                        val iMenuBean: IMenuBean? = getMenuBeansByType(bean)
                        if (iMenuBean != null && !TextUtils.isEmpty(iMenuBean.tag)) {
                            ifShow = true
                            // break leaves only the inner loop; the outer scan keeps running, but
                            // ifShow stays true.
                            break
                        }
                    }
                }
            }

            if (!ifShow) {
                return null
            }
        }
        val iMenuBean = IMenuBean()
        iMenuBean.tag = "empty"
        // The configured height is carried in titleSize, which is where spacer rows keep their
        // size.
        iMenuBean.titleSize = menuBean.height
        return iMenuBean
    }

    /**
     * Used only to test whether a bound type yields a tagged row. It maps types the same way
     * getConfigMenuBeans does; a null bean or null type returns the blank IMenuBean created here.
     */
    private fun getMenuBeansByType(menuBean: PersonalMenuBean?): IMenuBean? {
        var iMenuBean: IMenuBean? = IMenuBean()
        if (null != menuBean && null != menuBean.type) {
            val type = menuBean.type
            when(type) {
                "aboutUs" -> return getAboutUsMenu(MicroContext.getApplication())
                "rateUs" -> return getRateUsMenu()
                "currentVersion" -> return getVersionMenu()
                "source" -> return getOpenSourceMenu()
                "uploadLog" -> return getUploadMenu(MicroContext.getApplication())
                "checkVersion" -> return getUpdateMenu()
                "empty" ->return iMenuBean
            }
            // Any other type goes through convertToMenuBean, which returns null when the title is
            // empty.
            iMenuBean = convertToMenuBean(menuBean)
        }
        return iMenuBean
    }

    private fun getConfigMenuBeans(
        context: Context,
        personalMenuBeans: List<PersonalMenuBean>?
    ): List<IMenuBean> {
        val menuBeans = ArrayList<IMenuBean>()
        if (personalMenuBeans != null && personalMenuBeans.size > 0) {
            for (i in personalMenuBeans.indices) {
                val menuBean: PersonalMenuBean = personalMenuBeans[i]
                // Entries with an empty type are skipped, so they never reach a builder.
                if (null == menuBean || TextUtils.isEmpty(menuBean.type)) {
                    continue
                }

                // Output order follows the configuration order, and a null result from a builder
                // skips that entry.
                when (menuBean.type) {
                    "uploadLog" -> {
                        getUploadMenu(context)?.run {
                            menuBeans.add(this)
                        }
                    }
                    "currentVersion" -> {
                        getVersionMenu()?.run {
                            menuBeans.add(this)
                        }
                    }

                    "checkVersion" -> {
                        getUpdateMenu()?.run {
                            menuBeans.add(this)
                        }
                    }

                    "source" -> {
                        getOpenSourceMenu()?.run {
                            menuBeans.add(this)
                        }
                    }
                    "rateUs" -> {
                        getRateUsMenu()?.run {
                            menuBeans.add(this)
                        }
                    }

                    "aboutUs" -> {
                        getAboutUsMenu(context)?.run {
                            menuBeans.add(this)
                        }
                    }

                    "empty" -> {
                        // The full configured list is passed so that the spacer can check its
                        // bound types against every entry.
                        getEmptyMenuBean(menuBean, personalMenuBeans)?.run {
                            menuBeans.add(this)
                        }
                    }
                    else -> {
                        convertToMenuBean(menuBean)?.run {
                            menuBeans.add(this)
                        }
                    }
                }
            }
        }
        return menuBeans
    }

    /**
     * Turns a generic configured entry into a row: the icon is looked up by drawable name, the
     * title is required, the url is routed and the type becomes the tag. A null input returns a
     * blank bean.
     */
    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): IMenuBean? {
        val menuBean = IMenuBean()
        if (personalMenuBean != null) {
            try {
                val resId: Int = MicroContext.getApplication().resources.getIdentifier(
                    personalMenuBean.icon,
                    "drawable",
                    MicroContext.getApplication().packageName
                )
                // getIdentifier returns 0 when no drawable has that name, and iconResId is then
                // left unset.
                if (resId != 0) {
                    menuBean?.iconResId = resId
                }
            } catch (e: Exception) {
                // Any failure during the icon lookup is printed, and the row continues without an
                // icon.
                e.printStackTrace()
            }
            if (TextUtils.isEmpty(personalMenuBean.title)) {
                return null
            }
            menuBean.title = personalMenuBean.title
            if (!TextUtils.isEmpty(personalMenuBean.url)) {
                // The target is only set when url is non-empty; RouterConstants.getUri maps it.
                menuBean.target = RouterConstants.getUri(personalMenuBean.url)
            }
            menuBean.tag = personalMenuBean.type
        }
        return menuBean
    }
}
