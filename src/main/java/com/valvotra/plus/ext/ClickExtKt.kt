package com.valvotra.plus.ext

import android.view.View

/**
 * A click listener that drops the clicks that come within [delay] ms of the last accepted one
 * (the time is kept with setTagLong/getTagLong).
 */
fun <T : View> T.clickWithTrigger(delay: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val current = System.currentTimeMillis()
        // The comparison is strictly greater: with delay 800, a click exactly 800 ms after the
        // last accepted one is still dropped. Dropped clicks never move the mark.
        if (current - getTagLong() > delay) {
            setTagLong(current)
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

// The same throttled click under the other names the screens use.
fun <T : View> T.safeClick(delay: Long = 800, block: (T) -> Unit) = clickWithTrigger(delay, block)

fun <T : View> T.singleClick(delay: Long = 800, block: (T) -> Unit) = clickWithTrigger(delay, block)

fun <T : View> T.singleClickGesture(delay: Long = 800, block: (T) -> Unit) = clickWithTrigger(delay, block)

/**
 * Fixed at 800 ms; use clickWithTrigger for another delay.
 */
fun <T : View> T.click(block: (T) -> Unit) = clickWithTrigger(800, block)
