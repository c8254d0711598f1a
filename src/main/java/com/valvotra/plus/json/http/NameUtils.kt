package com.valvotra.plus.json.http

import com.valvotra.common.util2.Md5Hasher
import com.valvotra.plus.utils.PinyinUtils

/** Name and signature helpers: MD5 (common.util2.Md5Hasher) and the pinyin of a name. */
object NameUtils {
    /** Lowercase hex MD5 of the text. */
    @JvmStatic
    fun MD5(text: String): String = Md5Hasher.md5(text)

    /** The pinyin of each Chinese character of the name, other characters kept as they are. */
    @JvmStatic
    fun getPinyin(name: String): String = PinyinUtils.toPinyin(name)

    /** True when the name has a Chinese character. */
    @JvmStatic
    fun isChinese(name: String): Boolean = name.any { PinyinUtils.isChinese(it) }
}
