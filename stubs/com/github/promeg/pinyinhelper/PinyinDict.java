// Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served): a dictionary of words with
// fixed pinyin (for polyphonic characters in names).
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {
    /** Word -> its pinyin syllables (upper case), one per character. */
    Map<String, String[]> mapping();
}
