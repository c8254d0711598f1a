package com.tuya.smart.theme.config.type

/**
 * Corner style of buttons, alerts and cards; the config stores the lowercased name.
 */
enum class CornerType {
    /**
     * Names are stored lowercased, so renaming a constant changes the config value it matches.
     */
    STRAIGHT, ANGLE
}
