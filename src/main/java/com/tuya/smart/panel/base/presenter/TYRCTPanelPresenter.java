package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * Gives a React Native panel its launch options: a "devInfo" bundle describing the device or
 * group the panel drives.
 */
public abstract class TYRCTPanelPresenter extends BasePresenter {
    protected final Activity mActivity;

    public TYRCTPanelPresenter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /** The "devInfo" bundle of the launch options. */
    protected abstract Bundle getDevInfo();

    public Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        // A new Bundle is built on every call, with the subclass's devInfo under the "devInfo"
        // key.
        options.putBundle("devInfo", getDevInfo());
        return options;
    }
}
