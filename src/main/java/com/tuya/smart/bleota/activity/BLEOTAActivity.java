/*
 * Builds its layout in code as a vertical column: subtitle, description, a progress bar with left
 * and right labels, an operation button and bottom text. It then gives the device id to
 * NewFirmwareUpgradeBLEPresenter and starts a check. The presenter drives the screen back through
 * the IOtaUpdateView methods, which set text, visibility, progress and the stored status. The
 * operation button starts a package download, refreshPage runs the check again, and onDestroy
 * releases the presenter.
 */
package com.tuya.smart.bleota.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.bleota.presenter.NewFirmwareUpgradeBLEPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.utils.ProgressUtil;

/**
 * Firmware upgrade screen of a BLE device (extra "devId"): it checks for new firmware when it
 * opens, and the operation button downloads and installs it through the BLE OTA presenter.
 */
public class BLEOTAActivity extends Activity implements IOtaUpdateView {

    /**
     * Intent extra naming the device; when it is absent, the presenter receives null.
     */
    public static final String EXTRA_DEV_ID = "devId";

    private NewFirmwareUpgradeBLEPresenter mPresenter;
    private TextView mSubTitle;
    private TextView mDescription;
    private TextView mBottomText;
    private TextView mProgressLeft;
    private TextView mProgressRight;
    private ProgressBar mProgressBar;
    private Button mOperationButton;
    /**
     * The last status reported through setOTAStatus; it is 0 until the presenter reports one.
     */
    private int mOtaStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSubTitle = addText(root);
        mDescription = addText(root);
        // The horizontal style gives a determinate bar. With max 100, setCurrentProgress takes a
        // percentage, so 40 fills two fifths.
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // Hidden until the presenter calls showProgressBar or showUpdatingUI.
        mProgressBar.setVisibility(View.GONE);
        root.addView(mProgressBar);
        mProgressLeft = addText(root);
        mProgressRight = addText(root);
        mOperationButton = new Button(this);
        // Hidden until the presenter decides an upgrade can be offered.
        mOperationButton.setVisibility(View.GONE);
        // mPresenter is read at tap time; it is assigned below in onCreate, before the button can
        // be tapped.
        mOperationButton.setOnClickListener(v -> mPresenter.downloadUpgradePackage());
        root.addView(mOperationButton);
        mBottomText = addText(root);
        setContentView(root);

        // The activity is passed both as the Context and as the view the presenter reports to.
        mPresenter = new NewFirmwareUpgradeBLEPresenter(this, getIntent().getStringExtra(EXTRA_DEV_ID), this);
        mPresenter.check();
    }

    private TextView addText(LinearLayout root) {
        TextView view = new TextView(this);
        root.addView(view);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached the presenter's construction.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /** 1 = has a new version, 2 = upgrading, 3 = up to date / done. */
    public int getOTAStatus() {
        return mOtaStatus;
    }

    @Override
    public void showLoadingView() {
        // An empty message shows the loading indicator without text.
        ProgressUtil.showLoading(this, "");
    }

    @Override
    public void hideLoadingView() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void showDialog(String title, String content, String confirm, String cancel, final BooleanConfirmAndCancelListener listener) {
        // Both buttons report to the listener with a null argument. Dismissing the dialog any
        // other way, such as with the back key, calls neither.
        new AlertDialog.Builder(this).setTitle(title).setMessage(content)
                .setPositiveButton(confirm, (d, w) -> listener.onConfirm(null))
                .setNegativeButton(cancel, (d, w) -> listener.onCancel(null))
                .show();
    }

    @Override
    public void showOperationButton() {
        mOperationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOperationButton() {
        mOperationButton.setVisibility(View.GONE);
    }

    @Override
    public void setOperationButtonText(String text) {
        mOperationButton.setText(text);
    }

    @Override
    public void refreshPage() {
        // A refresh is simply a fresh check through the presenter.
        mPresenter.check();
    }

    @Override
    public void showAutoUpgradeStateAfterChange(boolean open) {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setBottomText(String text) {
        mBottomText.setText(text);
    }

    @Override
    public void setCurrentProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void setDescription(String description) {
        mDescription.setText(description);
    }

    @Override
    public void setOTAStatus(int status) {
        mOtaStatus = status;
    }

    @Override
    public void setProgressBarLeftText(boolean show, String text) {
        // Visibility and text are set together, and the text is updated even when the label is
        // hidden.
        mProgressLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressLeft.setText(text);
    }

    @Override
    public void setProgressBarRightText(boolean show, String text) {
        mProgressRight.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressRight.setText(text);
    }

    @Override
    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }

    @Override
    public void showLatestVersionUI(String tips) {
        // The up-to-date state hides progress and the button and puts the tips in the subtitle.
        hideProgressBar();
        hideOperationButton();
        mSubTitle.setText(tips);
    }

    @Override
    public void showStatusToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUpdatingUI() {
        // While upgrading, the button is hidden so it cannot start a second download while the bar
        // shows progress.
        hideOperationButton();
        showProgressBar();
    }
}
