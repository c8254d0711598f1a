/*
 * Builds a fixed About-screen menu list in code, without reading any configuration file. The
 * entries go in display order: a spacer, rate-us, about-us (only when it resolves), open-source
 * (only when a resource flag allows it), upload-log, current-version and version-check. Rate-us
 * and about-us come from the helpers in BaseAboutDataSource. The remaining entries are built
 * inline with the same fields that getOpenSourceMenu, getUploadMenu, getVersionMenu and
 * getUpdateMenu set.
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import android.text.Html
import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.syteno.stencil.app.ApiConfig
import com.syteno.stencil.app.GlobalConfig
import com.syteno.stencil.app.VersionConfig
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.helper.PreferencesGlobalUtil

class AboutLocalDataSource : BaseAboutDataSource() {
    /**
     * Delegates to getDefaultAboutIMenus with the application context held by MicroContext.
     */
    override fun getAboutMenuList(): List<IMenuBean>? {
        return getDefaultAboutIMenus(MicroContext.getApplication())
    }

    /**
     * The order of the add calls is the order of the rows; the returned list is never null, even
     * though the type allows it.
     */
    fun getDefaultAboutIMenus(context: Context): List<IMenuBean>? {
        val personalMenuBeans = ArrayList<IMenuBean>()

        // Spacer row: the tag "empty" marks it, and titleSize carries its size, just as the remote
        // source puts the configured height there.
        personalMenuBeans.add(IMenuBean().apply {
            tag = "empty"
            titleSize = 16
        })

        // getRateUsMenu has no null path in its shown body, so the non-null assertion holds.
        val rateMenuBean1 = getRateUsMenu()
        personalMenuBeans.add(rateMenuBean1!!)

        // getAboutUsMenu yields null when there is neither a bundled intro asset nor a configured
        // link; the row is then left out entirely.
        getAboutUsMenu(MicroContext.getApplication())?.run {
            personalMenuBeans.add(
                getAboutUsMenu(MicroContext.getApplication())!!
            )
        }

        // The open-source row depends only on the boolean resource need_open_source.
        if (MicroContext.getApplication().resources.getBoolean(R.bool.need_open_source)) {
            val openSourceMenu = IMenuBean()
            openSourceMenu.title = MicroContext.getApplication().getString(R.string.set_sourcecomponent)

            openSourceMenu.target = "file:///android_asset/open_source_description.html"
            openSourceMenu.tag = "source"
            openSourceMenu.click = "1"
            openSourceMenu.needToken = "0"
            personalMenuBeans.add(openSourceMenu)
        }

        val uploadLog = IMenuBean()
        uploadLog.title = context.getString(R.string.action_upload_log)
        uploadLog.target = "upload_log"
        uploadLog.click = "1"
        uploadLog.tag = "uploadLog"
        personalMenuBeans.add(uploadLog)

        val versionMenuBean = IMenuBean()
        // Example: with versionName V in a debug build on the DAILY environment and region
        // meta-data "international", the subtitle becomes V(Daily)(international).
        var version = VersionConfig.versionName
        // Debug builds show which backend environment is in use
        if (GlobalConfig.isDebug) {
            version += when (VersionConfig.getEnvConfig()) {
                ApiConfig.EnvConfig.PREVIEW -> {
                    "(Preview)"
                }
                ApiConfig.EnvConfig.DAILY -> {
                    "(Daily)"
                }
                else -> {
                    "(Online)"
                }
            }
        }
        val region = getMetaData(MicroContext.getApplication(), "region")
        // A missing meta-data entry gives "", and any value other than exactly "international"
        // adds nothing.
        if ((region.isNotEmpty()) && TextUtils.equals("international", region)) {
            version += "($region)"
        }
        versionMenuBean.subTitle = version
        versionMenuBean.tag = "currentVersion"
        versionMenuBean.title = MicroContext.getApplication().getString(R.string.current_version)
        versionMenuBean.target = "version"
        versionMenuBean.needToken = "0"
        versionMenuBean.subTitleContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_version)
        personalMenuBeans.add(versionMenuBean)

        val upgradeMenuBean = IMenuBean()
        // The subtitle depends on the global preference flag update_has_new_version.
        val needUpdate = PreferencesGlobalUtil.getBoolean2("update_has_new_version")
        if (needUpdate) {
            val has_update = MicroContext.getApplication().getString(R.string.has_update)
            // Fills the has_update text's format argument with an empty string, then Html.fromHtml
            // turns its markup into plain text.
            val hasUpdate = String.format(has_update, "")
            upgradeMenuBean.subTitle = Html.fromHtml(hasUpdate).toString()

        } else {
            upgradeMenuBean.subTitle = MicroContext.getApplication().getString(R.string.no_update)
        }
        upgradeMenuBean.title = MicroContext.getApplication().getString(R.string.version_check)
        upgradeMenuBean.click = "1"
        upgradeMenuBean.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_check_upgrade)

        upgradeMenuBean.target = "checkVersion"
        upgradeMenuBean.tag = "checkVersion"
        upgradeMenuBean.needToken = "0"
        personalMenuBeans.add(upgradeMenuBean)

        return personalMenuBeans
    }
}
