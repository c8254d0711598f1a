package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

/** Builds a TransitionDrawable over the drawables added, in order. */
class TransitionDrawableBuilder {

    private val drawables = ArrayList<Drawable>()

    fun addDrawable(drawable: Drawable): TransitionDrawableBuilder = apply { drawables.add(drawable) }

    /**
     * TransitionDrawable cross-fades between the first and second drawable added, so their order
     * sets the start and end of the transition.
     */
    fun build(): Drawable = TransitionDrawable(drawables.toTypedArray())
}
