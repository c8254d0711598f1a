/*
 * Builds two-state tab icons as a StateListDrawable, with a selected-state entry and an
 * empty-state entry that matches every other state. One overload loads drawable resource ids
 * through AppCompatResources, and the other wraps drawables that are already loaded.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.appcompat.content.res.AppCompatResources;

public class TabUtils {
    public static StateListDrawable makeTabDrawable(Context context, int normal, int selected) {
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[]{android.R.attr.state_selected}, AppCompatResources.getDrawable(context, selected));
        // The empty state set matches any state, and StateListDrawable uses the first entry that
        // matches. This entry must therefore come after the selected one, or the selected icon
        // would never show.
        listDrawable.addState(new int[]{}, AppCompatResources.getDrawable(context, normal));
        return listDrawable;
    }

    public static StateListDrawable makeTabDrawable(Context context, Drawable normal, Drawable selected) {
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        listDrawable.addState(new int[]{}, normal);
        return listDrawable;
    }
}
