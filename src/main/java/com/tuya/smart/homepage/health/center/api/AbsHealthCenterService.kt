package com.tuya.smart.homepage.health.center.api

import android.app.Activity
import com.tuya.smart.api.service.MicroService

/** The health centre entrance of the "Me" tab. */
abstract class AbsHealthCenterService : MicroService() {
    /**
     * The answer comes through the listener, not as a return value.
     */
    abstract fun checkHealthCenterEntrance(listener: HealthCenterEntranceVisibleChangedListener)
    abstract fun gotoHealthCenterView(activity: Activity)
    abstract fun onDestroy()
}
