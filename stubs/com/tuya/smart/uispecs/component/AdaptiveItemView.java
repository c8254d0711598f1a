// Stand-in for the vendor's UI-spec library (not served by the registry): a row of a title and a value text.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdaptiveItemView extends LinearLayout {
    private final TextView mTitle;
    private final TextView mValue;
    private float mWidthOffset;

    public AdaptiveItemView(Context context) {
        this(context, null);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTitle = new TextView(context);
        mValue = new TextView(context);
        addView(mTitle);
        addView(mValue);
    }

    public void setText(String title, String value) {
        mTitle.setText(title);
        mValue.setText(value);
    }

    public CharSequence getTitleText() { return mTitle.getText(); }

    public CharSequence getValueText() { return mValue.getText(); }

    public void setWidthOffset(float offset) {
        mWidthOffset = offset;
    }

    public void setFixedHeight(int height) {
        setMinimumHeight(height);
    }
}
