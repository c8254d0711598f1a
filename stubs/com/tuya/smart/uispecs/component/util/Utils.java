// Stand-in for the smart-home UI kit's (uispecs) Utils: dp to pixel conversion.
package com.tuya.smart.uispecs.component.util;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int convertDpToPixel(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
