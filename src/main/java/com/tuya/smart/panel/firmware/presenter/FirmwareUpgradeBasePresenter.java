/*
 * Shared base for the firmware-upgrade presenters. It holds the context and device id given at
 * construction, builds the progress view that subclasses drive, and offers two dialogs built
 * through DialogUtil. mAlertDialog tracks the upgrade confirmation dialog and is cleared again
 * when that dialog is dismissed.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;

public abstract class FirmwareUpgradeBasePresenter extends BasePresenter implements IFirmwareUpgrade {
    protected Context mContext;

    protected FirmwareUpgradeProgressView mView;

    protected String mDevId;

    public FirmwareUpgradeBasePresenter(Context context, String devId) {
        this.mContext = context;
        this.mDevId = devId;
        // The progress view is created once per presenter and released in onDestroy.
        mView = new FirmwareUpgradeProgressView(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    protected AlertDialog mAlertDialog;

    protected void showCurrentVersionDialog(String currentVersion) {
        AlertDialog dialog = DialogUtil.customDialog(mContext, mContext.getString(R.string.firmware_no_update_title), currentVersion,
                mContext.getString(R.string.ty_confirm), null, null, null);
        dialog.show();
    }


    protected void showUpgradeConfimDiaolg(String description, DialogInterface.OnClickListener listener) {
        mAlertDialog = DialogUtil.customDialog(mContext, mContext.getString(R.string.firmware_has_upgrade_title), description,
                mContext.getString(R.string.firmware_upgrade_now), mContext.getString(R.string.cancel), null, listener);
        // Dismissal resets mAlertDialog to null, so a non-null value means the confirmation dialog
        // is still on screen.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAlertDialog = null;
            }
        });
        mAlertDialog.show();
        // The dialog is made non-cancelable after show, so the back key cannot cancel it.
        mAlertDialog.setCancelable(false);

    }
}
