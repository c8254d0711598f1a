/*
 * Gives ITabChangedListener empty enter and leave handlers that accept a null activity, so
 * subclasses override only what they need.
 */
package com.tuya.smart.homepage.trigger.api.impl

import android.app.Activity

import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

open class DefaultTabChangedListener : ITabChangedListener {

    override fun onTabEnter(activity: Activity?) {}

    override fun onTabLeave(activity: Activity?) {}

}
