package com.tuya.smart.theme.config.bean

/**
 * The whole theme config: the light theme and the dark theme.
 */
class ThemeConfigBean {
    /**
     * Both start as empty themes rather than null.
     */
    var light: ThemeBean = ThemeBean()
    var dark: ThemeBean = ThemeBean()
}
