package com.tuya.smart.androiddefaultpanelbase.common.utils;

import java.util.Collections;
import java.util.Map;

/** The panel's localized texts (key -> language -> text), in the device's language with English as fallback. */
public final class DefaultPanelI18NUtil {
    private static final DefaultPanelI18NUtil INSTANCE = new DefaultPanelI18NUtil();
    private Map<String, Map<String, Object>> mResultMap = Collections.emptyMap();

    public static DefaultPanelI18NUtil getInstance() {
        return INSTANCE;
    }

    public void setResultMap(Map<String, Map<String, Object>> resultMap) {
        // A null map becomes an empty one, so lookups need no null check.
        mResultMap = resultMap != null ? resultMap : Collections.<String, Map<String, Object>>emptyMap();
    }

    /**
     * In this form, value is also used as the fallback text.
     */
    public String getI18nValue(String key, String value) {
        return getI18nValue(key, value, value);
    }

    /** The text of key (e.g. "power_unit") for the current language, or defaultValue. */
    public String getI18nValue(String key, String value, String defaultValue) {
        Map<String, Object> texts = mResultMap.get(key);
        // The lookup uses the bare language code, e.g. "zh", with no region.
        Object text = texts != null ? texts.get(java.util.Locale.getDefault().getLanguage()) : null;
        // English is tried only when the key exists but has no entry for the current language.
        if (text == null && texts != null) {
            text = texts.get("en");
        }
        // A text that is not a string is converted; a missing key gives defaultValue.
        return text != null ? String.valueOf(text) : defaultValue;
    }
}
