package com.tuya.smart.androidstandardpanel.defaultpanel.item;

import android.content.Context;
import android.util.AttributeSet;

/** The LargeString row of the default panel (name and value). */
public class DefaultPanelLargeStringItem extends DefaultPanelBaseItem {
    public DefaultPanelLargeStringItem(Context context, AttributeSet attrs) {
        // There is no click listener, so this row never sends a command.
        super(context, attrs);
    }
}
