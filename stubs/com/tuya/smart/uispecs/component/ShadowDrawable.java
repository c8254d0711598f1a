// Stand-in for the smart-home UI kit's (uispecs) ShadowDrawable: gives the view a rounded background of the
// given colour (the shadow itself is not drawn).
package com.tuya.smart.uispecs.component;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShadowDrawable {
    private ShadowDrawable() {
    }

    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius,
                                         int offsetX, int offsetY) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(shapeRadius);
        view.setBackground(drawable);
    }
}
