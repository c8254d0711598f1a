package com.tuya.smart.homepage.trigger.chain

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum

/** Sends one lifecycle step of the home fragment down the chain. */
interface IDispatcher {
    /**
     * Each call hands one step to every link in turn.
     */
    fun dispatch(trigger: FragmentLifecycleEnum)
}
