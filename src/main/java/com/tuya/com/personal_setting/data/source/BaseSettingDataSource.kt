/*
 * Builds the individual settings menu entries from app resources, SDK user state and stored
 * preferences, and supplies the cache directories used to size the cache. The base menu list is
 * null; subclasses combine these entries into a list. Every menu property creates a new MenuBean
 * on each read, so switch states and the cache size reflect the moment of that read. makeMockData
 * copies the title, tag and subtitle held at the moment it is called into the bean's data object,
 * so only fields set before the call reach that copy.
 */
package com.tuya.com.personal_setting.data.source

import android.content.Context
import android.os.Environment
import android.text.SpannableString
import com.tuya.com.personal_setting.SettingRouterConstants
import com.tuya.sdk.user.model.IUser
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.app.ApiConfig
import com.syteno.stencil.app.VersionConfig
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.helper.FileCacheUtil
import com.syteno.stencil.helper.MmkvHelper

open class BaseSettingDataSource : ISettingDataSource {

    /**
     * Built lazily by the first getCacheDir call and reused afterwards, so the paths are resolved
     * once per instance.
     */
    private var mCacheDirList: List<String>? = null
    /**
     * Index into mLangList for the language menu subtitle. It starts at 0, and the private setter
     * means only this class can change it.
     */
    var langIndex = 0
        private set
    /**
     * Filled in init from the setting_lang_list resource, in resource order.
     */
    var mLangList: MutableList<String> = ArrayList()

    init {
        val langList = MicroContext.getApplication().resources.getStringArray(R.array.setting_lang_list)

        // Reads the is_spain_support attribute from the application's theme; when the attribute is
        // missing it defaults to false. The TypedArray is recycled right after the read.
        val attrs2 = intArrayOf(com.tuya.smart.base.R.attr.is_spain_support)
        val ta = MicroContext.getApplication().obtainStyledAttributes(attrs2)
        val enableSpain = ta.getBoolean(0, false)
        ta.recycle()

        val spain = MicroContext.getApplication().getString(R.string.lang_span)

        // the Spanish entry is only listed when the theme enables it
        for (s in langList) {
            // Entries are matched by string equality with lang_span, so every copy of that string
            // is filtered together.
            if (spain == s) {
                if (enableSpain) {
                    mLangList.add(s)
                }
            } else {
                mLangList.add(s)
            }
        }
    }

    override fun getSettingMenuList(): List<MenuBean>? {
        return null
    }

    /**
     * Returns five paths: h5 and i18n under the internal cache path, the deletable cache path,
     * splash under FileCacheUtil's internal directory, and Camera/Cache on external storage. Later
     * calls return the same list even if the storage paths change.
     */
    open fun getCacheDir(): List<String>? {
        if (mCacheDirList == null) {
            mCacheDirList = ArrayList()
            val cacheDirList = mCacheDirList as ArrayList
            // h5 cache
            cacheDirList.add(FileCacheUtil.getInternalCachePath() + "/h5")
            cacheDirList.add(FileCacheUtil.getInternalCachePath() + "/i18n")
            cacheDirList.add(FileCacheUtil.getDeletableCachePath())
            val externalCacheDir = FileCacheUtil.getInternalDirectory(MicroContext.getApplication(), null)
            cacheDirList.add("${externalCacheDir.absolutePath}/splash")
            val sd = Environment.getExternalStorageDirectory()
            // camera cache
            cacheDirList.add("${sd.absolutePath}/Camera/Cache/")
        }

        return mCacheDirList
    }

    val aboutMenu: MenuBean?
        get() {
            return MenuBean().apply {
                title = MicroContext.getApplication().getString(R.string.menu_title_about)
                tag = "about"
                makeMockData(this)
                iconResId = R.drawable.personal_about_about
                icon = "ty_about_icon"
                val uri = SettingRouterConstants.getUri("about")
                this.uri = uri
                // This reads the IMenuBean that makeMockData just installed, so the click flag
                // must be set after that call or a later replacement would drop it.
                val data = data
                data.click = "1"
                itemContentDesc =
                    MicroContext.getApplication().getString(R.string.auto_test_setting_about)
            }
        }

    val pushMenu: MenuBean?
        get() {
            return  MenuBean().apply {
                title = TuyaSdk.getApplication().getString(R.string.set_news)
                makeMockData(this)
                val uri = SettingRouterConstants.getUri("push_setting")
                this.uri = uri
                val data = data
                data.click = "1"
                this.tag = "push"
            }

        }

    val developerDebugMenu: MenuBean?
        get() {
            // The entry appears only when the current user's extras hold "developer" equal to the
            // Int 1. A missing user, a missing key or any other value gives null.
            val userInstance: IUser = TuyaHomeSdk.getUserInstance()
            val user = userInstance.user
            if (user != null && user.extras != null && user.extras.containsKey("developer")) {
                try {
                    // A value that is not an Int makes the cast throw; the catch below logs it and
                    // the getter falls through to null.
                    if (user.extras["developer"] != null && user.extras["developer"] as Int == 1) {
                        return MenuBean().apply {
                            title = MicroContext.getApplication().getString(R.string.ty_debug_language_mode)
                            val debugKey = StorageHelper.getBooleanValue("debug_key_is_open", false)
                            val debugResource = StorageHelper.getBooleanValue("debug_resource_is_download", false)
                            val languageAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true)
                            // Shows "off" only when debug_key_is_open and
                            // debug_resource_is_download are false and saved_language_is_auto is
                            // true. For example, if debug_key_is_open is true, the subtitle reads
                            // "on".
                            if (!debugKey && !debugResource && languageAuto) {
                                subTitle = SpannableString(MicroContext.getApplication().getString(R.string.ty_debug_language_off))
                            } else {
                                subTitle = SpannableString(MicroContext.getApplication().getString(R.string.ty_debug_language_on))
                            }
                            tag = "language"
                            makeMockData(this)
                            uri = SettingRouterConstants.getUri("multilingual_debug")
                            val data = data
                            data.click = "1"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

    val languageMenu: MenuBean?
        get() {
            // Offered only outside the ONLINE environment.
            if (VersionConfig.getEnvConfig() != ApiConfig.EnvConfig.ONLINE) {
                return MenuBean().apply {
                    title = MicroContext.getApplication().getString(R.string.setting_lang_title)
                    // Needs mLangList to be non-empty, because langIndex starts at 0 and is read
                    // directly.
                    subTitle = SpannableString(mLangList[langIndex])
                    tag = "language-debug"
                    makeMockData(this)

                    val data = data
                    data.click = "1"
                }
            }
            return null
        }



    val soundMenu: MenuBean?
        get() {
            return MenuBean().apply {
                title = MicroContext.getApplication().getString(R.string.setting_voice)
                val isVoiceOn = PreferencesUtil.getBoolean("setting_voice_state", false)
                // When setting_voice_state is stored true, switchMode is 1; when it is false or
                // absent, the value is 2.
                switchMode = if (isVoiceOn) {
                    1
                } else {
                    2
                }
                tag = "sound"
                makeMockData(this)
            }
        }

    /**
     * A separator entry with only the "empty" tag; makeMockData is not run for it.
     */
    val emptyMenu: MenuBean
        get() {
            return MenuBean().apply {
                tag = "empty"
            }
        }

    val diagnosisMenu: MenuBean?
        get() {
            return MenuBean().apply {
                title = MicroContext.getApplication().getString(R.string.network_diagnosis)
                tag = "network"
                uri = SettingRouterConstants.getUri("netdiagnosis_home")
                makeMockData(this)
                val data = data
                data.click = "1"
            }
        }

    val cacheMenu: MenuBean?
        get() {
            return MenuBean().apply {
                title = MicroContext.getApplication().getString(R.string.ty_cache_cleaner)
                // Reading the cache size walks every cache directory, so each build of this menu
                // measures disk usage again.
                subTitle = SpannableString(getCacheSize())
                tag = "cache"
                makeMockData(this)
                itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_setting_clear)
                val data = data
                data.click = "1"
            }
        }

    /**
     * Sums the sizes of the getCacheDir paths through FileCacheUtil. Subclasses may override this
     * or getCacheDir to change what is measured.
     */
    open fun getCacheSize(): String? {
        return FileCacheUtil.getTotalSize(getCacheDir())
    }

    val deviceScanMenu: MenuBean?
        get() {
            val context: Context = MicroContext.getApplication()
            val res = context.resources
            val enableDiscover: Boolean =
                PackConfig.getBoolean("is_open_home_device_discover", res.getBoolean(R.bool.is_open_home_device_discover))
            if (enableDiscover) {
                return MenuBean().apply {
                    title = TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover)
                    val isDiscoverClosed = MmkvHelper.getBoolean2("home_device_discover_close")
                    // The stored flag records that discovery is closed, so true gives switchMode 2
                    // and false or absent gives 1.
                    switchMode =
                        if (isDiscoverClosed) 2 else 1
                    tag = "scan"
                    makeMockData(this)
                }
            }
            return null
        }

    fun isTemporaryUser(): Boolean {
        // Looks up LoginUserService by its interface name; a missing service counts as a
        // non-temporary user.
        val serviceManager = MicroContext.getServiceManager()
        val loginUserService = serviceManager.findServiceByInterface(LoginUserService::class.java.name) as LoginUserService?
        return loginUserService?.isTemporaryUser ?: false
    }

    val logOutMenu: MenuBean?
        get() = if (isTemporaryUser()) {
            null
        } else MenuBean().apply {
            title = MicroContext.getApplication().getString(R.string.logout)
            tag = "logout"
            makeMockData(this)
            val data = data
            data.click = "1"
        }

    val accountMenu: MenuBean?
        get() {
            return MenuBean().apply {
                title = MicroContext.getApplication().getString(R.string.account)
                tag = "account"
                makeMockData(this)
                uri = SettingRouterConstants.getUri("personal_info")
                val data = data
                data.click = "1"
                itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_account)
            }
        }


    fun makeMockData(menuBean: MenuBean) {
        val data = IMenuBean()
        data.tag = menuBean.tag
        data.title = menuBean.title
        // A null subtitle becomes an empty string. Otherwise toString keeps only the text of the
        // SpannableString and drops its spans.
        data.subTitle = (if (menuBean.subTitle != null) menuBean.subTitle else "").toString()
        menuBean.data = data
    }

}
