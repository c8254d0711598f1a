/*
 * Builds rectangular drawables filled with a linear gradient of one color, whose alpha rises along
 * a cubic curve toward the edge named by gravity. Results are cached by color, steps and gravity.
 * The gradient endpoints are stored as fractions and turned into pixels by the shader factory once
 * the PaintDrawable knows its size. clamp is a plain bounding helper used for the alpha fraction.
 */
@file:JvmName("ShadowDrawables")

package com.valvotra.common.component.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.LruCache
import android.view.Gravity
import kotlin.jvm.JvmOverloads
import kotlin.math.pow

/**
 * Holds up to 10 entries. Every caller with matching parameters gets the same Drawable instance,
 * so any state set on it is shared.
 */
private val drawableCache: LruCache<Int, Drawable> = LruCache(10)

/**
 * Gradient shadow that is strongest at the [gravity] edge; drawables are cached by their parameters.
 */
@SuppressLint("RtlHardcoded")
@JvmOverloads
fun createShadowDrawable(gravity: Int, alpha: Int = 255, red: Int = 0, green: Int = 0, blue: Int = 0, steps: Int = 8): Drawable {
    // Combines the packed ARGB color, the steps as passed in (before clamping) and the gravity, in
    // hashCode style.
    val key: Int = 31 * (31 * Color.argb(alpha, red, green, blue) + steps) + gravity
    drawableCache.get(key)?.let {
        return it
    }
    // At least two colors are needed, because LinearGradient requires two and stepCount - 1 is
    // used as a divisor.
    val stepCount = 2.coerceAtLeast(steps)
    val drawable = PaintDrawable()
    drawable.shape = RectShape()
    val colors = IntArray(stepCount)
    for (i in 0 until stepCount) {
        val percent = i * 1f / (stepCount - 1)
        // Cubic easing. For example, with 8 steps, i=4 gives percent 4/7 ≈ 0.571, cubed ≈ 0.187,
        // so alpha 255 becomes 47.
        var transparency = (percent.toDouble().pow(3.0)).toFloat()
        transparency = clamp(transparency, 0.0f, 1.0f)
        colors[i] = Color.argb((alpha * transparency).toInt(), red, green, blue)
    }
    val startX: Float
    val endX: Float
    when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.LEFT -> {
            // colors[0] has alpha 0 and sits at the start, so for LEFT the gradient is transparent
            // at the right edge and strongest at the left edge.
            startX = 1f
            endX = 0f
        }
        Gravity.RIGHT -> {
            startX = 0f
            endX = 1f
        }
        else -> {
            // With no horizontal gravity, x stays at 0 and the gradient runs only vertically. With
            // no gravity at all, the start and end points coincide.
            startX = 0f
            endX = 0f
        }
    }
    val startY: Float
    val endY: Float
    when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
        Gravity.TOP -> {
            startY = 1f
            endY = 0f
        }
        Gravity.BOTTOM -> {
            startY = 0f
            endY = 1f
        }
        else -> {
            startY = 0f
            endY = 0f
        }
    }
    drawable.setShaderFactory(object : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader {
            return LinearGradient(
                    width.toFloat() * startX,
                    height.toFloat() * startY,
                    width.toFloat() * endX,
                    height.toFloat() * endY,
                    colors, null, Shader.TileMode.CLAMP
            )
        }
    })
    drawableCache.put(key, drawable)
    return drawable
}

fun clamp(value: Float, min: Float, max: Float): Float {
    return Math.max(min, Math.min(max, value))
}
