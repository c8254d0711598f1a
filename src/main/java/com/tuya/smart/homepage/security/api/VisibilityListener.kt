package com.tuya.smart.homepage.security.api

/** Told when the security icon is shown or hidden (View.VISIBLE / View.GONE). */
interface VisibilityListener {
    /**
     * visibility is an Android View constant such as View.VISIBLE, not a boolean.
     */
    fun onVisibilityChanged(visibility: Int)
}
