package com.tuya.smart.androidstandardpanel.defaultpanel.item;

import android.content.Context;
import android.util.AttributeSet;

/** The MiddleBoolean row of the default panel (a tap switches it). */
public class DefaultPanelMiddleBooleanItem extends DefaultPanelBooleanItem {
    public DefaultPanelMiddleBooleanItem(Context context, AttributeSet attrs) {
        // This class adds nothing; tap handling comes from DefaultPanelBooleanItem.
        super(context, attrs);
    }
}
