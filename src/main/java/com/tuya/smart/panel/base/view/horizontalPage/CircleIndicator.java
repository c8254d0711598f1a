/*
 * Shows one dot per page. createIndicators rebuilds the row of dots, and updateIndicators only
 * recolours the existing dots, so a page change does not need a rebuild.
 */
package com.tuya.smart.panel.base.view.horizontalPage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one per page; the current page's dot is dark. */
public class CircleIndicator extends LinearLayout {
    private int mSelected;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void createIndicators(int pages, int selected) {
        removeAllViews();
        // Sizes each dot at 6 dp; at density 2.0 a dot is 12 px with a 6 px margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // A selected index outside 0 to pages-1 leaves every dot light.
        updateIndicators(selected);
    }

    public void updateIndicators(int selected) {
        mSelected = selected;
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, so colouring one dot does not affect the others.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackground(drawable);
        }
    }

    /**
     * Returns the last index passed in, even when that index matched no dot.
     */
    public int getSelected() {
        return mSelected;
    }
}
