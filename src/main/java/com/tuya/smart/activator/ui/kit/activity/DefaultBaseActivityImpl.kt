package com.tuya.smart.activator.ui.kit.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.tuya.smart.android.base.TuyaSmartSdk

/**
 * Base of the pairing module's activities: while a page lives it is on the SDK's event bus, and the
 * close-all event (`TuyaConfigEventSender.sentCloseAllPageEvent`) finishes it.
 */
open class DefaultBaseActivityImpl : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TuyaSmartSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        // Paired with the register in onCreate; without it the bus keeps a reference to the
        // finished activity.
        TuyaSmartSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    fun onEvent(model: ActivityCloseEventModel) {
        if (model.type == ActivityCloseEventModel.CLOSE_ALL_PAGE) {
            // Finishes on the UI thread because the event may be delivered on another thread.
            runOnUiThread { finish() }
        }
    }
}
