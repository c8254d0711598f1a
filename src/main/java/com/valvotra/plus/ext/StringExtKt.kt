/*
 * Adds String helpers: a whole-string URL match and spacing of typed digits into groups.
 */
package com.valvotra.plus.ext

/**
 * @desc : string相关方法
 */

fun String.isUrl(): Boolean {
    return Regex("(ht|f)tp(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?").matches(
        this
    )
}

fun String.formatBankCardNumber(): String {
    if (this.isEmpty()) {
        return ""
    } else {
        val buffer = StringBuilder()
        for (i in 0..this.length - 1) {
            if (i != 3 && i != 8 && this[i] == ' ') {
                continue
            } else {
                buffer.append(this[i])
                // On reaching length 4 or 9 without a trailing space, a space goes before the last
                // char, so "12345678" gives "123 4567 8".
                if ((buffer.length == 4 || buffer.length == 9) && buffer[buffer.length - 1] != ' ') {
                    buffer.insert(buffer.length - 1, ' ')
                }
            }
        }
        return buffer.toString()
    }
}
