package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import android.app.Activity;

import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;

/**
 * What the top bar shows and where its menu leads, for one kind of panel.
 */
public abstract class BaseTopMenuKit {

    protected final PanelConfig mConfig;

    /**
     * Package-private, so only kits in this package, made by TopMenuKitFactory, can extend it.
     */
    BaseTopMenuKit(PanelConfig config) {
        mConfig = config;
    }

    public abstract int getMenuType();

    public abstract String getTitle();

    public abstract void gotoMoreActivity(Activity activity);
}
