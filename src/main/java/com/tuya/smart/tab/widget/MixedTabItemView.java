/*
 * Builds a vertical, centred tab item that holds an ImageView above a TextView and serves both
 * through the ITabItemUi calls. The checked state is mapped onto the view's selected state, so
 * selectors keyed on selection change with it.
 */
package com.tuya.smart.tab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/** A tab item with an icon above its title. */
public class MixedTabItemView extends LinearLayout implements ITabItemUi {
    /**
     * These are protected so a subclass can change them after construction, as IconTabItemView
     * does when it hides the title.
     */
    protected final ImageView mIcon;
    protected final TextView mTitle;

    public MixedTabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mIcon);
        addView(mTitle);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    @Override
    public void setTitleColor(ColorStateList colors) {
        // A null colour list keeps the title's current colours instead of being passed on.
        if (colors != null) {
            mTitle.setTextColor(colors);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
