package com.tuya.com.personal_setting.model;

/**
 * Applies the app's UI mode: 1 dark, 2 normal (light), 3 following the system.
 */
public interface IDarkColorModeModel {
    void enableNormalMode();

    void enableDarkMode();

    void enableFollowSystem();

    void disableFollowSystem();

    /**
     * Gives 1, 2 or 3, as listed above.
     */
    int getAppUiMode();
}
