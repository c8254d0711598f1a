package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/** Builds a StateListDrawable from (drawable, state set) pairs, in the order given. */
class StateListDrawableBuilder {

    private val states = ArrayList<Pair<Drawable, IntArray>>()

    fun addState(drawable: Drawable, stateSet: IntArray): StateListDrawableBuilder = apply {
        states.add(drawable to stateSet)
    }

    fun build(): Drawable {
        val drawable = StateListDrawable()
        // StateListDrawable uses the first state set that matches, so specific sets go before
        // general ones. An empty set matches every state and belongs last.
        for ((d, stateSet) in states) {
            drawable.addState(stateSet, d)
        }
        return drawable
    }
}
