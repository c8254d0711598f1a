// Stand-in for the smart-home vendor SDK's utilities (not served by the registry): a Handler that hands its
// messages to a Handler.Callback (a presenter), on the main looper unless another is given.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}
