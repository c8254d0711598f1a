package com.tuya.smart.homepage.trigger.chain

/** One link of the lifecycle chain; it calls chain.proceed() to hand on to the next link. */
interface Filtrator {
    /**
     * A link that never calls proceed stops the links after it.
     */
    fun filter(chain: Chain?)

    interface Chain {
        fun proceed()
    }
}
