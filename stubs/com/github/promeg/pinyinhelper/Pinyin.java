// Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served). A small working one that
// gives pinyin INITIALS: a common CJK character (GB2312 level 1, which is ordered by pinyin) maps
// to the upper-case first letter of its reading; other characters (Latin letters, digits, ...)
// pass through unchanged. Words found in a configured PinyinDict use the dictionary's syllables.
package com.github.promeg.pinyinhelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pinyin {

    // First GB2312 code of each initial letter (level-1 characters are sorted by pinyin); I, U, V
    // start no reading. The last entry ends level 1.
    private static final int[] BOUNDS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
            0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final Charset GB2312 = Charset.forName("GB2312");

    private static volatile Config config = new Config(null);

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config(null);
    }

    public static void init(Config newConfig) {
        config = newConfig != null ? newConfig : new Config(null);
    }

    public static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == 0x3007;
    }

    /** The pinyin (here: the initial letter, upper case) of one character, or the character itself. */
    public static String toPinyin(char c) {
        // TinyPinyin returns the whole upper-case syllable; this stub gives only its first letter.
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return String.valueOf(c);
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        // level-2 or rare characters are not in the compact table
        return String.valueOf(c);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        List<String> parts = new ArrayList<>();
        int i = 0;
        outer:
        while (i < str.length()) {
            for (PinyinDict dict : config.dicts) {
                Map<String, String[]> mapping = dict.mapping();
                if (mapping == null) {
                    continue;
                }
                // The first matching word in map order wins; TinyPinyin picks the longest match.
                for (Map.Entry<String, String[]> entry : mapping.entrySet()) {
                    String word = entry.getKey();
                    if (!word.isEmpty() && str.startsWith(word, i) && entry.getValue() != null) {
                        for (String syllable : entry.getValue()) {
                            parts.add(syllable);
                        }
                        i += word.length();
                        continue outer;
                    }
                }
            }
            parts.add(toPinyin(str.charAt(i)));
            i++;
        }
        return String.join(separator == null ? "" : separator, parts);
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        Config(List<PinyinDict> dicts) {
            if (dicts != null) {
                this.dicts.addAll(dicts);
            }
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
