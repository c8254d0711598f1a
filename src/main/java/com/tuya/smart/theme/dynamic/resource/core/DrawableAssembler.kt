/*
 * Turns a parsed Element tree into a Drawable by routing its root tag to the matching builder
 * function from the extension package. Context and theme are passed through unchanged, so theme
 * attributes inside the XML resolve against the caller's theme. Elements rejected by
 * isUnsupportedElement and tags without a branch, such as animated-selector or animation-list,
 * produce null. OptToolBox.optDrawable calls this for XML drawable resources. Any builder that
 * resolves nested drawables through OptToolBox can come back here, so nested XML drawables are
 * handled recursively.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.tuya.smart.theme.dynamic.resource.bean.Element
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_BITMAP
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_CLIP
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_COLOR
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_INSET
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_LAYER_LIST
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_LEVEL_LIST
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_NINE_PATCH
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_RIPPLE
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_ROTATE
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_SCALE
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_SELECTOR
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_SHAPE
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_TRANSITION
import com.tuya.smart.theme.dynamic.resource.extension.bitmapDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.clipDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.colorDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.insetDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.isUnsupportedElement
import com.tuya.smart.theme.dynamic.resource.extension.layerListDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.levelListDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.ninePatchDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.rippleDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.rotateDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.scaleDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.shapeDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.stateListDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.transitionDrawableAssemble

/**
 * Stateless dispatcher, so it may be called from any place that already holds a parsed Element.
 */
internal object DrawableAssembler {
    fun assemble(
        context: Context,
        element: Element,
        theme: Resources.Theme?
    ): Drawable? = when {
        // This check runs before the tag switch, so an element it rejects returns null even when
        // its tag has a builder below.
        isUnsupportedElement(element) -> null
        else -> when (element.tag) {
            // Each branch hands the whole element to its builder, which reads the attributes and
            // children itself. This dispatcher looks only at the tag.
            TAG_SHAPE -> shapeDrawableAssemble(context = context, element = element, theme = theme)
            TAG_BITMAP -> bitmapDrawableAssemble(context = context, element = element, theme = theme)
            TAG_TRANSITION -> transitionDrawableAssemble(
                context = context,
                element = element,
                theme = theme
            )
            TAG_COLOR -> colorDrawableAssemble(context = context, element = element, theme = theme)
            TAG_CLIP -> clipDrawableAssemble(context = context, element = element, theme = theme)
            // The nine-patch builder is the one branch called without the theme, so theme
            // attributes are not passed to it from here.
            TAG_NINE_PATCH -> ninePatchDrawableAssemble(context = context, element = element)
            TAG_LEVEL_LIST -> levelListDrawableAssemble(context = context, element = element, theme = theme)
            TAG_ROTATE -> rotateDrawableAssemble(context = context, element = element, theme = theme)
            TAG_SCALE -> scaleDrawableAssemble(context = context, element = element, theme = theme)
            TAG_INSET -> insetDrawableAssemble(context = context, element = element, theme = theme)
            TAG_LAYER_LIST -> layerListDrawableAssemble(context = context, element = element, theme = theme)
            TAG_RIPPLE -> rippleDrawableAssemble(context = context, element = element, theme = theme)
            // A selector root becomes a state list drawable here. The same tag is handled by
            // ColorAssembler when a color state list is wanted, so the caller's choice of
            // assembler decides the result type.
            TAG_SELECTOR -> stateListDrawableAssemble(context = context, element = element, theme = theme)
            else -> null
        }
    }
}
