package com.tuya.smart.androidstandardpanel.defaultpanel.item;

import android.content.Context;
import android.util.AttributeSet;

/** The LargeBoolean row of the default panel (a tap switches it). */
public class DefaultPanelLargeBooleanItem extends DefaultPanelBooleanItem {
    public DefaultPanelLargeBooleanItem(Context context, AttributeSet attrs) {
        // This class adds nothing; tap handling comes from DefaultPanelBooleanItem.
        super(context, attrs);
    }
}
