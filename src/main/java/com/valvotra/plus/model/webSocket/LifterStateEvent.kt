/*
 * Holds a pushed lifter state as a numeric code plus its message text.
 */
package com.valvotra.plus.model.webSocket

data class LifterStateEvent(
    val code: Int,
    val msg: String
)
