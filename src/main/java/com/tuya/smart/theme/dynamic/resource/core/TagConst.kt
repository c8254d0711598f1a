/*
 * Tag names matched against Element.tag by the assemblers. The first group covers root drawable
 * tags and selector items.
 */
package com.tuya.smart.theme.dynamic.resource.core

internal object TagConst {
    const val TAG_ANIMATED_ROTATE = "animated-rotate"
    const val TAG_ANIMATED_SELECTOR = "animated-selector"
    const val TAG_ANIMATION_LIST = "animation-list"
    const val TAG_BITMAP = "bitmap"
    const val TAG_CLIP = "clip"
    const val TAG_COLOR = "color"
    const val TAG_GRADIENT = "gradient"
    const val TAG_INSET = "inset"
    const val TAG_LAYER_LIST = "layer-list"
    const val TAG_LEVEL_LIST = "level-list"
    const val TAG_NINE_PATCH = "nine-patch"
    const val TAG_RIPPLE = "ripple"
    const val TAG_ROTATE = "rotate"
    const val TAG_SCALE = "scale"
    const val TAG_SELECTOR = "selector"
    const val TAG_SHAPE = "shape"
    const val TAG_TRANSITION = "transition"
    const val TAG_ITEM = "item"


    /**
     * Child element names used inside Android shape drawable XML.
     */
    const val TAG_CORNERS = "corners"
    const val TAG_STROKE = "stroke"
    const val TAG_SIZE = "size"
    const val TAG_SOLID = "solid"
}
