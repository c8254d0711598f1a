// Stand-in for the smart-home SDK's view helpers (com.tuya.smart.utils): show or hide a view, null-safe.
package com.tuya.smart.utils;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
