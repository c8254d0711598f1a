/*
 * Supplies the about-page menu from a data source that is chosen once, at construction. A local
 * source is used when PersonalMenuJsonFileParser returns null for the "about" key of
 * "configList.json", and a remote one otherwise. The source's single list is wrapped as one
 * element of a list of lists for MenuUtils to convert. The result is null when the source has no
 * list.
 */
package com.tuya.smart.perosnal_about.data

import android.content.Context
import com.tuya.smart.perosnal_about.data.source.AboutLocalDataSource
import com.tuya.smart.perosnal_about.data.source.AboutRemoteDataSource
import com.tuya.smart.perosnal_about.data.source.BaseAboutDataSource
import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean

class AboutRepositoryImpl(context: Context) : IAboutRepository {

    var mContext: Context = context

    /**
     * 数据源
     */
    var aboutDataSource: BaseAboutDataSource = if (PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "about") == null) {
        AboutLocalDataSource()
    } else {
        AboutRemoteDataSource()
    }

    override fun getAboutMenuList(): List<MenuBean>? {
        val iMenuBeans = aboutDataSource.getAboutMenuList() ?: return null
        val menuBeanList: MutableList<List<IMenuBean>?> = mutableListOf()
        menuBeanList.add(iMenuBeans)
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeanList)
    }
}
