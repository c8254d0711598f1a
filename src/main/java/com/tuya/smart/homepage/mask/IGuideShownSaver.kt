package com.tuya.smart.homepage.mask

/** Records that the guide under [key] was shown. */
interface IGuideShownSaver {
    /**
     * A key other than the one the provider reads leaves the guide unmarked as shown.
     */
    fun save(key: String, hasShown: Boolean)
}
