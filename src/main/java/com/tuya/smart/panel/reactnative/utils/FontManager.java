/*
 * Registers the icon font supplied by the icon font service with React Native's font manager under
 * the family name iconfont.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.graphics.Typeface;

import com.facebook.react.views.text.ReactFontManager;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;

/**
 * 字体管理器
 */

public class FontManager {

    private FontManager() {
        iconFontService = (AbsIconFontService) MicroContext.getServiceManager().findServiceByInterface(AbsIconFontService.class.getName());
    }

    public static FontManager getInstance() {
        return FontManager.Holder.INSTANCE;
    }

    private AbsIconFontService iconFontService;

    public void initFonts(){
        // Does nothing when the service was not found at construction.
        if(iconFontService != null){
            Typeface iconFont = iconFontService.loadIconFont();
            // Style 0 is Typeface.NORMAL, so the font is registered for plain text in that family.
            ReactFontManager.getInstance().setTypeface("iconfont",0, iconFont);
        }

    }

    static class Holder {
        static final FontManager INSTANCE = new FontManager();
    }

}
