package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/** Launch options of a panel bound to no device: the intent's extras as they are. */
public class TYRCTSmartUniversalPanelPresenter extends TYRCTPanelPresenter {

    public TYRCTSmartUniversalPanelPresenter(Activity activity) {
        super(activity);
    }

    @Override
    protected Bundle getDevInfo() {
        Bundle extras = mActivity.getIntent() != null ? mActivity.getIntent().getExtras() : null;
        // A copy is returned, so changing the options leaves the intent's extras untouched.
        // Without extras, an empty bundle is returned.
        return extras != null ? new Bundle(extras) : new Bundle();
    }
}
