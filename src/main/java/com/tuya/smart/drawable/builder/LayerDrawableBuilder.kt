/*
 * Stacks drawables in the order they are added and records insets, size and gravity for each
 * layer. build then makes one LayerDrawable and applies each layer's settings by index. Calls such
 * as insetLeft or width change only the latest Layer, so they must follow the add they belong to;
 * made before any add, they change nothing.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build

/**
 * Builds a LayerDrawable; each inset, size and gravity call applies to the layer added last.
 */
class LayerDrawableBuilder {

    private class Layer(val drawable: Drawable) {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        /**
         * Int.MIN_VALUE marks start, end and gravity as unset, and -1 does the same for width and
         * height; build skips unset values.
         */
        var start = Int.MIN_VALUE
        var end = Int.MIN_VALUE
        var width = -1
        var height = -1
        var gravity = Int.MIN_VALUE
    }

    private val layers = ArrayList<Layer>()

    private fun last(): Layer? = layers.lastOrNull()

    fun add(drawable: Drawable): LayerDrawableBuilder = apply { layers.add(Layer(drawable)) }

    fun insetLeft(inset: Int): LayerDrawableBuilder = apply { last()?.left = inset }

    fun insetTop(inset: Int): LayerDrawableBuilder = apply { last()?.top = inset }

    fun insetRight(inset: Int): LayerDrawableBuilder = apply { last()?.right = inset }

    fun insetBottom(inset: Int): LayerDrawableBuilder = apply { last()?.bottom = inset }

    fun insetStart(inset: Int) {
        last()?.start = inset
    }

    fun insetEnd(inset: Int) {
        last()?.end = inset
    }

    fun width(width: Int): LayerDrawableBuilder = apply { last()?.width = width }

    fun height(height: Int): LayerDrawableBuilder = apply { last()?.height = height }

    fun gravity(gravity: Int) {
        last()?.gravity = gravity
    }

    fun build(): Drawable {
        val drawable = LayerDrawable(layers.map { it.drawable }.toTypedArray())
        layers.forEachIndexed { i, layer ->
            drawable.setLayerInset(i, layer.left, layer.top, layer.right, layer.bottom)
            // Relative insets, layer size and gravity need API 23, so below that they are dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (layer.start != Int.MIN_VALUE) drawable.setLayerInsetStart(i, layer.start)
                if (layer.end != Int.MIN_VALUE) drawable.setLayerInsetEnd(i, layer.end)
                // Applied when either side was given; the other side goes in as -1, e.g. width(20)
                // alone gives setLayerSize(i, 20, -1).
                if (layer.width >= 0 || layer.height >= 0) drawable.setLayerSize(i, layer.width, layer.height)
                if (layer.gravity != Int.MIN_VALUE) drawable.setLayerGravity(i, layer.gravity)
            }
        }
        return drawable
    }
}
