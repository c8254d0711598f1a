package com.tuya.smart.homepage.mask

/** Shows queued guide views one after another, by priority. */
interface GuideMaskController {
    fun start()
    fun stop()
    /**
     * Queues maskView at the given priority and returns the layer built for it.
     */
    fun join(priority: Priority, maskView: GuideView): GuideMaskLayer
}
