package com.tuya.smart.homepage.energy.management.api

/** Told when the energy-management icon is shown or hidden (View.VISIBLE / View.GONE). */
interface VisibilityListener {
    /**
     * Called once per registered listener for each change the service passes on.
     */
    fun onVisibilityChanged(visibility: Int)
}
