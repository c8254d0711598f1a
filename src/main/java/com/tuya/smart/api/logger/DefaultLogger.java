package com.tuya.smart.api.logger;

import android.annotation.SuppressLint;
import android.util.Log;

import com.tuya.smart.api.SmartInitializer;

/**
 * Only the error level that takes a Throwable writes to logcat; every other level drops the
 * message.
 */
@SuppressLint("TuyaLogUse")
public class DefaultLogger implements ILogger  {
    @Override
    public void v(String tag, String msg) {
        // The debug flag is read but does not decide any output here.
        boolean isDebug = SmartInitializer.isDebug;
    }

    @Override
    public void d(String tag, String msg) {
        boolean isDebug = SmartInitializer.isDebug;
    }

    @Override
    public void i(String tag, String msg) {
        boolean isDebug = SmartInitializer.isDebug;
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
    }
    @Override
    public void e(String tag, String msg) {
    }


    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
