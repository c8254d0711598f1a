/*
 * Maps guide target view ids to constants that read and write a boolean shown flag in preferences,
 * under a key given by the caller. Every constant shares the same provide and save, so the
 * constant only decides whether a view id is supported at all.
 */
package com.tuya.smart.homepage.mask

import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.api.R

enum class GuideShownProviderAndSaver(private val viewId: Int) : IGuideShownProvider,
    IGuideShownSaver {

    /**
     * 摄像头旧标记兼容层
     */
    IPCGuideShownProviderAndSaverCompat(R.id.iv_menu_ipc),

    /**
     * 场景旧标记兼容层
     */
    SceneGuideShownProviderAndSaverCompat(R.id.iv_menu_second),

    /**
     * 物业设备的标记
     */
    SecurityGuideShownProviderAndSaver(R.id.iv_menu_security),

    /**
     * 能量管理入场
     */
    EnergyManagementShownProviderAndSaverCompat(R.id.iv_menu_energy);

    override fun provide(key: String): Boolean {
        val hasShown = PreferencesUtil.getBoolean(key)
        L.d(TAG, "provider with key:$key, hasShown -> $hasShown")
        return hasShown
    }

    override fun save(key: String, hasShown: Boolean) {
        L.d(this.name, "save with key:$key, hasShown: $hasShown")
        PreferencesUtil.set(key, hasShown)
    }

    companion object {
        private val TAG = GuideShownProviderAndSaver::class.java.simpleName

        /**
         * Searches values() in a linear pass and returns null for a view id that no constant
         * lists; Helper then reports the guide as not shown and skips saving.
         */
        fun getById(id: Int): GuideShownProviderAndSaver? {
            for (value in values()) {
                if (value.viewId == id) {
                    return value
                }
            }
            return null
        }
    }
}
