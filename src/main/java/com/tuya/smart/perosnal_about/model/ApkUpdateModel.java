package com.tuya.smart.perosnal_about.model;

import android.content.Context;

import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;

/** Checks for a newer app version through the upgrade module; the answer comes back once to the callback. */
public class ApkUpdateModel {

    public interface UpdateCallback {
        void onResult(UpdateDOWrapper updateDOWrapper);
    }

    private final Context mContext;
    /**
     * volatile because the upgrade module may answer on another thread than the one that sets or
     * clears it.
     */
    private volatile UpdateCallback mCallback;

    public ApkUpdateModel(Context context) {
        mContext = context;
    }

    public void checkUpdate(UpdateCallback callback) {
        mCallback = callback;
        UpdateUtil.checkUpdate(mContext, wrapper -> {
            // Read and cleared before the call, so an answer reaches a callback at most once and
            // never after onDestroy.
            UpdateCallback c = mCallback;
            mCallback = null;
            if (c != null) {
                c.onResult(wrapper);
            }
        });
    }

    /** Drops a pending answer (the check was cancelled or the screen closed). */
    public void onDestroy() {
        mCallback = null;
    }
}
