package com.tuya.smart.homepage.mask

/** Whether the guide under [key] was shown already. */
interface IGuideShownProvider {
    /**
     * Must use the same key that IGuideShownSaver writes.
     */
    fun provide(key: String): Boolean
}
