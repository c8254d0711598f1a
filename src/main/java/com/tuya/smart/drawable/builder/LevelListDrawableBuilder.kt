package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable

/** Builds a LevelListDrawable from its levels (each a drawable and its level range). */
class LevelListDrawableBuilder {

    /**
     * min and max are inclusive level bounds and both default to 0, so a Level left as is matches
     * only level 0.
     */
    class Level(val drawable: Drawable) {
        var min = 0
        var max = 0
    }

    private val levels = ArrayList<Level>()

    fun addLevel(level: Level): LevelListDrawableBuilder = apply { levels.add(level) }

    fun build(): Drawable {
        val drawable = LevelListDrawable()
        // Levels are searched in the order added, so where ranges overlap the first one added
        // wins.
        for (level in levels) {
            drawable.addLevel(level.min, level.max, level.drawable)
        }
        return drawable
    }
}
