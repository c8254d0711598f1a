/*
 * Resolves corner sizes for the corner ThemeTypes from a fixed table. Each C type reads one of
 * three corner-type strings from the theme bean: button, alert or card. A value equal to
 * "straight", ignoring case, selects the straight entry, and anything else, including null,
 * selects the angle entry. The table is filled once in the init block and keyed by prefix plus
 * type name.
 */
package com.tuya.smart.theme.config.core

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.exception.UnsupportedConfigException
import com.tuya.smart.theme.config.type.CornerType
import com.tuya.smart.theme.config.type.ThemeType
import java.util.Locale

/**
 * 尺寸解析类
 */
object DimenTransformer {

    private const val straightKeyPrefix = "straight"
    private const val angleKeyPrefix = "angle"
    /**
     * Keys come from getConfigKey; for example, C1_2 with isStraight false gives "angle_C1_2",
     * which maps to 20.
     */
    private val cornerConfig = mutableMapOf<String, Int>()

    init {
        // Every straight entry is 4, while angle entries fall from 32 for C1 to 4 for C3_4, so
        // C3_4 resolves the same either way.
        cornerConfig[getConfigKey(ThemeType.C1, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1, false)] = 32
        cornerConfig[getConfigKey(ThemeType.C1_1, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1_1, false)] = 24
        cornerConfig[getConfigKey(ThemeType.C1_2, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1_2, false)] = 20
        cornerConfig[getConfigKey(ThemeType.C1_3, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1_3, false)] = 15
        cornerConfig[getConfigKey(ThemeType.C2, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C2, false)] = 16
        cornerConfig[getConfigKey(ThemeType.C3_1, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_1, false)] = 16
        cornerConfig[getConfigKey(ThemeType.C3_2, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_2, false)] = 12
        cornerConfig[getConfigKey(ThemeType.C3_3, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_3, false)] = 8
        cornerConfig[getConfigKey(ThemeType.C3_4, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_4, false)] = 4
    }

    private fun getConfigKey(type: ThemeType, isStraight: Boolean): String {
        return if (isStraight) {
            "${straightKeyPrefix}_${type.name}"
        } else {
            "${angleKeyPrefix}_${type.name}"
        }
    }

    private fun isStraight(configValue: String?): Boolean {
        if (configValue == null) {
            return false
        }
        // Locale.ROOT keeps the lowercasing of the 'I' in STRAIGHT stable under locales such as
        // Turkish, where the default-locale lowercase differs.
        return configValue.lowercase(Locale.ROOT) ==
                CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }

    /**
     *  获取尺寸，[type]类型，[themeBean]主题Bean对象
     */
    fun getDimen(type: ThemeType, themeBean: ThemeBean): Int {
        // Every branch either assigns this or throws, so the empty initial value is never used in
        // the lookup.
        var cornerType: String? = ""
        when (type) {
            ThemeType.C1,
            ThemeType.C1_1,
            ThemeType.C1_2,
            ThemeType.C1_3 ->
                cornerType = themeBean.corner.buttonCornerType
            ThemeType.C2 ->
                cornerType = themeBean.corner.alertCornerType
            ThemeType.C3_1,
            ThemeType.C3_2,
            ThemeType.C3_3,
            ThemeType.C3_4 ->
                cornerType = themeBean.corner.cardCornerType
            else ->
                throw UnsupportedConfigException("Unsupported config type: ${type.name}")
        }
        // All nine accepted types have both keys in the table, so the ?: 0 only satisfies the
        // map's nullable return.
        return cornerConfig[getConfigKey(type, isStraight(cornerType))] ?: 0
    }

}
