/*
 * Builds a plain vertical screen in code with a status text, a 0–100 progress bar and an upgrade
 * button, then runs an upgrade check for the device id taken from the intent. The button stays
 * disabled until the check reports HAS_UPGRADE or an install attempt fails or times out. Tapping
 * it disables it again and starts the install, whose listener updates the bar and the text. The
 * OTA instance created here is released in onDestroy.
 */
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.util.List;

/**
 * Firmware upgrade screen of a Wi-Fi device (extra "devId"): shows whether a newer firmware is
 * offered, and installs it with its progress.
 */
public class OTAUpdateActivity extends Activity {

    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_IS_NIGHT = "isNight";

    private ITuyaOta mOta;
    private TextView mStatus;
    private ProgressBar mProgress;
    private Button mUpgrade;

    public static void gotoOTAActivity(Activity activity, String devId, boolean isNight) {
        Intent intent = new Intent(activity, OTAUpdateActivity.class);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_IS_NIGHT, isNight);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; it is passed unchanged to both the OTA instance and the
        // check.
        String devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mStatus = new TextView(this);
        // The horizontal style gives a determinate bar, so setProgress draws the percent.
        mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mUpgrade = new Button(this);
        mUpgrade.setText(com.tuya.smart.panel.R.string.check_update);
        mUpgrade.setEnabled(false);
        root.addView(mStatus);
        root.addView(mProgress);
        root.addView(mUpgrade);
        setContentView(root);

        mOta = TuyaHomeSdk.newOTAInstance(devId);
        mOta.setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int otaType) {
                // A finished install fills the bar and keeps the button disabled, so the same
                // upgrade cannot be started again from this screen.
                mProgress.setProgress(100);
                mStatus.setText(com.syteno.stencil.R.string.firmware_no_update_title);
                mUpgrade.setEnabled(false);
            }

            @Override
            public void onFailure(int otaType, String code, String error) {
                mStatus.setText(error);
                // Re-enabling the button lets the user retry after a failure.
                mUpgrade.setEnabled(true);
            }

            @Override
            public void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean) {
                // Falls back to the error code when no message bean is given.
                mStatus.setText(messageBean != null ? messageBean.getText() : code);
                mUpgrade.setEnabled(true);
            }

            @Override
            public void onProgress(int otaType, int progress) {
                mProgress.setProgress(progress);
            }

            @Override
            public void onTimeout(int otaType) {
                // A timeout only re-enables the button; the status text keeps its last value.
                mUpgrade.setEnabled(true);
            }

            @Override
            public void onStatusChanged(int otaStatus, int otaType) {
            }
        });
        mUpgrade.setOnClickListener(v -> {
            // Disabled before starting, so repeated taps cannot start a second install; only a
            // failure or a timeout enables it again.
            mUpgrade.setEnabled(false);
            mOta.startOta();
        });
        OTABaseCheckManager.check(this, devId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeList, OTABaseCheckManager.CheckStatusEnum status) {
                // UPGRADING and NO_UPGRADE both take the else branch, which leaves the button
                // disabled.
                if (status == OTABaseCheckManager.CheckStatusEnum.HAS_UPGRADE) {
                    mStatus.setText(com.syteno.stencil.R.string.firmware_has_upgrade_title);
                    mUpgrade.setEnabled(true);
                } else {
                    mStatus.setText(com.syteno.stencil.R.string.firmware_no_update_title);
                }
            }

            @Override
            public void onError(String code, String error) {
                // A failed check shows the error and leaves the button disabled.
                mStatus.setText(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOta != null) {
            mOta.onDestroy();
        }
    }
}
