package com.valvotra.plus.ext

import android.view.View

fun <T : View> T.getTagLong(): Long {
    // A missing tag or a value of another type both read as 0, so 0 cannot be told apart from an
    // unset tag.
    val longData = getTag(1766613352.toInt()) as? Long
    return longData ?: 0
}

fun <T : View> T.setTagLong(tagLong: Long) {
    setTag(1766613352.toInt(), tagLong)
}

/** The time of the last accepted click, kept in the view's tag (as getTagLong/setTagLong). */
var <T : View> T.tagLong: Long
    @JvmName("tagLongOf") get() = getTagLong()
    @JvmName("tagLongTo") set(value) = setTagLong(value)
