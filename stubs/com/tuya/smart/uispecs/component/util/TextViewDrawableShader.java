// Stand-in for the vendor's UI-spec library (not served by the registry): puts the four compound drawables
// (left, top, right, bottom) on a TextView, tinted with the colour list (real work, DrawableCompat).
package com.tuya.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public final class TextViewDrawableShader {
    private TextViewDrawableShader() {
    }

    public static void setDrawable(TextView view, Drawable[] drawables, ColorStateList tint) {
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            Drawable d = drawables[i];
            if (d != null) {
                d = DrawableCompat.wrap(d.mutate());
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                if (tint != null) {
                    DrawableCompat.setTintList(d, tint);
                }
            }
            tinted[i] = d;
        }
        view.setCompoundDrawables(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}
