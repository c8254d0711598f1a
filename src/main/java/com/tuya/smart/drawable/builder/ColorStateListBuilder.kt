/*
 * Collects parallel state-spec and color arrays, one entry per addState call in call order, and
 * builds a ColorStateList from them. Order matters because earlier specs are matched first.
 */
package com.tuya.smart.drawable.builder

import android.content.res.ColorStateList

class ColorStateListBuilder {

    private var mStateSpecs = arrayOf<IntArray>()
    private var mColors = intArrayOf()

    fun addState(color: Int, states: IntArray): ColorStateListBuilder {
        mStateSpecs = mStateSpecs.plus(states)
        mColors = mColors.plus(color)
        return this
    }

    fun build(): ColorStateList {
        return ColorStateList(mStateSpecs, mColors)
    }
}
