package com.tuya.smart.api.tab.bar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/** One item of the app shell's bottom tab bar. */
public interface ITabItemUi {
    View getContentView();

    void setTitle(String title);

    void setIconDrawable(Drawable drawable);

    void setTitleColor(ColorStateList colors);

    /**
     * This marks the chosen tab.
     */
    void setChecked(boolean checked);
}
