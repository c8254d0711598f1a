/*
 * A tap sends the inverse of the current value. Only Boolean.TRUE counts as on, so a null or
 * non-boolean value sends true.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.item;

import android.content.Context;
import android.util.AttributeSet;

/** A switch function: a tap sends the opposite value. */
public class DefaultPanelBooleanItem extends DefaultPanelBaseItem {
    public DefaultPanelBooleanItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Taps made before any data is bound send nothing.
            if (mData != null) {
                send(!Boolean.TRUE.equals(mData.getDps()));
            }
        });
    }
}
