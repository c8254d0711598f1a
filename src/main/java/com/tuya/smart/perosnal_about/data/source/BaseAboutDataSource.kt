/*
 * Provides the shared builders for About-screen menu rows, which AboutLocalDataSource and
 * AboutRemoteDataSource both call. Each builder reads app resources, global preferences, pack
 * configuration or manifest meta-data. It fills an IMenuBean with a title, target, tag and the
 * string flags click and needToken. Only getAboutUsMenu and getOpenSourceMenu have paths that
 * return null, and subclasses drop a row on null. The default getAboutMenuList returns null, and
 * both shown subclasses override it.
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import android.text.TextUtils
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.app.ApiConfig
import com.syteno.stencil.app.GlobalConfig
import com.syteno.stencil.app.VersionConfig
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.helper.PreferencesGlobalUtil
import java.io.IOException

open class BaseAboutDataSource : IAboutDataSource {
    /**
     * Default with no rows; subclasses override this to supply the list.
     */
    override fun getAboutMenuList(): List<IMenuBean>? {
        return null
    }

    fun getAboutUsMenu(context: Context): IMenuBean? {
        var zh = false
        // Any stored value other than 0 or 1 leaves zh false, so the English asset is chosen.
        val tuyaLang = StorageHelper.getIntValue("TY_LANG", 0)
        // 0 follows the system language, 1 forces Chinese
        if (tuyaLang == 0) {
            zh = TuyaUtil.isZh(MicroContext.getApplication())
        } else if (tuyaLang == 1) {
            zh = true
        }

        val appId: String = GlobalConfig.getApplication().getPackageName()
        val personalMenuBean = IMenuBean()

        // When the package name equals this literal, a fixed web link row is built; every other
        // package gets the custom manufacturer intro instead.
        if ("com.tuya.smart" == appId) {
            personalMenuBean.title = MicroContext.getApplication().getString(R.string.ty_about_syteno)
            personalMenuBean.click = "1"
            personalMenuBean.target = "https://www.vendor.example"
            personalMenuBean.needToken = "0"
            personalMenuBean.tag = "aboutUs"
            personalMenuBean.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_website)
        } else {
            val url: String
            var localUrl: String

            // zh only picks which bundled asset to use; both branches read the same PackConfig key
            // and fall back to the same string resource.
            if (zh) {
                url = PackConfig.getString("custom_manufactory_intro_link", context.getString(R.string.custom_manufactory_intro_link))
                localUrl = "file:///android_asset/custom_manufactory_intro.html"
            } else {
                url = PackConfig.getString("custom_manufactory_intro_link", context.getString(R.string.custom_manufactory_intro_link))
                localUrl = "file:///android_asset/custom_manufactory_intro_en.html"
            }

            // Returns null only when the asset is missing and no link is configured; either one
            // alone is enough to show the row.
            if (!existFile(MicroContext.getApplication(), localUrl) && TextUtils.isEmpty(url)) {
                return null
            }

            val appName = context.getString(R.string.app_name)
            // The title language comes from TuyaUtil.isZh on the context, not from the stored
            // setting. Chinese joins the words with no space, while other languages put a space
            // between them.
            if (TuyaUtil.isZh(context)) {
                personalMenuBean.title = context.getString(R.string.about) + appName
            } else {
                personalMenuBean.title = "${context.getString(R.string.about)} ${appName}"
            }
            personalMenuBean.click = "1"
            if (!TextUtils.isEmpty(url)) {
                localUrl = url
            }

            personalMenuBean.target = localUrl
            personalMenuBean.needToken = "0"

            personalMenuBean.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_website)
            personalMenuBean.tag = "aboutUs"
        }

        return personalMenuBean
    }

    /**
     * Reads one string from the application's manifest meta-data. The result is never null: it is
     * "" when the package lookup fails, when there is no meta-data bundle, or when the key is
     * absent.
     */
    fun getMetaData(ctx: Context, name: String?): String {
        var msg = ""
        try {
            val appInfo =
                ctx.packageManager.getApplicationInfo(
                    ctx.packageName,
                    PackageManager.GET_META_DATA
                )
            msg += appInfo.metaData?.getString(name) ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return msg
    }

    fun getOpenSourceMenu(): IMenuBean? {
        // The boolean resource need_open_source alone decides whether a row is returned or null.
        if (MicroContext.getApplication().resources.getBoolean(R.bool.need_open_source)) {
            val openSourceMenu = IMenuBean()
            openSourceMenu.title = MicroContext.getApplication().getString(R.string.set_sourcecomponent)

            openSourceMenu.target = "file:///android_asset/open_source_description.html"
            openSourceMenu.tag = "source"
            openSourceMenu.click = "1"
            openSourceMenu.needToken = "0"
            return openSourceMenu
        }
        return null
    }

    /**
     * Has no null path in the shown body; the target is the plain key "rate", not a URL.
     */
    fun getRateUsMenu(): IMenuBean? {
        val personalMenuBeans = ArrayList<IMenuBean>()

        val rateMenuBean = IMenuBean()
        rateMenuBean.title = MicroContext.getApplication().getString(R.string.rate_us)
        rateMenuBean.target = "rate"
        rateMenuBean.click = "1"

        rateMenuBean.needToken = "0"

        rateMenuBean.tag = "rateUs"
        return rateMenuBean
    }

    fun getUpdateMenu(): IMenuBean? {

        var upgradeMenuBean = IMenuBean()
        // The global flag update_has_new_version selects the has_update or no_update subtitle.
        val needUpdate = PreferencesGlobalUtil.getBoolean2("update_has_new_version")
        if (needUpdate) {
            val has_update = MicroContext.getApplication().getString(R.string.has_update)
            // Formats has_update with an empty argument; Html.fromHtml then removes its markup,
            // leaving plain subtitle text.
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
        return upgradeMenuBean
    }

    /**
     * Strips the android_asset URL prefix to get an asset path and tries to open it. Success means
     * the file exists; an IOException is printed and gives false.
     */
    fun existFile(context: Context, target: String): Boolean {
        val assetManager = context.assets
        return try {
            assetManager.open(target.replace("file:///android_asset/", ""))
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Sets the title, target, click and tag only; needToken keeps whatever IMenuBean defaults to.
     */
    fun getUploadMenu(context: Context): IMenuBean? {
        val uploadLog = IMenuBean()
        uploadLog.title = context.getString(R.string.action_upload_log)
        uploadLog.target = "upload_log"
        uploadLog.click = "1"
        uploadLog.tag = "uploadLog"
        return uploadLog
    }

    /**
     * Builds the version row whose subtitle is the version name plus optional markers for
     * environment and region.
     */
    fun getVersionMenu(): IMenuBean? {
        val versionMenuBean = IMenuBean()
        var version = VersionConfig.versionName

        // Debug builds show which backend environment is in use
        if (GlobalConfig.isDebug) {
            // Any environment other than PREVIEW or DAILY is labelled "(Online)".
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
        // A missing meta-data entry gives "", and only the exact value "international" adds a
        // suffix.
        if ((region.isNotEmpty()) && TextUtils.equals("international", region)) {
            version += "($region)"
        }
        versionMenuBean.subTitle = version
        versionMenuBean.tag = "currentVersion"
        versionMenuBean.title = MicroContext.getApplication().getString(R.string.current_version)
        versionMenuBean.target = "version"
        versionMenuBean.needToken = "0"
        versionMenuBean.subTitleContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_version)
        return versionMenuBean
    }


}
