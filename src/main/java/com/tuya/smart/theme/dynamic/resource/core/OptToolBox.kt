/*
 * Converts compiled attribute strings into Android values. A leading "#" marks a literal color,
 * "@<int>" a resource id, "?<int>" a theme attribute, and suffixes such as px, dip or % mark
 * dimensions and fractions. Reference forms are resolved into a TypedValue, through optTypedValue
 * or Resources.getValue, and then handed to the TypedValue overloads. Those overloads turn XML
 * drawable resources back into Elements with XmlParser and DrawableAssembler. The object holds no
 * state. Numeric parts are read with toInt or toFloat, so non-numeric text after a prefix throws
 * NumberFormatException.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.tuya.smart.drawable.builder.ColorDrawableBuilder

internal object OptToolBox {

    /**
     * 将自定义格式的颜色转类似#AARRGGBB的格式
     */
    private fun optFixedColor(colorCompileValue: String): String {
        if (!colorCompileValue.startsWith("#")) return colorCompileValue
        // Nine characters is the length of #AARRGGBB.
        val targetSize = 9
        return when {
            // Values of 2 to 7 characters are left-padded with zeros up to 9. For example, "#FFF"
            // (length 4) gets five zeros and becomes "#00000FFF". A lone "#" falls through
            // unchanged.
            colorCompileValue.length >= 2 &&
                    colorCompileValue.length <= 7 -> {
                val builder = StringBuilder()
                val size = (targetSize - colorCompileValue.length)
                for (i in 0 until size) {
                    builder.append("0")
                }
                val format = "#$builder%s"
                String.format(format, colorCompileValue.substring(1))
            }
            // Seven hex digits get a single leading zero, so "#1234567" becomes "#01234567". Nine
            // or more characters pass through untouched.
            colorCompileValue.length == 8 -> {
                String.format("#0%s", colorCompileValue.substring(1))
            }
            else -> colorCompileValue
        }
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 rounds positive results to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun isDpVale(context: Context, dpCompileValue: String): Boolean = when {
        // An "@" value is treated as a resource name, looked up by name, and counts as dp only
        // when that resource is a dimension. Any other value counts when it contains "dip".
        dpCompileValue.contains("@") -> {
            val value = dpCompileValue.replace("@", "")
            val outValue = TypedValue()
            context.resources.getValue(value, outValue, true)
            outValue.type == TypedValue.TYPE_DIMENSION
        }
        else -> dpCompileValue.contains("dip")
    }

    fun optColor(context: Context, colorCompileValue: String, theme: Resources.Theme?): ColorStateList? =
        when {
            colorCompileValue.startsWith("#") -> {
                // ktlint-disable max-line-length
                ColorStateList.valueOf(Color.parseColor(optFixedColor(colorCompileValue)))
            }
            // An id of 0 yields null. Color-int resources become a single-color list. Anything
            // else, such as a selector file, goes to getColorStateList.
            colorCompileValue.startsWith("@") -> colorCompileValue.replace("@", "").toInt()
                .takeIf { it != 0 }?.let { id ->
                    val outValue = TypedValue()
                    context.resources.getValue(id, outValue, true)
                    val type = outValue.type
                    if (type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                        ColorStateList.valueOf(ContextCompat.getColor(context, id))
                    } else {
                        ContextCompat.getColorStateList(context, id)
                    }
                }
            colorCompileValue.startsWith("?") -> {
                colorCompileValue.replace("?", "").toInt().takeIf { it != 0 }?.let {
                    val outValue = optTypedValue(it, context, theme)
                    // When the attribute resolves to a resource, that resource's color is used.
                    // Otherwise only an inline color-int value is accepted, and any other type
                    // gives null.
                    if (outValue.resourceId != 0) {
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, outValue.resourceId)
                        )
                    } else {
                        outValue.type.takeIf { i ->
                            i in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                        }?.let {
                            ColorStateList.valueOf(outValue.data)
                        }
                    }
                }
            }
            else -> null
        }

    fun optDrawable(
        context: Context,
        drawableCompileValue: String,
        theme: Resources.Theme?
    ): Drawable? { return when {
        drawableCompileValue.startsWith("#") -> {
            ColorDrawableBuilder().color(Color.parseColor(optFixedColor(drawableCompileValue))).build()
        }
        drawableCompileValue.startsWith("@") -> {
            // The early return exits the whole function with null for id 0, skipping resolution.
            val id = drawableCompileValue.replace("@", "").toInt().takeIf { it != 0 } ?: return null
            val outValue = TypedValue()
            context.resources.getValue(id, outValue, true)
            optDrawable(context, outValue, theme)
        }
        drawableCompileValue.startsWith("?") -> {
            val id = drawableCompileValue.replace("?", "").toInt().takeIf { it != 0 } ?: return null
            val outValue = optTypedValue(id, context, theme)
            optDrawable(context, outValue, theme)
        }
        else -> null
    } }

    fun optFloat(floatCompileValue: String): Float {
        return if (floatCompileValue.contains("%")) {
            // A percent value becomes a fraction, so "50%" gives 0.5.
            floatCompileValue.replace("%", "").toFloat() / 100
        } else {
            floatCompileValue.toFloat()
        }
    }

    fun optGravity(gravityRes: String): Int {
        // A leading 0x or 0X is stripped and the rest is read as hex, so "0x11" gives 17.
        return gravityRes.replace("^0[x|X]".toRegex(), "").toInt(16)
    }

    fun optId(context: Context, idName: String, type: String): Int {
        val name = when {
            idName.contains("@") -> idName.replace("@", "")
            else -> idName
        }
        // The lookup always uses the android package. getIdentifier returns 0 when the name is
        // unknown.
        return context.resources.getIdentifier(name, type, "android")
    }

    /**
     * Every branch returns whole pixels. "12.7px" truncates to 12, "@<int>" truncates
     * getDimension, and unrecognised formats give 0.
     */
    fun optPx(context: Context, dpCompileValue: String): Int = when {
        dpCompileValue.startsWith("@") -> {
            context.resources
                .getDimension(dpCompileValue.replace("@", "").toInt()).toInt()
        }
        dpCompileValue.startsWith("?") -> {
            val id = dpCompileValue.replace("?", "").toInt()
            val outValue = TypedValue()
            // This branch resolves against the context's own theme, not a caller-supplied one. A
            // missing attribute or a non-dimension value gives 0.
            if (context.theme.resolveAttribute(id, outValue, true) &&
                outValue.type == TypedValue.TYPE_DIMENSION
            ) {
                optPx(context, outValue).toInt()
            } else {
                0
            }
        }
        dpCompileValue.contains("px") -> dpCompileValue.replace("px", "").toFloat().toInt()
        dpCompileValue.contains("dip") ->
            dp2px(context, dpCompileValue.replace("dip", "").toFloat())
        else -> 0
    }

    fun optTypedValue(id: Int, context: Context, theme: Resources.Theme?): TypedValue {
        val out = TypedValue()
        // The theme is tried first. If resolution fails, or no theme is given, the id is read
        // directly from the resources.
        theme?.let {
            if (!it.resolveAttribute(id, out, true)) {
                context.resources.getValue(id, out, true)
            }
        } ?: run {
            context.resources.getValue(id, out, true)
        }
        return out
    }

    fun optPx(context: Context, outValue: TypedValue) =
        if (outValue.type == TypedValue.TYPE_DIMENSION) {
            outValue.getDimension(context.resources.displayMetrics)
        } else {
            0f
        }

    fun optDrawable(
        context: Context,
        outValue: TypedValue,
        theme: Resources.Theme?
    ): Drawable? {
        return when {
            // String values are file paths. XML files are parsed and assembled, PNG files are
            // loaded as ordinary drawables, and any other extension gives null.
            outValue.type == TypedValue.TYPE_STRING -> {
                if (outValue.string.endsWith(".xml")) {
                    context.resources.getXml(outValue.resourceId).let {
                        DrawableAssembler.assemble(
                            context = context,
                            element = XmlParser.parse(it),
                            theme = theme
                        )
                    }
                } else if (outValue.string.endsWith(".png")) {
                    ContextCompat.getDrawable(context, outValue.resourceId)
                } else {
                    null
                }
            }
            else -> {
                // A non-string value is treated as a color and wrapped in a ColorDrawable of its
                // default color. When no color is found, null is returned.
                optColor(context, outValue)?.let {
                    ColorDrawableBuilder().color(it.defaultColor).build()
                }
            }
        }
    }

    fun optColor(context: Context, outValue: TypedValue): ColorStateList? {
        val color: Int = when {
            outValue.resourceId != 0 -> {
                // For a resource reference that is not a color int, the state list is returned
                // directly, bypassing the zero check below.
                outValue.type.takeIf {
                    it in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                }?.let {
                    ContextCompat.getColor(context, outValue.resourceId)
                } ?: return ContextCompat.getColorStateList(context, outValue.resourceId)
            }
            else -> outValue.data
        }
        // A color of 0, fully transparent, is reported as null. Code that chains on this result,
        // such as optDrawable, then produces nothing.
        return if (color != 0) {
            ColorStateList.valueOf(color)
        } else {
            null
        }
    }
}
