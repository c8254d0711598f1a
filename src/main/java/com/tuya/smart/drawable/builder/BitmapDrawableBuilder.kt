/*
 * Turns the wrapped drawable into a configured BitmapDrawable. The chained setters only record
 * options. build() rasterizes the drawable with toBitmap() and then applies every recorded option.
 * Tint mode and tile modes are kept as enum ordinals and mapped back to enum constants in build().
 * Tint settings take effect only on API 21 and up.
 */
package com.tuya.smart.drawable.builder

import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.toBitmap

class BitmapDrawableBuilder : DrawableWrapperBuilder<BitmapDrawableBuilder>() {

    private var antialias = false
    private var dither = false
    private var filter = false
    private var gravity = 0
    private var isAutoMirrored = false
    private var mipMap = false
    /**
     * Null means no tint was set, so build() skips setTint.
     */
    private var tint: Int? = null
    /**
     * -1 marks an axis that build() leaves untouched. Any other value is a Shader.TileMode
     * ordinal; for example, 1 selects REPEAT.
     */
    private var tileModeX = -1
    private var tileModeY = -1
    /**
     * Stored as a PorterDuff.Mode ordinal. The default maps back to SRC_IN in build().
     */
    private var tintMode = PorterDuff.Mode.SRC_IN.ordinal


    fun antialias(antialias: Boolean): BitmapDrawableBuilder {
        this.antialias = antialias
        return this
    }

    override fun build(): Drawable {
        // Unlike the other wrapper builders, a missing drawable does not throw here; a null bitmap
        // is passed to BitmapDrawable instead.
        val bmDrawable = BitmapDrawable(drawable?.toBitmap())
        bmDrawable.setAntiAlias(antialias)
        bmDrawable.setDither(dither)
        bmDrawable.setFilterBitmap(filter)
        bmDrawable.setGravity(gravity)
        bmDrawable.isAutoMirrored = isAutoMirrored
        bmDrawable.setMipMap(mipMap)

        // Below API 21 both tint and tintMode are ignored. From API 21, tintMode is applied on
        // every build even if it was never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tint?.let { bmDrawable.setTint(it) }
            var tintModeObj: PorterDuff.Mode? = null
            // A linear search maps the ordinal to its enum constant. An ordinal with no match
            // leaves the value null.
            for (mode in PorterDuff.Mode.values()) {
                if (mode.ordinal == tintMode) {
                    tintModeObj = mode
                    break
                }
            }
            bmDrawable.setTintMode(tintModeObj)
        }

        // Each axis is applied on its own, so calling only tileModeX(2) sets just the horizontal
        // mode.
        if (tileModeX != -1) {
            var tileModeXObj: Shader.TileMode? = null
            for (mode in Shader.TileMode.values()) {
                if (mode.ordinal == tileModeX) {
                    tileModeXObj = mode
                    break
                }
            }
            bmDrawable.tileModeX = tileModeXObj
        }
        if (tileModeY != -1) {
            var tileModeYObj: Shader.TileMode? = null
            for (mode in Shader.TileMode.values()) {
                if (mode.ordinal == tileModeY) {
                    tileModeYObj = mode
                    break
                }
            }
            bmDrawable.tileModeY = tileModeYObj
        }
        return bmDrawable
    }

    fun dither(dither: Boolean): BitmapDrawableBuilder {
        this.dither = dither
        return this
    }

    fun filter(filter: Boolean): BitmapDrawableBuilder {
        this.filter = filter
        return this
    }

    fun gravity(gravity: Int): BitmapDrawableBuilder {
        this.gravity = gravity
        return this
    }

    fun isAutoMirrored(isAutoMirrored: Boolean): BitmapDrawableBuilder {
        this.isAutoMirrored = isAutoMirrored
        return this
    }

    fun mipMap(mipMap: Boolean): BitmapDrawableBuilder {
        this.mipMap = mipMap
        return this
    }

    /**
     * Sets both axes to the same ordinal through the per-axis setters.
     */
    fun tileMode(tileMode: Int): BitmapDrawableBuilder {
        tileModeX(tileMode)
        tileModeY(tileMode)
        return this
    }

    fun tileModeX(tileModeX: Int): BitmapDrawableBuilder {
        this.tileModeX = tileModeX
        return this
    }

    fun tileModeY(tileModeY: Int): BitmapDrawableBuilder {
        this.tileModeY = tileModeY
        return this
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun tint(tint: Int): BitmapDrawableBuilder {
        this.tint = tint
        return this
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun tintMode(tintMode: Int): BitmapDrawableBuilder {
        this.tintMode = tintMode
        return this
    }
}
