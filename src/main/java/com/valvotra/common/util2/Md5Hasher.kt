/*
 * Returns the lowercase hex MD5 of the string's UTF-8 bytes, two digits per byte; on any failure
 * it returns the string's hashCode in decimal instead.
 */
package com.valvotra.common.util2

import java.security.MessageDigest
import java.util.Locale

object Md5Hasher {
    fun md5(str: String): String {
        return try {
            val instance = MessageDigest.getInstance("MD5")
            instance.update(str.toByteArray()) // 输入的字符串
            instance.digest().joinToString("") { String.format("%02X", it) }.lowercase(Locale.getDefault())
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            str.hashCode().toString()
        }
    }
}
