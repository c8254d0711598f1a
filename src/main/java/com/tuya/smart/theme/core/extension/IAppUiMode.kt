package com.tuya.smart.theme.core.extension

/** The app's light / dark / follow-system choice (see AppUiMode). */
interface IAppUiMode {
    fun enableDarkMode()
    fun enableNormalMode()
    fun enableFollowSystem()
    fun disableFollowSystem(): Int
    fun isSupportFollowSystemMode(): Boolean
    fun getAppUiMode(): Int
    /**
     * Dark support is asked separately from follow-system support.
     */
    fun isSupportDarkMode(): Boolean
}
