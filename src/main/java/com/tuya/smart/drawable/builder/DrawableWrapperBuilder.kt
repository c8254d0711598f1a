/*
 * Base for builders that wrap one drawable. drawable() stores it and returns the subclass type T,
 * so chained calls keep the subclass setters.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable

abstract class DrawableWrapperBuilder<T : DrawableWrapperBuilder<T>> {

    protected var drawable: Drawable? = null

    /**
     * Drawable to be wrapped.
     */
    @Suppress("UNCHECKED_CAST")
    fun drawable(drawable: Drawable): T {
        this.drawable = drawable
        return this as T
    }

    abstract fun build(): Drawable
}
