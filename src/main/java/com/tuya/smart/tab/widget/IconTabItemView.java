package com.tuya.smart.tab.widget;

import android.content.Context;
import android.view.View;

/** A tab item that shows only its icon (the "icon_style" tab style). */
public class IconTabItemView extends MixedTabItemView {

    public IconTabItemView(Context context) {
        super(context);
        // GONE, not INVISIBLE, so the title takes no space and the icon stays centred.
        mTitle.setVisibility(View.GONE);
    }
}
