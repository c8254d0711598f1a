/*
 * Each interface method forwards to one AppUiMode instance owned by this model, with no checks or
 * mapping of its own, and getAppUiMode returns whatever AppUiMode reports. The three tag constants
 * are the strings the chooser uses to tell its switch row from its mode rows. onDestroy is empty,
 * so there is nothing to release.
 */
package com.tuya.com.personal_setting.model;

import android.app.Activity;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.theme.core.extension.AppUiMode;

/**
 * Applies the chosen UI mode through the theme's app UI mode.
 */
public class DarkColorModeModel extends BaseModel implements IDarkColorModeModel {
    public static final String MENU_TAG_TYPE_EMPTY = "empty";
    public static final String MENU_TAG_TYPE_DARK_MODE_SWITCH = "darkModeSwitch";
    public static final String MENU_TAG_TYPE_DARK_MODE = "darkMode";

    /**
     * Created with the model and kept for its whole life; each model has its own.
     */
    private final AppUiMode appUiMode = new AppUiMode();

    public DarkColorModeModel(Activity activity, SafeHandler handler) {
        super(activity, handler);
    }

    @Override
    public void enableNormalMode() {
        appUiMode.enableNormalMode();
    }

    @Override
    public void enableDarkMode() {
        appUiMode.enableDarkMode();
    }

    @Override
    public void enableFollowSystem() {
        appUiMode.enableFollowSystem();
    }

    @Override
    public void disableFollowSystem() {
        appUiMode.disableFollowSystem();
    }

    @Override
    public int getAppUiMode() {
        return appUiMode.getAppUiMode();
    }

    @Override
    public void onDestroy() {
    }
}
