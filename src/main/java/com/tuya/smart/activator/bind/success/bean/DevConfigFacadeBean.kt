package com.tuya.smart.activator.bind.success.bean

/**
 * One row of the bind-success list: a paired device, or a refused one (failStatus and errorCode set).
 */
class DevConfigFacadeBean {
    var devId: String? = null
    var iconUrl: String? = null
    var name: String? = null
    var devUUID: String? = null
    /**
     * This is null for a paired device, and the row then shows the name alone.
     */
    var failStatus: String? = null
    var errorCode: String? = null
}
