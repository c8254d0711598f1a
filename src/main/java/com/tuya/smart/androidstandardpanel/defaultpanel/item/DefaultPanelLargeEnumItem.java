package com.tuya.smart.androidstandardpanel.defaultpanel.item;

import android.content.Context;
import android.util.AttributeSet;

/** The LargeEnum row of the default panel (name and value). */
public class DefaultPanelLargeEnumItem extends DefaultPanelBaseItem {
    public DefaultPanelLargeEnumItem(Context context, AttributeSet attrs) {
        // There is no click listener, so this row never sends a command.
        super(context, attrs);
    }
}
