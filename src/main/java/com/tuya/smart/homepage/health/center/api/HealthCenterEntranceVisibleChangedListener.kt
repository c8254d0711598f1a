package com.tuya.smart.homepage.health.center.api

/** Told whether the health centre entrance is shown. */
interface HealthCenterEntranceVisibleChangedListener {
    /**
     * False means the entrance is to be hidden.
     */
    fun onHealthCenterEntranceVisibleChanged(isVisible: Boolean)
}
