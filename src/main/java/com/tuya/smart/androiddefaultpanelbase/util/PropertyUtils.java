package com.tuya.smart.androiddefaultpanelbase.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;

/** Reads a data point's property (JSON text or a map) as a value range. */
public final class PropertyUtils {
    private PropertyUtils() {
    }

    public static PanelValueBean toPanelValue(Object property) {
        if (property == null) {
            return new PanelValueBean();
        }
        // A map or bean is serialized first, so both kinds of input are parsed the same way.
        String text = property instanceof String ? (String) property : JSON.toJSONString(property);
        PanelValueBean bean = JSON.parseObject(text, PanelValueBean.class);
        // Callers always get a bean; a null property or a null parse result gives an empty one.
        return bean != null ? bean : new PanelValueBean();
    }
}
