/*
 * Abstract base presenter for the device-binding screen: the constructor reads SSID, password and
 * token from the fragment arguments, subclasses implement stopConfig and onConfigFailure, and they
 * report each bound device through onConfigSuccess. mDevList collects bound device ids, and the
 * view tips and success view appear only while it is still empty, so only the first device
 * triggers them. On bind, the password is saved under a key built from the SSID, the same key
 * WifiChooseFragmentPresenter reads to prefill the password field.
 */
package com.tuya.smart.activator.ui.kit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.utils.CacheUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.helper.MmkvHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BindDevicePresenter extends BasePresenter {
    /**
     * Evaluates to 2 × 60 = 120.
     */
    protected final static long CONFIG_TIME_OUT = 60 * 2L;

    protected final Activity mActivity;
    protected final IBindDeviceView mView;
    protected boolean mCancelConfigDialog = true;

    protected boolean mStop;

    protected List<String> mDevList;

    protected String mSsid;
    protected String mPassword;
    protected String mToken;

    public BindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        mView = view;
        mActivity = activity;
        mDevList = new ArrayList<>();
        initBundleData(fragment);
    }

    private void initBundleData(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        // Without arguments all three fields stay null, and onBindSuccess then skips saving the
        // password because the SSID is empty.
        if (bundle != null) {
            mSsid = bundle.getString("INTENT_CONFIG_DEV_SSID");
            mPassword = bundle.getString("INTENT_CONFIG_DEV_PASSWORD");
            mToken = bundle.getString("INTENT_CONFIG_DEV_TOKEN");
        }
    }

    public abstract void onConfigFailure(String devId, String msg);

    public abstract void stopConfig();

    /**
     * Confirming stops configuration before finishing the activity; cancelling takes no action and
     * leaves configuration running.
     */
    public void confirmStopConfig() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
                mActivity.getString(R.string.ty_simple_confirm_title),
                mActivity.getString(R.string.ty_add_stop),
                mActivity.getString(R.string.ty_confirm),
                mActivity.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        stopConfig();
                        mActivity.finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    protected void onBindSuccess(String devId) {
        if (!TextUtils.isEmpty(mSsid)) {
            MmkvHelper.putString2("TY_WIFI_PASSWD" + mSsid, mPassword);
        }
        if (mDevList.isEmpty()) {
            mView.showBindDeviceSuccessTip();
        }
    }

    /**
     * Order matters: the bind tip, find tip and showSuccessView all run before the id is added.
     * For a first id "a" all three fire; a later "b" finds one entry, so it is only stored and the
     * Wi-Fi info cached.
     */
    protected void onConfigSuccess(String devId) {
        onBindSuccess(devId);
        onFindDevSuccess(devId);
        if (mDevList.isEmpty()) {
            mView.showSuccessView();
        }
        mDevList.add(devId);
        CacheUtil.cacheWifiInfo(mActivity, mSsid, mPassword);
    }

    protected void onFindDevSuccess(String devId) {
        if (mDevList.isEmpty()) {
            mView.showDeviceFindTip(devId);
        }
    }

    public void startConfig() {
        mCancelConfigDialog = false;
        mView.showProgressAnimation();
    }
}
