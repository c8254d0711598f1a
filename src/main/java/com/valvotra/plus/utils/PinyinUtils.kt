package com.valvotra.plus.utils

import com.github.promeg.pinyinhelper.Pinyin

/**
 * Pinyin of Chinese characters (through TinyPinyin): the index letter of a name's first character
 * for the A–Z member lists.
 */
object PinyinUtils {
    /** The first pinyin letter of a Chinese character (uppercase), null when it has none. */
    @JvmStatic
    fun getPinyinChar(c: Char): Char? =
        if (Pinyin.isChinese(c)) Pinyin.toPinyin(c).firstOrNull()?.uppercaseChar() else null

    // The same letter under the names the member lists use.
    @JvmStatic
    fun getPinyinInitial(c: Char): Char? = getPinyinChar(c)

    @JvmStatic
    fun getFirstLetter(c: Char): Char? = getPinyinChar(c)

    @JvmStatic
    fun getFirstPinyin(c: Char): Char? = getPinyinChar(c)

    /**
     * Letters, digits and other non-Chinese characters give null from the letter functions above.
     * This check lets callers tell those characters apart before indexing a name.
     */
    @JvmStatic
    fun isChinese(c: Char): Boolean = Pinyin.isChinese(c)

    /** The pinyin of each Chinese character, other characters kept as they are. */
    @JvmStatic
    fun toPinyin(text: String): String = text.map { Pinyin.toPinyin(it) }.joinToString("")
}
