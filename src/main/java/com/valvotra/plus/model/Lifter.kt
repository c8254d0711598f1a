/*
 * Pairs an integer height with a LifterStateEvent from the webSocket model package.
 */
package com.valvotra.plus.model

import com.valvotra.plus.model.webSocket.LifterStateEvent

data class Lifter(
    val height: Int,
    val state: LifterStateEvent
)
