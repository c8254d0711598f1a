/*
 * Offers drop-in replacements for TypedArray getters. When TyTheme.isDebug is true, they take the
 * raw TypedValue at the index and resolve it through OptToolBox or the application's Resources
 * instead of the array. Each one falls back to the matching TypedArray getter when the flag is off
 * or the index holds no value. The dimension getters also fall back when the type is neither null
 * nor dimension. @JvmStatic lets Java callers use them as plain static methods.
 */
package com.tuya.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.dynamic.resource.core.OptToolBox
import kotlin.jvm.JvmStatic

object TyThemeViewHelper {

    @JvmStatic
    fun getColor(typedArray: TypedArray, index: Int, defValue: Int): Int {

        // TYPE_NULL (0) returns defValue. Any other type is resolved against the application
        // context, and a null result gives 0 rather than defValue.
        if (TyTheme.isDebug) {

            val attrValue = TypedValue()
            // getValue returns false when the index has no value; execution then falls through to
            // the array's own getColor.
            if (typedArray.getValue(index, attrValue)) {
                return if (attrValue.type == 0) {
                    defValue
                } else {
                    OptToolBox.optColor(MicroContext.getApplication(), attrValue)?.defaultColor?: 0

                }
            }
        }

        return typedArray.getColor(index, defValue)
    }

    @JvmStatic
    fun getColorStateList(typedArray: TypedArray, index: Int): ColorStateList? {
        if (TyTheme.isDebug) {
            val attrValue = TypedValue()
            if (typedArray.getValue(index, attrValue)) {
                // A null from optColor is returned as is, with no fall back to the array.
                return OptToolBox.optColor(MicroContext.getApplication(), attrValue)
            }
        }

        return typedArray.getColorStateList(index)
    }

    @JvmStatic
    fun getDimension(typedArray: TypedArray, index: Int, defValue: Float): Float {
        if (TyTheme.isDebug) {
            val attrValue = TypedValue()
            if (typedArray.getValue(index, attrValue)) {
                when (attrValue.type) {
                    0 //TYPE_NULL
                    ->
                        return defValue
                    5 // TYPE_DIMENSION
                    ->

                        return if (attrValue.resourceId == 0)
                            // resourceId 0 means an inline value, whose data is decoded with the
                            // display metrics; for example, 16dp at density 2.0 gives 32.0.
                            // Otherwise the referenced resource is read.
                            TypedValue.complexToDimension(attrValue.data,
                                    MicroContext.getApplication().resources.displayMetrics)
                        else MicroContext.getApplication().resources.getDimension(attrValue.resourceId)
                }
            }
        }

        return typedArray.getDimension(index, defValue)
    }

    @JvmStatic
    fun getDimensionPixelOffset(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (TyTheme.isDebug) {
            val attrValue = TypedValue()
            if (typedArray.getValue(index, attrValue)) {
                when (attrValue.type) {
                    0 //TYPE_NULL
                    ->
                        return defValue
                    5 // TYPE_DIMENSION
                    ->
                        return if (attrValue.resourceId == 0)
                            // A pixel offset truncates the converted value, so 10.7px becomes 10.
                            TypedValue.complexToDimensionPixelOffset(attrValue.data,
                                    MicroContext.getApplication().resources.displayMetrics)
                        else MicroContext.getApplication().resources.getDimensionPixelOffset(attrValue.resourceId)

                }
            }

        }

        return typedArray.getDimensionPixelOffset(index, defValue)
    }

    @JvmStatic
    fun getDimensionPixelSize(typedArray: TypedArray, index: Int, defValue: Int): Int {

        if (TyTheme.isDebug) {
            val attrValue = TypedValue()
            if (typedArray.getValue(index, attrValue)) {
                when (attrValue.type) {
                    0 //TYPE_NULL
                    ->
                        return defValue
                    5 // TYPE_DIMENSION
                    ->
                        return if (attrValue.resourceId == 0)
                            // A pixel size rounds instead, so 10.7px becomes 11, and a non-zero
                            // value never becomes 0.
                            TypedValue.complexToDimensionPixelSize(attrValue.data,
                                    MicroContext.getApplication().resources.displayMetrics)
                        else MicroContext.getApplication().resources.getDimensionPixelSize(attrValue.resourceId)

                }
            }
        }


        return typedArray.getDimensionPixelSize(index, defValue)

    }

    @JvmStatic
    fun getDrawable(typedArray: TypedArray, index: Int): Drawable? {
        if (TyTheme.isDebug) {

            val attrValue = TypedValue()
            if (typedArray.getValue(index, attrValue)) {
                // A null theme resolves without any activity theme, and a null result is returned
                // without falling back to the array.
                return OptToolBox.optDrawable(MicroContext.getApplication(), attrValue, null)
            }

        }
        return typedArray.getDrawable(index)
    }
}
