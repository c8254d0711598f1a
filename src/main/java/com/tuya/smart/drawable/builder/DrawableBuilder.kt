/*
 * Collects the attributes of a shape drawable through chained setters and turns them into one
 * GradientDrawable in build. Each setter only stores its value. build then reads the stored values
 * in a fixed order (shape and ring, corners, gradient or solid fill, stroke, size, tint) and
 * applies only those that were set, treating -1, 0 or null as unset. gradientRadiusInFraction is
 * the one setter that reads other state, so size must be called before it.
 */
package com.tuya.smart.drawable.builder

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build

/**
 * Builds a GradientDrawable, as a <shape> element describes one: shape, ring sizes, corners, solid
 * colour or gradient, stroke, size and tint.
 */
class DrawableBuilder {

    /**
     * -1 (and -1f for the ratios) marks the ring values as unset, and build skips them.
     */
    private var shape = GradientDrawable.RECTANGLE
    private var innerRadius = -1
    private var thickness = -1
    private var innerRadiusRatio = -1f
    private var thicknessRatio = -1f
    private var useLevelForRing = false

    private var cornerRadius = 0
    private var cornerRadii: FloatArray? = null

    private var gradient = false
    private var useLevelForGradient = false
    private var gradientType = GradientDrawable.LINEAR_GRADIENT
    private var angle = 0
    private var gradientRadius = -1f
    private var centerX = 0.5f
    private var centerY = 0.5f
    private var startColor: Int? = null
    private var centerColor: Int? = null
    private var endColor: Int? = null

    private var solidColorStateList: ColorStateList? = null
    private var strokeWidth = 0
    private var dashWidth = 0
    private var dashGap = 0
    private var strokeColorStateList: ColorStateList? = null

    /**
     * -1 means no size; build calls setSize only when at least one side is positive.
     */
    private var width = -1
    private var height = -1
    private var tint: Int? = null
    private var tintMode: PorterDuff.Mode? = null

    /** Keeps the shape unrotated (0 degrees); a rotated shape is made with RotateDrawableBuilder. */
    fun rotate(): DrawableBuilder = this

    fun shape(shape: Int): DrawableBuilder = apply { this.shape = shape }

    fun innerRadius(innerRadius: Int): DrawableBuilder = apply { this.innerRadius = innerRadius }

    fun thickness(thickness: Int): DrawableBuilder = apply { this.thickness = thickness }

    fun innerRadiusRatio(ratio: Float): DrawableBuilder = apply { this.innerRadiusRatio = ratio }

    fun thicknessRatio(ratio: Float): DrawableBuilder = apply { this.thicknessRatio = ratio }

    fun useLevelForRing(use: Boolean): DrawableBuilder = apply { this.useLevelForRing = use }

    fun tint(tint: Int) {
        this.tint = tint
    }

    /** The tintMode numbers of drawable XML: 3 src_over, 5 src_in, 9 src_atop, 14 multiply, 15 screen, 16 add. */
    fun tintMode(mode: Int) {
        // Any number not listed, e.g. 7, falls back to SRC_IN.
        this.tintMode = when (mode) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> PorterDuff.Mode.SRC_IN
        }
    }

    /**
     * Clears cornerRadii, so the later corner call wins; cornerRadii does not clear cornerRadius,
     * but build prefers the array whenever it is set.
     */
    fun cornerRadius(radius: Int): DrawableBuilder = apply {
        this.cornerRadius = radius
        this.cornerRadii = null
    }

    fun cornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): DrawableBuilder = apply {
        // GradientDrawable takes an x and a y radius for each corner, clockwise from top-left, so
        // cornerRadii(8, 8, 0, 0) gives [8, 8, 8, 8, 0, 0, 0, 0]: a rounded top and a square
        // bottom.
        this.cornerRadii = floatArrayOf(
            topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
        )
    }

    fun gradient(gradient: Boolean): DrawableBuilder = apply { this.gradient = gradient }

    fun useLevelForGradient(use: Boolean): DrawableBuilder = apply { this.useLevelForGradient = use }

    fun gradientType(type: Int): DrawableBuilder = apply { this.gradientType = type }

    fun linearGradient(): DrawableBuilder = apply { this.gradientType = GradientDrawable.LINEAR_GRADIENT }

    fun angle(angle: Int): DrawableBuilder = apply { this.angle = angle }

    fun gradientRadiusInPixel(radius: Int): DrawableBuilder = apply { this.gradientRadius = radius.toFloat() }

    /** A fraction of the smaller side of the bounds given to setSize (of 1px when no size is set). */
    fun gradientRadiusInFraction(fraction: Float): DrawableBuilder = apply {
        // The side is read when this is called, e.g. size(100, 40) followed by a fraction of 0.5
        // gives 20px; called before size, the same 0.5 gives 0.5px.
        val side = if (width > 0 && height > 0) minOf(width, height) else 1
        this.gradientRadius = fraction * side
    }

    fun centerX(centerX: Float): DrawableBuilder = apply { this.centerX = centerX }

    fun centerY(centerY: Float): DrawableBuilder = apply { this.centerY = centerY }

    fun startColor(color: Int): DrawableBuilder = apply { this.startColor = color }

    fun centerColor(color: Int): DrawableBuilder = apply { this.centerColor = color }

    fun endColor(color: Int): DrawableBuilder = apply { this.endColor = color }

    fun solidColorStateList(colors: ColorStateList): DrawableBuilder = apply { this.solidColorStateList = colors }

    fun strokeWidth(width: Int): DrawableBuilder = apply { this.strokeWidth = width }

    fun dashWidth(width: Int): DrawableBuilder = apply { this.dashWidth = width }

    fun dashGap(gap: Int): DrawableBuilder = apply { this.dashGap = gap }

    fun strokeColorStateList(colors: ColorStateList): DrawableBuilder = apply { this.strokeColorStateList = colors }

    fun size(width: Int, height: Int): DrawableBuilder = apply {
        this.width = width
        this.height = height
    }

    private fun orientation(angle: Int): GradientDrawable.Orientation {
        // The angle is first brought into 0..359, e.g. -90 becomes 270 and so TOP_BOTTOM; any
        // value that is not a multiple of 45, such as 30, ends as LEFT_RIGHT, as 0 does.
        return when (((angle % 360) + 360) % 360) {
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
    }

    fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        // GradientDrawable offers the ring setters only from API 29, so below that a ring keeps
        // the platform defaults.
        if (shape == GradientDrawable.RING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (innerRadius >= 0) drawable.innerRadius = innerRadius
            if (thickness >= 0) drawable.thickness = thickness
            if (innerRadiusRatio > 0) drawable.innerRadiusRatio = innerRadiusRatio
            if (thicknessRatio > 0) drawable.thicknessRatio = thicknessRatio
            // setUseLevel is shared with the gradient branch below, and that branch can only turn
            // it on.
            drawable.setUseLevel(useLevelForRing)
        }
        val radii = cornerRadii
        if (radii != null) {
            drawable.cornerRadii = radii
        } else if (cornerRadius > 0) {
            drawable.cornerRadius = cornerRadius.toFloat()
        }
        if (gradient) {
            drawable.gradientType = gradientType
            drawable.orientation = orientation(angle)
            val start = startColor ?: Constants.DEFAULT_COLOR
            // A missing end colour repeats the start colour, so a single colour gives a flat fill;
            // centerColor adds a middle stop.
            val end = endColor ?: start
            drawable.colors = centerColor?.let { intArrayOf(start, it, end) } ?: intArrayOf(start, end)
            drawable.setGradientCenter(centerX, centerY)
            if (gradientRadius > 0) drawable.gradientRadius = gradientRadius
            if (useLevelForGradient) drawable.setUseLevel(true)
        } else {
            // Without a gradient, the fill is the solid colour list if one was set; otherwise no
            // fill colour is set.
            solidColorStateList?.let { drawable.color = it }
        }
        if (strokeWidth > 0) {
            // The stroke colour falls back to Constants.DEFAULT_COLOR, and a dash width and gap of
            // 0 draw a solid line.
            drawable.setStroke(
                strokeWidth, strokeColorStateList ?: ColorStateList.valueOf(Constants.DEFAULT_COLOR),
                dashWidth.toFloat(), dashGap.toFloat()
            )
        }
        if (width > 0 || height > 0) {
            // An unset side is passed as -1, e.g. size(24, -1) gives a width of 24 and no height.
            drawable.setSize(width, height)
        }
        tint?.let { drawable.setTint(it) }
        tintMode?.let { drawable.setTintMode(it) }
        return drawable
    }
}
