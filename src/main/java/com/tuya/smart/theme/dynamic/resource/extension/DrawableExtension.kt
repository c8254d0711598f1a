/*
 * Turns parsed drawable XML elements into Android drawables by handing their attributes and
 * children to builder objects. Each `*Assemble` function reads one element's attributes into its
 * matching builder and returns `builder.build()`. `itemAssemble` resolves the single drawable an
 * element wraps, recursing through `assemble` for nested elements. Shape elements are filled by
 * the `*PropertyBuilder` helpers, which write into the one shared `DrawableBuilder`. A transparent
 * `ColorDrawable` from `createSpaceDrawable` stands in wherever a wrapped drawable cannot be
 * resolved.
 */
package com.tuya.smart.theme.dynamic.resource.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.StateSet
import com.tuya.smart.drawable.builder.BitmapDrawableBuilder
import com.tuya.smart.drawable.builder.ClipDrawableBuilder
import com.tuya.smart.drawable.builder.ColorDrawableBuilder
import com.tuya.smart.drawable.builder.DrawableBuilder
import com.tuya.smart.drawable.builder.InsetDrawableBuilder
import com.tuya.smart.drawable.builder.LayerDrawableBuilder
import com.tuya.smart.drawable.builder.LevelListDrawableBuilder
import com.tuya.smart.drawable.builder.RippleDrawableBuilder
import com.tuya.smart.drawable.builder.RotateDrawableBuilder
import com.tuya.smart.drawable.builder.ScaleDrawableBuilder
import com.tuya.smart.drawable.builder.StateListDrawableBuilder
import com.tuya.smart.drawable.builder.TransitionDrawableBuilder
import com.tuya.smart.theme.dynamic.resource.bean.Attribute
import com.tuya.smart.theme.dynamic.resource.bean.Element
import com.tuya.smart.theme.dynamic.resource.core.DrawableAssembler
import com.tuya.smart.theme.dynamic.resource.core.OptToolBox

/**
 * Tags that `isUnsupportedElement` reports on; the check is an exact match against `element.tag`.
 */
private val UNSUPPORTED_ELEMENT = listOf(
    "animated-rotate", "animation-list", "animated-selector"
)

/**
 * Attribute names outside the `when` are ignored. `toBoolean` gives true only for "true" in any
 * letter case. `toInt` throws `NumberFormatException` on any non-integer text, such as "repeat"
 * for a tile mode.
 */
internal fun DrawableAssembler.bitmapDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = BitmapDrawableBuilder()
    element.attributes.forEach { attribute ->
        when (attribute.name) {
            "antialias" -> builder.antialias(attribute.value.toBoolean())
            "tintMode" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.tintMode(attribute.value.toInt())
            }
            "dither" -> builder.dither(attribute.value.toBoolean())
            "filter" -> builder.filter(attribute.value.toBoolean())
            "mipMap" -> builder.mipMap(attribute.value.toBoolean())
            "tileModeX" -> builder.tileModeX(attribute.value.toInt())
            "tileModeY" -> builder.tileModeY(attribute.value.toInt())
            "src" -> builder.drawable(
                OptToolBox.optDrawable(context, attribute.value, theme) ?: ColorDrawable()
            )
            "tint" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.tint(OptToolBox.optColor(context, attribute.value, theme)?.defaultColor
                    ?: Color.TRANSPARENT)
            }
            "gravity" -> builder.gravity(OptToolBox.optGravity(attribute.value))
            "isAutoMirrored" -> builder.isAutoMirrored(attribute.value.toBoolean())
            else -> Unit
        }
    }
    return builder.build()
}


/**
 * The wrapped drawable is resolved before the attributes are read. It comes from a "drawable"
 * attribute, else the first child, else the element's own color.
 */
internal fun DrawableAssembler.clipDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = ClipDrawableBuilder()
    val drawable = itemAssemble(context, element, theme)

    element.attributes.map { attribute ->
        when (attribute.name) {
            "clipOrientation" -> builder.clipOrientation(
                attribute.value.replace(
                    "0x", ""
                ).toInt()
            )
            "gravity" -> builder.gravity(OptToolBox.optGravity(attribute.value))
            else -> Unit
        }
    }

    // `itemAssemble` returns null only when the wrapped drawable cannot be resolved. In that case
    // the clip wraps the transparent placeholder.
    drawable?.let {
        builder.drawable(it)
    } ?: builder.drawable(createSpaceDrawable())

    return builder.build()
}


/**
 * Three inputs give a builder with no color set: no attributes at all, no "color" attribute, or an
 * empty builder. A "color" value that cannot be resolved gives transparent.
 */
internal fun DrawableAssembler.colorDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = ColorDrawableBuilder()
    if (element.attributes.isEmpty()) {
        return builder.build()
    }

    element.attributes.find { attribute ->
        attribute.name == "color"
    }?.apply {
        builder.color(OptToolBox.optColor(context, this.value, theme)?.defaultColor
            ?: Color.TRANSPARENT)
    } ?: return builder.build()
    return builder.build()
}


/**
 * Corners missing from the attributes stay 0.
 */
internal fun DrawableAssembler.cornerPropertyBuilder(
    context: Context, attributes: Array<Attribute>, builder: DrawableBuilder
) {
    var topLeft = 0
    var topRight = 0
    var bottomRight = 0
    var bottomLeft = 0
    var radius = 0
    var isSingleRadius = false
    attributes.map {
        when (it.name) {
            "radius" -> {
                // Any "radius" attribute makes the uniform radius win over all per-corner values,
                // whatever their order. For example, radius=4dp with topLeftRadius=8dp calls only
                // `cornerRadius` with the 4dp value.
                radius = OptToolBox.optPx(context, it.value);isSingleRadius = true
            }
            "topLeftRadius" -> topLeft = OptToolBox.optPx(context, it.value)
            "topRightRadius" -> topRight = OptToolBox.optPx(context, it.value)
            "bottomRightRadius" -> bottomRight = OptToolBox.optPx(context, it.value)
            "bottomLeftRadius" -> bottomLeft = OptToolBox.optPx(context, it.value)
            else -> null
        }
    }
    if (isSingleRadius) {
        builder.cornerRadius(radius)
    } else {
        builder.cornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    }
}


/**
 * A fully transparent color drawable, used as a placeholder when a wrapped or nine-patch drawable
 * cannot be produced.
 */
private fun DrawableAssembler.createSpaceDrawable() =
    ColorDrawable(Color.parseColor("#00000000"))


/**
 * Writes into the shared shape builder. `gradient(true)` is set before any gradient attribute is
 * applied.
 */
internal fun DrawableAssembler.gradientPropertyBuilder(
    context: Context, attributes: Array<Attribute>, builder: DrawableBuilder, theme: Resources.Theme?
) {
    builder.gradient(true)
    attributes.map {
        when (it.name) {
            "useLevel" -> builder.useLevelForGradient(it.value.toBoolean())
            "type" -> builder.gradientType(it.value.toInt())
            "angle" -> builder.angle(it.value.toFloat().toInt())
            "gradientRadius" -> if (it.value.contains("dip")) {
                builder.gradientRadiusInPixel(OptToolBox.optPx(context, it.value))
            } else {
                builder.gradientRadiusInFraction(OptToolBox.optFloat(it.value))
            }
            "centerX" -> builder.centerX(OptToolBox.optFloat(it.value))
            "centerY" -> builder.centerY(OptToolBox.optFloat(it.value))
            "centerColor" -> OptToolBox.optColor(context, it.value, theme)?.apply {
                builder.centerColor(this.defaultColor)
            }
            "startColor" -> OptToolBox.optColor(context, it.value, theme)?.apply {
                builder.startColor(this.defaultColor)
            }
            "endColor" -> OptToolBox.optColor(context, it.value, theme)?.apply {
                builder.endColor(this.defaultColor)
            }

            else -> Unit
        }
    }
    // Runs after the loop, so `linearGradient()` is applied only when no "type" attribute is
    // present at all.
    attributes.find { it.name == "type" } ?: builder.linearGradient()
}

/**
 * Each side is read either as a dimension (`optPx`) or as a fraction (`optFloat`), depending on
 * `isDpVale`.
 */
internal fun DrawableAssembler.insetDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = InsetDrawableBuilder()
    val drawable = itemAssemble(context, element, theme)

    var pxLeft = 0
    var pxTop = 0
    var pxRight = 0
    var pxBottom = 0
    var fLeft = 0F
    var fTop = 0F
    var fRight = 0F
    var fBottom = 0F
    // Set once any side is a dp value; this switches all four sides to pixel insets.
    var isDpValue = false

    element.attributes.map { attribute ->
        when (attribute.name) {
            "insetLeft" -> if (OptToolBox.isDpVale(context,
                    attribute.value)
            ) {
                isDpValue = true;pxLeft = OptToolBox.optPx(context, attribute.value)
            } else fLeft = OptToolBox.optFloat(attribute.value)
            "insetTop" -> if (OptToolBox.isDpVale(context,
                    attribute.value)
            ) {
                isDpValue = true;pxTop = OptToolBox.optPx(context, attribute.value)
            } else fTop = OptToolBox.optFloat(attribute.value)
            "insetRight" -> if (OptToolBox.isDpVale(context,
                    attribute.value)
            ) {
                isDpValue = true;pxRight = OptToolBox.optPx(context, attribute.value)
            } else fRight = OptToolBox.optFloat(attribute.value)
            "insetBottom" -> if (OptToolBox.isDpVale(context,
                    attribute.value)
            ) {
                isDpValue = true;pxBottom = OptToolBox.optPx(context, attribute.value)
            } else fBottom = OptToolBox.optFloat(attribute.value)
            else -> Unit
        }
    }


    // With pixel insets, sides given as fractions contribute 0. For example, insetLeft=4dp and
    // insetTop=0.1 give `inset(px, 0, 0, 0)`. Below API 26 the pixel path is always used, so
    // fraction-only insets become all zero there.
    if (isDpValue || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        builder.inset(pxLeft, pxTop, pxRight, pxBottom)
    } else {
        builder.insetFraction(fLeft, fTop, fRight, fBottom)
    }
    drawable?.let {
        builder.drawable(it)
    } ?: builder.drawable(createSpaceDrawable())
    return builder.build()
}

/**
 * True only when the element's tag is one of `UNSUPPORTED_ELEMENT`.
 */
internal fun DrawableAssembler.isUnsupportedElement(element: Element) =
    UNSUPPORTED_ELEMENT.contains(element.tag)


/**
 * A "drawable" attribute takes priority: its resolved value is returned even when null, and the
 * children are then not consulted.
 */
internal fun DrawableAssembler.itemAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable? {
    element.attributes.find { it.name == "drawable" }?.let { attribute ->
        return OptToolBox.optDrawable(context, attribute.value, theme)
    } ?: run {
        // Only the first child is assembled; any further children are ignored.
        return if (element.children.isNotEmpty()) {
            assemble(context, element.children[0], theme)
        } else {
            // With no reference and no child, the element's own attributes are read as a color
            // drawable. So `<item android:color=…>` gives a solid color, and a bare item gives an
            // uncolored `ColorDrawable`.
            colorDrawableAssemble(context, element, theme)
        }
    }
}

/**
 * Only "item" children become layers. An item whose drawable resolves to null is skipped along
 * with its attributes.
 */
internal fun DrawableAssembler.layerListDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = LayerDrawableBuilder()
    element.children.map { item ->
        if (item.tag == "item") {
            itemAssemble(context, item, theme)?.let {
                // The inset, size and gravity calls are made after `add`, while this layer is the
                // most recently added one.
                builder.add(it)
                item.attributes.forEach { subItem ->
                    when (subItem.name) {
                        "left" -> builder.insetLeft(OptToolBox.optPx(context, subItem.value))
                        "top" -> builder.insetTop(OptToolBox.optPx(context, subItem.value))
                        "right" -> builder.insetRight(OptToolBox.optPx(context, subItem.value))
                        "bottom" -> builder.insetBottom(OptToolBox.optPx(context, subItem.value))
                        "start" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.insetStart(OptToolBox.optPx(context, subItem.value))
                        }
                        "end" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.insetEnd(OptToolBox.optPx(context, subItem.value))
                        }
                        "width" -> builder.width(OptToolBox.optPx(context, subItem.value))
                        "height" -> builder.height(OptToolBox.optPx(context, subItem.value))
                        "gravity" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.gravity(OptToolBox.optGravity(subItem.value))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
    return builder.build()
}


/**
 * Each resolved "item" becomes a `Level`. Its `min` and `max` are taken from "minLevel" and
 * "maxLevel"; otherwise they keep the `Level` defaults. A non-integer level value throws.
 */
internal fun DrawableAssembler.levelListDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = LevelListDrawableBuilder()
    element.children.map { item ->
        if (item.tag == "item") {
            itemAssemble(context, item, theme)?.let {
                val level = LevelListDrawableBuilder.Level(it)
                item.attributes.map { subItem ->
                    when (subItem.name) {
                        "minLevel" -> level.min = subItem.value.toInt()
                        "maxLevel" -> level.max = subItem.value.toInt()
                    }
                }
                builder.addLevel(level)
            }
        }
    }
    return builder.build()
}


/**
 * Always returns the transparent placeholder; the element's contents are not read.
 */
internal fun DrawableAssembler.ninePatchDrawableAssemble(
    context: Context, element: Element
): Drawable {
    return createSpaceDrawable()
}


/**
 * The "color" result is passed to `colorStateList` even when it is null.
 */
internal fun DrawableAssembler.rippleDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = RippleDrawableBuilder()

    element.attributes.map { attribute ->
        when (attribute.name) {
            "color" -> builder.colorStateList(OptToolBox.optColor(context, attribute.value, theme))
            "radius" -> builder.radius(OptToolBox.optPx(context, attribute.value))
            else -> Unit
        }
    }

    // Every "item" child calls `builder.drawable`, using the placeholder when it cannot be
    // resolved. Non-"item" children are skipped.
    for (i in 0 until element.children.size) {
        val itemElement = element.children[i]
        if (itemElement.tag != "item") {
            continue
        }

        itemAssemble(context, itemElement, theme)?.let {
            builder.drawable(it)
        } ?: builder.drawable(createSpaceDrawable())
    }
    // An element with no children at all still gets the placeholder as its content.
    if (element.children.isEmpty()) {
        builder.drawable(createSpaceDrawable())
    }

    return builder.build()
}

/**
 * The first child is assembled before the attributes are read. A "drawable" attribute therefore
 * calls `builder.drawable` again, after the child.
 */
internal fun DrawableAssembler.rotateDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = RotateDrawableBuilder()
    if (element.children.isNotEmpty()) {
        assemble(context, element.children[0], theme)
            ?.let { builder.drawable(it) }
    }
    // Defaults when attributes are absent: pivot at the center (0.5, 0.5) with relative pivots,
    // rotating from 0 to 360 degrees.
    var pivotX = 0.5f
    var pivotY = 0.5f
    var applyRelative = true
    var fromDegrees = 0f
    var toDegrees = 360f
    element.attributes.map {
        when (it.name) {
            "drawable" -> builder.drawable(
                OptToolBox.optDrawable(context, it.value, theme) ?: ColorDrawable()
            )
            "fromDegrees" -> fromDegrees = OptToolBox.optFloat(it.value)
            "toDegrees" -> toDegrees = OptToolBox.optFloat(it.value)
            "pivotX" -> {
                // Each pivot attribute overwrites `applyRelative`, so the last one read decides
                // it. For example, pivotX="50%" followed by pivotY="10" leaves it false.
                applyRelative = it.value.contains("%");pivotX = OptToolBox.optFloat(it.value)
            }
            "pivotY" -> {
                applyRelative = it.value.contains("%");pivotY = OptToolBox.optFloat(it.value)
            }
            else -> Unit
        }
    }
    builder.degree(fromDegrees, toDegrees)
    builder.pivot(pivotX, pivotY)
    builder.applyRelative(applyRelative)

    return builder.build()
}


/**
 * The first child is assembled first, so a "drawable" attribute calls `builder.drawable` again
 * afterwards. An unresolved "drawable" attribute falls back to the transparent placeholder.
 */
internal fun DrawableAssembler.scaleDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = ScaleDrawableBuilder()
    if (element.children.isNotEmpty()) {
        assemble(context, element.children[0], theme)
            ?.let { builder.drawable(it) }
    }
    element.attributes.map {
        when (it.name) {
            "scaleGravity" -> builder.scaleGravity(OptToolBox.optGravity(it.value))
            "scaleWidth" -> builder.scaleWidth(OptToolBox.optFloat(it.value))
            "scaleHeight" -> builder.scaleHeight(OptToolBox.optFloat(it.value))
            "level" -> builder.level(it.value.toInt())
            "drawable" -> builder.drawable(
                OptToolBox.optDrawable(context, it.value, theme) ?: createSpaceDrawable()
            )
            else -> null
        }
    }
    return builder.build()
}


/**
 * `rotate()` is called on the builder before any attribute or child is applied.
 */
internal fun DrawableAssembler.shapeDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = DrawableBuilder()
    builder.rotate()

    element.attributes.forEach {
        when (it.name) {
            "shape" -> builder.shape(it.value.toInt())
            "tint" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.tint(OptToolBox.optColor(context, it.value, theme)?.defaultColor
                    ?: Color.TRANSPARENT)
            }
            "innerRadius" -> builder.innerRadius(OptToolBox.optPx(context, it.value))
            "thickness" -> builder.thickness(OptToolBox.optPx(context, it.value))
            "innerRadiusRatio" -> builder.innerRadiusRatio(it.value.toFloat())
            "thicknessRatio" -> builder.thicknessRatio(it.value.toFloat())
            "useLevel" -> builder.useLevelForRing(it.value.toBoolean())
            "tintMode" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.tintMode(it.value.toInt())
            }
            else -> null
        }
    }

    // Each recognized child tag fills the same builder; unrecognized tags are ignored. For
    // example, a "corners" child leads to `cornerRadius` or `cornerRadii`.
    element.children.map {
        when (it.tag) {
            "gradient" -> gradientPropertyBuilder(context, it.attributes, builder, theme)
            "solid" -> solidPropertyBuilder(context, it.attributes, builder, theme)
            "stroke" -> strokePropertyBuilder(context, it.attributes, builder, theme)
            "corners" -> cornerPropertyBuilder(context, it.attributes, builder)
            "size" -> sizePropertyBuilder(context, it.attributes, builder)
            else -> Unit
        }
    }

    return builder.build()
}


/**
 * A missing "width" or "height" is passed to `size` as 0.
 */
internal fun DrawableAssembler.sizePropertyBuilder(
    context: Context, attributes: Array<Attribute>, builder: DrawableBuilder
) {
    var width = 0;var height = 0
    attributes.map {
        when (it.name) {
            "width" -> width = OptToolBox.optPx(context, it.value)
            "height" -> height = OptToolBox.optPx(context, it.value)
            else -> null
        }
    }
    builder.size(width, height)
}


/**
 * Only the first attribute is checked. If it is not "color", the solid fill is left unset even
 * when a "color" attribute comes later.
 */
internal fun DrawableAssembler.solidPropertyBuilder(
    context: Context, attributes: Array<Attribute>, builder: DrawableBuilder, theme: Resources.Theme?
) {
    if (attributes.isNullOrEmpty()) {
        return
    }
    val attribute = attributes[0]
    if (attribute.name != "color") {
        return
    }
    // A color that cannot be resolved leaves the solid fill unset.
    OptToolBox.optColor(context, attribute.value, theme)?.apply {
        builder.solidColorStateList(this)
    }
}

/**
 * Items are added in document order. `StateListDrawable` uses the first item whose state set
 * matches, so a wildcard item placed early hides the items after it.
 */
internal fun DrawableAssembler.stateListDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {

    val builder = StateListDrawableBuilder()
    element.children.map { child ->
        if (child.tag == "item") {
            val drawable = itemAssemble(context, child, theme)
            // Any attribute name containing "state_" turns on explicit state handling for this
            // item.
            val stateAttrs = child.attributes.find { it.name.contains("state_") }

            val states = if (stateAttrs == null) {
                // The wildcard state set matches every state, so an item with no state attributes
                // acts as the default.
                StateSet.WILD_CARD
            } else {
                // Attributes other than "drawable" and "color" pass this filter; each remaining
                // attribute name is resolved as an "attr" id and becomes part of the state set.
                val attributes = child.attributes.toList().filter {
                    it.name != "drawable" && it.name != "color"
                }.map {
                    val id = OptToolBox.optId(context, it.name, "attr")
                    // Following the Android state-set convention, a negative id means the state
                    // must be absent. For example, state_pressed="false" adds `-id`.
                    if (it.value.toBoolean()) {
                        id
                    } else {
                        -id
                    }
                }.toIntArray()
                attributes
            }
            // Items whose drawable cannot be resolved are not added.
            drawable?.apply {
                builder.addState(this, states)
            }
        }
    }
    return builder.build()
}


/**
 * Each recognized stroke attribute is written into the shared shape builder. A color that cannot
 * be resolved leaves the stroke color unset.
 */
internal fun DrawableAssembler.strokePropertyBuilder(
    context: Context, attributes: Array<Attribute>, builder: DrawableBuilder, theme: Resources.Theme?
) {
    attributes.map {
        when (it.name) {
            "width" -> builder.strokeWidth(OptToolBox.optPx(context, it.value))
            "dashWidth" -> builder.dashWidth(OptToolBox.optPx(context, it.value))
            "dashGap" -> builder.dashGap(OptToolBox.optPx(context, it.value))
            "color" -> OptToolBox.optColor(context, it.value, theme)?.apply {
                builder.strokeColorStateList(
                    this
                )
            }
            else -> null
        }
    }
}


/**
 * Resolved "item" children are added in document order. Null drawables and non-"item" children are
 * skipped.
 */
internal fun DrawableAssembler.transitionDrawableAssemble(
    context: Context, element: Element, theme: Resources.Theme?
): Drawable {
    val builder = TransitionDrawableBuilder()
    element.children.map { item ->
        if (item.tag == "item") {
            itemAssemble(context, item, theme)?.let {
                builder.addDrawable(it)
            }
        }
    }
    return builder.build()
}
