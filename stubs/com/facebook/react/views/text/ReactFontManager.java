// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Custom font families by name and style, looked up by the text views. */
public class ReactFontManager {
    private static ReactFontManager sReactFontManagerInstance;
    private final Map<String, Typeface> mTypefaces = new HashMap<>();

    public static synchronized ReactFontManager getInstance() {
        if (sReactFontManagerInstance == null) {
            sReactFontManagerInstance = new ReactFontManager();
        }
        return sReactFontManagerInstance;
    }

    public void setTypeface(String fontFamilyName, int style, Typeface typeface) {
        if (typeface != null) {
            mTypefaces.put(fontFamilyName + "_" + style, typeface);
        }
    }

    /**
     * The asset manager is ignored; React Native's manager also looks in app font assets.
     */
    public Typeface getTypeface(String fontFamilyName, int style, AssetManager assetManager) {
        Typeface typeface = mTypefaces.get(fontFamilyName + "_" + style);
        return typeface != null ? typeface : Typeface.create(fontFamilyName, style);
    }
}
