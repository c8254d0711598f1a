/*
 * Builds the personal-center menu from the "account" section of configList.json, turning each
 * config entry into one menu group in config order. Entries with a known type ("avatar", "nick",
 * "security", "timeZone", "unit") reuse the row builders of `BaseAccountDataSource`. Any other
 * type becomes a single row with its title, icon, route and tag. "empty" entries become spacers,
 * and a spacer is dropped when none of the types it is bound to would produce rows;
 * `getMenuBeansByType` answers that question for each bound entry.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.utils.PersonalMenuBean
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.IMenuBean

/**
 * 显示内容为后台数据
 */
class AccountRemoteDataSource : BaseAccountDataSource() {
    /**
     * @param personalMenuBean
     * @return IMenuBean
     */
    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): IMenuBean? {
        // A bean is always created, so a null input returns an empty bean, not null; only a
        // missing title returns null.
        var listBean = IMenuBean()
        if (personalMenuBean != null) {
            try {
                // `getIdentifier` returns 0 when no drawable has that name, so an unknown icon
                // name just leaves the icon unset instead of failing the row.
                val id = MicroContext.getApplication().resources.getIdentifier(
                    personalMenuBean.icon, "drawable",
                    MicroContext.getApplication().packageName
                )
                if (id != 0) {
                    listBean.setIconResId(id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An untitled entry returns null so that callers skip it; the icon lookup above has
            // already run by then.
            if (TextUtils.isEmpty(personalMenuBean.title)) return null
            listBean.setTitle(personalMenuBean.title)
            if (!TextUtils.isEmpty(personalMenuBean.url)) {
                // The route is set only for a non-empty url, which is mapped through
                // `RouterConstants.getUri`.
                listBean.setTarget(RouterConstants.getUri(personalMenuBean.url))
            }
            // The config type becomes the row tag, as the built-in rows use their type strings as
            // tags.
            listBean.setTag(personalMenuBean.type)
        }
        return listBean
    }

    /**
     * 获取菜单列表
     * @param personalMenuBeans list
     * @return List<List<IMenuBean>>
     */
    private fun getConfigMenuBeans(personalMenuBeans: List<PersonalMenuBean>?): List<List<IMenuBean>> {
        val listAll: ArrayList<List<IMenuBean>> = ArrayList()
        // A null or empty config gives an empty group list, not null.
        if (personalMenuBeans == null || personalMenuBeans.isEmpty()) return listAll
        val count = personalMenuBeans.size
        var i = 0
        while (i < count) {
            val personalMenuBean: PersonalMenuBean? = personalMenuBeans[i]
            // Entries that are null or have no type are skipped and produce no group.
            if (personalMenuBean == null || TextUtils.isEmpty(personalMenuBean.type)) {
                i++
                continue
            }
            // Every branch must advance `i`, or the loop never ends. Known types add the list from
            // the matching base builder as one group, and a null or empty result adds nothing.
            when (personalMenuBean.type) {
                "empty" -> {
                    //空item
                    val listT = getEmptyMenuBean(personalMenuBean, personalMenuBeans)
                    if (listT != null) {
                        listAll.add(listT)
                    }
                    i++
                }
                "security" -> {
                    //账号和安全
                    val listT = accountAndSafety()
                    if (!listT.isNullOrEmpty()) {
                        listAll.add(listT)
                    }
                    i++
                }
                "nick" -> {
                    //昵称和手机
                    val listT = nickNameAndPhone()
                    if (!listT.isNullOrEmpty()) {
                        listAll.add(listT)
                    }
                    i++
                }
                "timeZone" -> {
                    //地区
                    val listT = accountAndPlace()
                    if (!listT.isNullOrEmpty()) {
                        listAll.add(listT!!)
                    }
                    i++
                }
                "unit" -> {
                    //温度单位
                    val listT = accountAndCelsius()
                    if (!listT.isNullOrEmpty()) {
                        listAll.add(listT)
                    }
                    i++
                }
                "avatar" -> {
                    //头像
                    val listT = getHeadMenu()
                    if (!listT.isNullOrEmpty()) {
                        listAll.add(listT!!)
                    }
                    i++
                }
                else -> {
                    // For example, an entry of type "help" with a title and url yields a group
                    // holding one routed row, while the same entry without a title yields no
                    // group.
                    var listItem = ArrayList<IMenuBean>()
                    val bean2 = convertToMenuBean(personalMenuBean)
                    if (bean2 != null) {
                        listItem.add(bean2)
                        listAll.add(listItem)
                    }
                    i++
                }
            }
        }
        return listAll
    }

    private fun getEmptyMenuBean(
        personalMenuBean: PersonalMenuBean,
        personalMenuBeans: List<PersonalMenuBean>
    ): List<IMenuBean>? {
        // With no bound types the spacer is always shown. With `bindTypes` = ["nick", "unit"] it
        // is shown only if some config entry of those types builds a non-empty row list.
        val bindTypes = personalMenuBean.bindTypes
        if (bindTypes != null && bindTypes.size > 0) {
            // 如果绑定的项都没有，则直接不显示
            val count = personalMenuBeans.size
            // `index` is only tested against -1, so all that matters is whether any bound entry
            // produced rows.
            var index = -1
            var i = 0
            while (i < count) {
                val personalMenuBeanOther = personalMenuBeans[i]
                for (bindType in bindTypes) {
                    if (bindType == personalMenuBeanOther.type) {
                        val listOther = getMenuBeansByType(personalMenuBeanOther)
                        if (!listOther.isNullOrEmpty()) {
                            index = i
                            // This break leaves only the `bindTypes` loop; the outer loop keeps
                            // scanning the rest of the config.
                            break
                        }
                    }
                }
                i++
            }
            // No bound entry yielded rows, so the spacer group is omitted.
            if (index == -1) return null
        }
        var listItem = ArrayList<IMenuBean>()
        val bean0 = IMenuBean()
        bean0.setTag("empty")
        // The config height is passed as the spacer's title size.
        bean0.setTitleSize(personalMenuBean.height)
        listItem.add(bean0)
        return listItem
    }

    private fun getMenuBeansByType(personalMenuBean: PersonalMenuBean?): List<IMenuBean>? {
        val listT = ArrayList<IMenuBean>()
        if (personalMenuBean != null && !TextUtils.isEmpty(personalMenuBean.type)) {
            // Each known type returns its base-class builder's list. "empty" returns the empty
            // list, so binding a spacer to another spacer never counts as present.
            when (personalMenuBean.type) {
                "avatar" -> {
                    val bean = getHeadMenu()
                    return bean
                }
                "empty" -> {
                    return listT
                }
                "nick" -> {
                    val bean = nickNameAndPhone()
                    return bean
                }
                "security" -> {
                    val bean = accountAndSafety()
                    return bean
                }
                "timeZone" -> {
                    val bean = accountAndPlace()
                    return bean
                }
                "unit" -> {
                    val bean = accountAndCelsius()
                    return bean
                }
                else -> {}
            }

            // Unknown types go through `convertToMenuBean`; an untitled entry yields an empty
            // list, which counts as absent.
            val bean = convertToMenuBean(personalMenuBean)
            if (bean != null) {
                listT.add(bean)
            }
        }
        return listT
    }

    /**
     * Returns null when the parser returns null, and an empty list when the section has no usable
     * entries.
     */
    override fun getAccountMenuList(): List<List<IMenuBean>>? {
        //configList.json metadata file.
        val configMenuBeans: List<PersonalMenuBean>? =
            PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "account")
        return if (configMenuBeans != null) {
            getConfigMenuBeans(configMenuBeans)
        } else null
    }
}
