/*
 * Lists what an upgrade presenter can do to its screen: show or hide loading, the progress bar and
 * the operation button, set texts and the percent, show dialogs and toasts, switch to the
 * latest-version or updating views, and close the screen.
 */
package com.tuya.smart.panel.newota.view;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/** The firmware-upgrade screen as the OTA presenters drive it. */
public interface IOtaUpdateView {
    void showLoadingView();

    void hideLoadingView();

    void showDialog(String title, String content, String confirm, String cancel, BooleanConfirmAndCancelListener listener);

    void showOperationButton();

    void hideOperationButton();

    void setOperationButtonText(String text);

    void refreshPage();

    void showAutoUpgradeStateAfterChange(boolean open);

    void finishActivity();

    void showProgressBar();

    void hideProgressBar();

    void setBottomText(String text);

    void setCurrentProgress(int progress);

    void setDescription(String description);

    /** 1 = has a new version, 2 = upgrading, 3 = up to date / done. */
    void setOTAStatus(int status);

    /**
     * The flag decides whether the label beside the bar is shown; the text is its content.
     */
    void setProgressBarLeftText(boolean show, String text);

    void setProgressBarRightText(boolean show, String text);

    void setSubTitle(String subTitle);

    void showLatestVersionUI(String tips);

    void showStatusToast(String text);

    void showUpdatingUI();
}
