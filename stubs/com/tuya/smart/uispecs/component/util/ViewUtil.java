// Stand-in for the smart-home UI kit's (uispecs) ViewUtil: a click listener that ignores a second tap
// within 500 ms.
package com.tuya.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

public final class ViewUtil {
    private static final long INTERVAL = 500;

    private ViewUtil() {
    }

    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= INTERVAL) {
                    last = now;
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
    }
}
