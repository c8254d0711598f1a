/*
 * Holds the text, icon and layout resource read from a TabItem element's XML attributes in final
 * package-visible fields.
 */
package com.valvotra.common.component.viewGroup.tabLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valvotra.common.R;

public final class TabItem extends View {

    final CharSequence text;
    final Drawable icon;
    final int layoutResId;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.TabItem);
        text = a.getText(R.styleable.TabItem_android_text);
        icon = a.getDrawable(R.styleable.TabItem_android_icon);
        // Stays 0 when no layout attribute is given.
        layoutResId = a.getResourceId(R.styleable.TabItem_android_layout, 0);
        // Released only after all three values have been read.
        a.recycle();
    }
}
