/*
 * Sets up the app theme at startup and, when dark mode is supported, keeps it in step with the
 * system night mode. init copies the bundled theme JSON from assets into the config file, falls
 * back to the built-in light template when the file is empty, and loads the theme with a
 * light/dark flag that depends on the night-mode setting. It then registers three callbacks. A
 * configuration change that NightModeUtil reports as a mode change flows through callUiModeChanged
 * to every ThemeCallback on the service, including the one registered here, which re-applies
 * ThemeConfig. Each call of init registers the callbacks again.
 */
package com.tuya.smart.theme

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.api.AbsThemeService
import com.tuya.smart.theme.api.ThemeCallback
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.core.TyThemeTool
import com.tuya.smart.theme.util.NightModeUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset

object TyThemeInitializer {

    /**
     * Looked up once when the object is first used. Every use is null-safe, so with no service, no
     * callbacks run.
     */
    val themeService =
        MicroContext.findServiceByInterface(AbsThemeService::class.java.name) as AbsThemeService?

    internal fun callUiModeChanged() {
        // Reads the system night state once and hands the same value to every registered callback.
        // Nothing happens if the list is null or empty.
        themeService?.themeCallbacks?.let {
            if(it.isNotEmpty()){
                val isDark = NightModeUtil.isSystemNightYesMode
                it.forEach {themeCallback ->
                    themeCallback.onUiModeChanged(isDark)
                }
            }
        }
    }


    /**
     * Makes sure the tyTheme directory and the JSON file exist under filesDir. init ignores the
     * returned File and writes to the path given by TyThemeTool.
     */
    private fun createConfigFile(context: Context): File {
        val dir = File(context.filesDir, "tyTheme")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "ui_theme_config.json")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private fun registerActivityLifecycleCallbacks(){
        MicroContext.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            // Acts only when the app follows the system mode. Global callbacks run first, then the
            // callback registered for this exact activity class name.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if(!NightModeUtil.isAppFollowSystemMode){
                    return
                }
                val themeCallbacks = themeService?.themeCallbacks
                val isDarkMode = NightModeUtil.isSystemNightYesMode
                themeCallbacks?.let {
                    it.forEach {themeCallback ->
                        themeCallback.beforeViewUpdated(activity,isDarkMode)
                    }
                }
                themeService?.activityThemeCallbacks?.get(activity::class.java.name)?.let {
                    it.beforeViewUpdated(activity,isDarkMode)
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    private fun registerComponentCallbacks(){
        MicroContext.getApplication().registerComponentCallbacks(object :ComponentCallbacks{
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Propagates only when NightModeUtil reports an actual mode change and the app
                // follows the system mode.
                if(NightModeUtil.onConfigurationChanged(newConfig)){
                    if(NightModeUtil.isAppFollowSystemMode){
                        callUiModeChanged()
                    }
                }
            }

            override fun onLowMemory() {

            }
        })
    }

    private fun registerThemeCallback(){
        themeService?.registerThemeCallback(object :ThemeCallback{
            // A forced night app always gets false. When following the system, the flag is the
            // inverse of isDarkMode, so system dark gives false. Otherwise it gets true, which
            // matches the flag init passes to loadTheme.
            override fun onUiModeChanged(isDarkMode: Boolean) {
                NightModeUtil.updateNightMode(isDarkMode)
                if (NightModeUtil.isAppNightYesMode) {
                    ThemeConfig.setTheme(false)
                } else {
                    if (NightModeUtil.isAppFollowSystemMode) {
                        ThemeConfig.setTheme(!isDarkMode)
                    } else {
                        ThemeConfig.setTheme(true)
                    }
                }
            }

            override fun beforeViewUpdated(activity: Activity, isDarkMode: Boolean) {
                super.beforeViewUpdated(activity, isDarkMode)
            }
        })
    }

    fun init(context: Context?) {
        context ?: return
        val configFile = File(TyThemeTool.getThemeConfigPath(context))

        createConfigFile(context)
        try {
            // Overwrites the config file with the bundled asset on each init. If the asset cannot
            // be read, the error is printed and the file's existing contents are used.
            val inputStream = context.assets.open("tyTheme/ui_theme_config.json")
            configFile.writeBytes(inputStream.readBytes())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val themeContent = configFile.readBytes().toString(Charset.forName("UTF-8"))
        // An empty file falls back to the built-in light template serialized to JSON.
        val finalContent = if (TextUtils.isEmpty(themeContent)) {
            //试图加载内置主题
            JSON.toJSONString(ThemeConfig.getInternalTemplateLightTheme())
        } else {
            themeContent
        }

        // Forced night loads with false and sets appNightMode to 1. Following the system loads
        // with the inverse of system night and sets 3, so a dark system gives false and 3. Any
        // other setting loads with true and sets 2.
        if (TyTheme.isSupportDarkMode) {
            if (NightModeUtil.isAppNightYesMode) {
                ThemeConfig.loadTheme(finalContent,false)
                NightModeUtil.appNightMode = 1
            } else if (NightModeUtil.isAppFollowSystemMode) {
                ThemeConfig.loadTheme(finalContent, !NightModeUtil.isSystemNightYesMode)
                NightModeUtil.appNightMode = 3
            } else {
                ThemeConfig.loadTheme(finalContent, true)
                NightModeUtil.appNightMode = 2
            }

            registerActivityLifecycleCallbacks()
            registerComponentCallbacks()
            registerThemeCallback()

        }else{
            // Without dark mode support the theme always loads with true and mode 2, and no
            // callbacks are registered.
            ThemeConfig.loadTheme(finalContent, true)
            NightModeUtil.appNightMode = 2
        }
    }

}
