/*
 * Builds the personal page menu from the "my" section of configList.json, keeping the order of the
 * parsed entries. getPageMenuList parses the file, and getConfigMenuBeans walks the entries. Each
 * known type maps to a ready-made group from the base class or from PersonalCenterModel, and any
 * other type becomes a single-item group through convertToMenuBean. Unlike the local source,
 * groups that come back empty are dropped. Spacer entries of type "empty" are kept or dropped by
 * getEmptyMenuBean, which uses getMenuBeansByType to check whether the types they are bound to
 * produce anything.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.base.model.PersonalCenterModel
import com.tuya.smart.personal.utils.PersonalMenuBean
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.IMenuBean

/**
 * 根据配置获取我模块的组件信息
 *
 * 读取configList.json中的配置，按配置的顺序和文案生成我的页面菜单
 */
class MyPageRemoteDataSource : BaseMyPageDataSource() {
    /**
     * Turns a custom config entry into a menu item. The icon name is resolved to a drawable id in
     * the app package, and a result of 0 (no match) leaves iconResId unset. A missing title makes
     * the method return null even if the icon was found. A url, when present, goes through
     * RouterConstants.getUri, and the entry's type becomes the tag. A null input skips all of this
     * and returns a blank IMenuBean, not null.
     */
    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): IMenuBean? {
        val menuBean = IMenuBean();
        personalMenuBean?.let {
            try {
                val id = MicroContext.getApplication().getResources().getIdentifier(it.icon,"drawable", MicroContext.getApplication().getPackageName());
                if (id != 0) {
                    menuBean.iconResId = id
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (TextUtils.isEmpty(it.getTitle())) {
                return null
            }
            menuBean.title = it.getTitle()
            if (!TextUtils.isEmpty(it.url)) {
                menuBean.target = RouterConstants.getUri(it.getUrl())
            }
            menuBean.tag = it.getType()
        }
        return menuBean
    }

    /**
     * 按配置顺序把每个菜单项转换成一组菜单
     *
     * 返回由各组菜单组成的列表，内置类型使用对应的菜单，其它类型按配置内容转换
     *
     * @param personalMenuBeans
     * @return
     */
    private fun getConfigMenuBeans(personalMenuBeans: MutableList<PersonalMenuBean?>?): List<MutableList<IMenuBean>> {
        // Each config entry produces at most one group. A null entry or one with an empty type is
        // skipped. For the built-in types, an empty group is left out; for example, for a regular
        // user the exit group comes back empty and is not added.
        val beansList: MutableList<MutableList<IMenuBean>> = ArrayList()
        personalMenuBeans?.let {
            for (i in 0 until personalMenuBeans!!.size) {
                val menuBeans: MutableList<IMenuBean>
                val item = personalMenuBeans[i]
                if (item == null || TextUtils.isEmpty(item.type)) {
                    continue
                }
                when (item.type) {
                    "avatar" -> {
                        val linkBean = getHeadMenu()
                        linkBean?.let {
                            if (linkBean.size > 0) {
                                beansList.add(linkBean)
                            }
                        }
                        continue
                    }
                    "family" -> {
                        val linkBeans = getHomePage()
                        linkBeans?.let {
                            if (linkBeans.size > 0) {
                                beansList.add(linkBeans)
                            }
                        }
                        continue
                    }
                    "exit" -> {
                        // Unlike the other built-in types, which use the inherited builders, the
                        // exit and setting groups come from PersonalCenterModel.
                        val eixtLinkBeans = PersonalCenterModel.getTemporaryMenu()
                        eixtLinkBeans?.let {
                            if (eixtLinkBeans.size > 0) {
                                beansList.add(eixtLinkBeans)
                            }
                        }
                        continue
                    }
                    "help" -> {
                        val helpMenu = getFaqService()
                        helpMenu?.let {
                            if (helpMenu.size > 0) {
                                beansList.add(helpMenu)
                            }
                        }
                        continue
                    }
                    "message" -> {
                        val messageMenu = getMessageMenu()
                        if (messageMenu != null && messageMenu.size > 0) {
                            beansList.add(messageMenu)
                        }
                        continue
                    }
                    "setting" -> {
                        val settingMenu = PersonalCenterModel.getSettingMenu()
                        if (settingMenu != null && settingMenu!!.size > 0) {
                            beansList.add(settingMenu)
                        }
                        continue
                    }
                    "mall" -> {
                        val listLinkBean = getMallService()
                        if (listLinkBean != null && listLinkBean!!.size > 0) {

                            beansList.add(listLinkBean)
                        }
                        continue
                    }
                    "empty" -> {
                        // A spacer entry adds nothing when getEmptyMenuBean returns null, which
                        // happens when none of its bound types produces content.
                        val list = getEmptyMenuBean(item, personalMenuBeans)
                        if (list != null) {
                            beansList.add(list)
                        }
                        continue
                    }
                    "moreService" -> {
                        val moreMenu = getMoreService()
                        if (moreMenu != null && moreMenu!!.size > 0) {
                            beansList.add(moreMenu)
                        }
                        continue
                    }
                    else -> {
                        // Unknown types become a one-item group. The group is added only when
                        // convertToMenuBean returns an item, that is, when the entry has a title.
                        run {
                            menuBeans = ArrayList()
                            val bean = convertToMenuBean(item)
                            bean?.let {
                                menuBeans.add(bean)
                                beansList.add(menuBeans)
                            }
                        }
                    }
                }
            }
        }
        return beansList
    }

    /**
     * 当类型为empty的时候，需要根据bindType字段自动决定是否显示
     * @param personalMenuBean
     * @param personalMenuBeans 完整的菜单配置
     */
    private fun getEmptyMenuBean(
        personalMenuBean: PersonalMenuBean,
        personalMenuBeans: MutableList<PersonalMenuBean?>?
    ): MutableList<IMenuBean>? {
        // The search for bound types runs over the whole config list, not just neighbouring
        // entries. One bound entry with content is enough to keep the spacer. For example, a
        // spacer bound to ["mall"] is dropped when the mall service is absent, because the mall
        // entry yields an empty list and targetType stays -1. A spacer with no bindTypes is always
        // returned.
        val bindTypes = personalMenuBean.bindTypes
        //若配置了bindType属性，且不为空表示跟随其他缺省view一起移除，否则不需要
        if (bindTypes != null && bindTypes.size > 0) {
            val size = if (personalMenuBeans == null) 0 else personalMenuBeans.size
            var targetType = -1
            for (i in 0 until size) {
                val item = personalMenuBeans!![i]
                for (type in bindTypes) {
                    if (type == item!!.type) {
                        val data = getMenuBeansByType(item)
                        if (data != null && !data.isEmpty()) {
                            targetType = i
                            break
                        }
                    }
                }
            }
            if (targetType == -1) {
                return null
            }
        }
        val emptyMenu = ArrayList<IMenuBean>()
        val menuBean = IMenuBean()
        menuBean.tag = "empty"
        // The spacer item has no title or target; its configured height is carried in titleSize.
        menuBean.titleSize = personalMenuBean.height
        emptyMenu.add(menuBean)
        return emptyMenu
    }

    /**
     * Returns the group the given entry would produce, without adding it anywhere. A null entry or
     * null type gives an empty list. "empty" also maps to an empty list, so one spacer never
     * counts as content for another. Here avatar, exit and setting come from PersonalCenterModel,
     * and the other built-in types use the inherited builders.
     */
    fun getMenuBeansByType(personalMenuBean: PersonalMenuBean?): List<IMenuBean> {
        if (personalMenuBean == null || personalMenuBean.type == null) {
            return ArrayList<IMenuBean>()
        }
        val data: MutableList<IMenuBean>
        when (personalMenuBean.type) {
            "avatar" -> data = PersonalCenterModel.getHeadMenu()
            "family" -> data = getHomePage()
            "exit" -> data = PersonalCenterModel.getTemporaryMenu()
            "help" -> data = getFaqService()
            "message" -> data = getMessageMenu()
            "setting" -> data = PersonalCenterModel.getSettingMenu()
            "mall" -> data = getMallService()
            "empty" -> data = ArrayList<IMenuBean>()
            "moreService" -> data = getMoreService()
            else -> {         data = ArrayList<IMenuBean>()
                val bean = convertToMenuBean(personalMenuBean)
                bean?.let {
                    data.add(bean)
                }
            }
        }
        return data
    }

    /**
     * Returns null only when the parser yields null. An empty parsed list gives an empty menu
     * instead.
     */
    override fun getPageMenuList(): List<List<IMenuBean>>? {
        var configBeans =
            PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "my")
        configBeans?.let {
            return getConfigMenuBeans(it)
        }
        return null
    }
}
