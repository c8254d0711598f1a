package com.tuya.smart.transferpeertopeer.callback

/**
 * State of the P2P connection to the device.
 */
interface P2PConnectCallBack {
    fun success()

    fun failure(error: String)

    /**
     * Reported apart from success and failure.
     */
    fun reconnect()
}
