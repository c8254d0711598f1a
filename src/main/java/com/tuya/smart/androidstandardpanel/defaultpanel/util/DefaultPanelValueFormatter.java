/*
 * Turns an item's value into display text. A value that is not an Integer yields "0". Otherwise
 * the integer is scaled with the scale from the item's property, and the unit is appended when it
 * is non-null. The unit is the translation for the key code + "_unit", with the property's own
 * unit as the fallback.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.util;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.MathUtil;
import com.tuya.smart.androiddefaultpanelbase.util.PropertyUtils;

public class DefaultPanelValueFormatter {

    public static String formatValue(DefaultPanelItemBean item) {
        if (!(item.getDps() instanceof Integer)) {
            return "0";
        }
        PanelValueBean panelValueBean = PropertyUtils.toPanelValue(item.getProperty());
        String value = DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode() + "_unit", panelValueBean.unit);
        String valueStr = MathUtil.getNumberWithScale((Integer) item.getDps(), panelValueBean.scale);
        if (null != value) {
            valueStr = valueStr + value;
        }
        return valueStr;
    }

}
