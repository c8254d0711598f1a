package com.tuya.smart.activator.bind.success.bean

/**
 * A device ticked (or unticked) for a room on the bind-success page.
 */
class DeviceBaseBean(
    var roomId: Long = 0L,
    var devId: String = "",
    var isChecked: Boolean = false
)
