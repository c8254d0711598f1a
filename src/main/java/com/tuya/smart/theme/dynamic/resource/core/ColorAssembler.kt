/*
 * Builds a ColorStateList from a parsed selector element. Each item child adds one entry to the
 * builder. The entry's color comes from the item's color attribute through OptToolBox.optColor,
 * and is transparent when that attribute is absent or does not resolve. The entry's state set
 * comes from the item's other attributes, and an item with no state_ attribute matches every state
 * through StateSet.WILD_CARD.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.StateSet
import com.tuya.smart.drawable.builder.ColorStateListBuilder
import com.tuya.smart.theme.dynamic.resource.bean.Element
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_ITEM
import com.tuya.smart.theme.dynamic.resource.core.TagConst.TAG_SELECTOR

internal object ColorAssembler {
    fun assemble(context: Context, element: Element, theme: Resources.Theme?): ColorStateList? {
        // Any root tag other than selector yields null, not an empty list.
        if (element.tag != TAG_SELECTOR) return null

        val builder = ColorStateListBuilder()
        element.children.forEach { item ->
            if (item.tag == TAG_ITEM) {
                val color = item.attributes.firstOrNull {
                    it.name == "color"
                }?.let {
                    OptToolBox.optColor(context, it.value, theme)
                }?.defaultColor ?: Color.TRANSPARENT

                // When at least one state_ attribute exists, every attribute except color becomes
                // a state. optId looks each one up as an android attr. A value of "true" in any
                // case keeps the id, and any other value negates it, so state_pressed="false"
                // gives -android.R.attr.state_pressed.
                val states = item.attributes.firstOrNull {
                    it.name.contains("state_")
                }?.let {
                    item.attributes.filter {
                        it.name != "color"
                    }.map { attr ->
                        OptToolBox.optId(context, attr.name, "attr").let { id ->
                            if (attr.value.toBoolean()) id else -id
                        }
                    }.toIntArray()
                } ?: StateSet.WILD_CARD

                builder.addState(color, states)
            }
        }
        return builder.build()
    }
}
