package com.tuya.smart.activator.bind.success.bean

/**
 * A room of the home and the devices chosen for it on the bind-success page.
 */
class RoomBaseBean {
    var roomId: Long = 0L
    var roomName: String? = null
    /**
     * The ids of the devices chosen for this room, or null.
     */
    var deviceIdList: MutableList<String>? = null
}
