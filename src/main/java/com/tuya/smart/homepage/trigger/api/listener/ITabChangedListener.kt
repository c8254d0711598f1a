package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity

/** Told when the home tab is entered or left. */
interface ITabChangedListener {
    /**
     * Unlike the lifecycle listener, the activity may be null here. Check it before use.
     */
    fun onTabEnter(activity: Activity?)
    fun onTabLeave(activity: Activity?)
}
