/*
 * ILogger backed by android.util.Log. Each method passes the tag and message straight to the
 * matching Log call. The debug flag is read from SmartInitializer on every call, so changing it at
 * runtime takes effect from the next message.
 */
package com.tuya.smart.api.logger;

import android.annotation.SuppressLint;
import android.util.Log;

import com.tuya.smart.api.SmartInitializer;

/**
 * Writes to logcat: verbose, debug and info only in debug builds (SmartInitializer.isDebug), warnings
 * and errors always.
 */
@SuppressLint("TuyaLogUse")
public class DefaultLogger implements ILogger  {
    @Override
    public void v(String tag, String msg) {
        boolean isDebug = SmartInitializer.isDebug;
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        boolean isDebug = SmartInitializer.isDebug;
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        boolean isDebug = SmartInitializer.isDebug;
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * The Throwable overloads let Log append the stack trace after the message.
     */
    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }


    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
