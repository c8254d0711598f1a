/*
 * Drives the Wi-Fi selection step of device configuration. confirm() reads the SSID and password
 * from the view and hands off to the subclass's checkWifiInfo(). checkWifiInfo(code, ssid,
 * password) runs the AP-mode, empty-password and space-in-password confirmations in that order
 * before gotoBindStep, which may add a 5 GHz warning. requestBindStep then packs the values into a
 * Bundle and posts a page-switch event carrying the next step code. A connectivity broadcast
 * receiver refreshes the shown SSID and prefills a stored password, and every dialog casts
 * mContext to Activity, so the presenter needs an Activity context.
 */
package com.tuya.smart.activator.ui.kit.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceUtils;
import com.tuya.smart.activator.ui.kit.utils.NetUtil;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.helper.MmkvHelper;

public abstract class WifiChooseFragmentPresenter extends BasePresenter {

    /**
     * Request code passed by showLocationError when asking for fine location permission.
     */
    public static final int CODE_FOR_LOCATION_PERMISSION = 222;
    /**
     * Request code for the system location-settings screen started from checkSystemGPSLocation;
     * the result arrives in the fragment's onActivityResult.
     */
    public static final int PRIVATE_CODE = 1315;
    public static final String S_PS_AES_KEY = "YOUR_AES_KEY_16B";
    private static final String TAG = "WifiChooseFragmentPresenter";
    public Context mContext;
    public IWifiChooseView mView;
    /**
     * When true, gotoBindStep skips the 5 GHz check entirely.
     */
    public boolean mIsSupoort5gWifi;

    public BaseFragment mFragment;
    protected String ssid;
    protected String passWord;

    /**
     * Set through setIsBackend; while true, a lost Wi-Fi connection does not raise the no-Wi-Fi
     * dialog in checkWifiNetworkStatus.
     */
    private boolean mIsBackend = false;

    public WifiChooseFragmentPresenter(Context context, IWifiChooseView view, BaseFragment fragment, boolean isSupoort5gWifi) {
        super(context);
        mContext = context;
        mView = view;
        mFragment = fragment;
        this.mIsSupoort5gWifi = isSupoort5gWifi;
    }

    /**
     * Shown when the phone is on a 5 GHz network that is not supported. Continuing re-reads SSID
     * and password from the view and goes straight to requestBindStep without repeating the
     * checks; the other button asks the view to switch networks.
     */
    private void request5GConfirm(final int nextStepCode) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ez_notSupport_5G_tip), mContext.getString(R.string.ez_notSupport_5G_continue), mContext.getString(R.string.ez_notSupport_5G_change), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                requestBindStep(nextStepCode, mView.getSSID(), mView.getPwd());
            }

            @Override
            public void onCancelClick() {
                mView.useOtherWifi();
            }
        });
    }


    /**
     * Asks the user to confirm the AP-mode network name. Confirming goes to gotoBindStep with the
     * view's current values, so the password checks in checkWifiInfo are skipped.
     */
    private void requestConfirmAPWifiRight(final int nextStepCode, String ssid) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(R.string.ty_simple_confirm_title),
                String.format(mContext.getString(R.string.ty_add_wifi_ap), ssid) + mContext.getString(R.string.ty_network_add_explanation),
                mContext.getString(R.string.ty_add_network_isap_confirm),
                mContext.getString(R.string.ty_add_network_isap_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        gotoBindStep(nextStepCode, mView.getSSID(), mView.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                        mView.useOtherWifi();
                    }
                });
    }

    /**
     * Confirming proceeds with the password as typed, spaces included; cancelling takes no further
     * action so the user can edit it.
     */
    private void requestConfirmPwdContainSpace(final int nextStepCode) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_add_network_blank), mContext.getString(R.string.ty_add_network_nocode_goon), mContext.getString(R.string.action_back),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        gotoBindStep(nextStepCode, mView.getSSID(), mView.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Lets the user continue with an empty password; cancelling takes no further action.
     */
    private void requestConfirmPwdEmpty(final int nextStepCode) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_add_network_nocode), mContext.getString(R.string.ty_add_network_nocode_goon), mContext.getString(R.string.action_back),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        gotoBindStep(nextStepCode, mView.getSSID(), mView.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    private void showNoWifiMessage() {
        requestToLinkWifi();
        mView.showNoWifi();
    }

    /**
     * Posts page code 1004 with an empty SSID, password and token, bypassing every check.
     */
    public void cancel() {
        gotoBindStep(1004, "", "", "");
    }

    /**
     * Returns the current state at once. When location is off it also shows a dialog whose confirm
     * opens location settings, so callers such as showLocationError stop on false. The isAdded
     * guard avoids starting an activity from a fragment that is no longer attached, which Android
     * rejects with an exception.
     */
    public boolean checkSystemGPSLocation() {
        boolean isOpenGPSLocation = PermissionUtil.checkSystemGPSLocation(mContext);
        if (!isOpenGPSLocation) {
            FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                    mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_notify_location_setup),
                    mContext.getString(R.string.setup), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            if (mFragment.isAdded()) {
                                mFragment.startActivityForResult(intent, PRIVATE_CODE);
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
        return isOpenGPSLocation;
    }

    @SuppressLint("JavaChineseString")
    public void checkWifiLocationPermission(String permission, int requestcode) {
        if (PermissionUtil.checkSinglePermission(permission, requestcode, mContext))
            return;
        if (!PermissionUtil.shouldShowRequestPermissionRationale(permission, mContext)) {
            if (mView.getIsInitativeCheck()) {
                FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                        mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.wifi_to_reopen_permission_location),
                        mContext.getString(R.string.setup), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null));
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        }
    }

    /**
     * Stores the view's values in the ssid and passWord fields for subclasses; an empty SSID only
     * shows an informational dialog and stops there.
     */
    public void confirm() {
        ssid = mView.getSSID();
        passWord = mView.getPwd();
        if (TextUtils.isEmpty(ssid)) {
            requestConfirmSsidEmpty();
        } else {
            checkWifiInfo();
        }
    }

    protected abstract void checkWifiInfo();

    /**
     * Checks run in order and stop at the first match. For example, outside AP mode a password of
     * "my pass" passes the empty check, hits the space check and waits for confirmation, while
     * "mypass" goes straight to gotoBindStep.
     */
    protected void checkWifiInfo(int nextStepCode, String ssid, String password) {
        if (BindDeviceUtils.isAPMode(mContext)) {
            requestConfirmAPWifiRight(nextStepCode, ssid);

        } else if (TextUtils.isEmpty(password)) {
            requestConfirmPwdEmpty(nextStepCode);

        } else if (password.contains(" ")) {
            requestConfirmPwdContainSpace(nextStepCode);

        } else {
            gotoBindStep(nextStepCode, ssid, password);
        }
    }

    public void goto5GExplainHelp() {
        // Asynchronous: a null config or an empty judge URL does nothing, and errors are ignored.
        // Otherwise the URL opens through the tuyaweb route with the left area disabled.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                if (commonConfigBean == null) {
                    return;
                }
                String url = commonConfigBean.getJudge_url();
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", url);
                    bundle.putInt("leftMenuId", R.string.complete_submit);
                    bundle.putBoolean("enableLeftArea", false);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
                }
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /**
     * The 5 GHz check runs only when the view reports location permission and 5 GHz is
     * unsupported; without permission, or with 5 GHz support, the step is requested directly. For
     * example, with permission granted, no 5 GHz support and the phone on 5 GHz, the user sees the
     * confirmation dialog instead of a page switch.
     */
    protected void gotoBindStep(int nextStepCode, String ssid, String pwd) {
        if (mView.getLocationPermission()) {
            //检测是否需要进行5G的提示
            if (mIsSupoort5gWifi) {
                requestBindStep(nextStepCode, ssid, pwd);
            } else {
                boolean is5g = Wifi.INSTANCE.is5G();
                if (!is5g) {
                    requestBindStep(nextStepCode, ssid, pwd);
                } else {
                    request5GConfirm(nextStepCode);
                }
            }
        } else {
            requestBindStep(nextStepCode, ssid, pwd);
        }

    }

    /**
     * Every path ends here: the values travel under the extra_key_ssid, extra_key_pwd and
     * extra_key_token keys to whichever page handles nextStepCode.
     */
    private void gotoBindStep(int nextStepCode, String ssid, String pwd, String token) {

        Bundle bundle = new Bundle();
        bundle.putString("extra_key_ssid", ssid);
        bundle.putString("extra_key_pwd", pwd);
        bundle.putString("extra_key_token", token);
        TuyaConfigEventSender.sendDevConfigChangePage(nextStepCode, bundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exceptions are caught and printed, so a failed registration does not crash the caller; pair
     * this call with unRegisterWifiReceiver.
     */
    public void registerWifiReceiver() {
        try {
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always passes an empty token; being protected, subclasses can override it to change how the
     * step is requested.
     */
    protected void requestBindStep(int nextStepCode, String ssid, String pwd) {
        gotoBindStep(nextStepCode, ssid, pwd, "");
    }

    public void requestConfirmSsidEmpty() {
        FamilyDialogUtils.showDefaultConfirmDialog((Activity) mContext,
                mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.wifi_ssid_empty),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public void requestToLinkWifi() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.ty_ez_current_no_wifi),
                mContext.getString(R.string.ty_ap_connect_go), mContext.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mView.useOtherWifi();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Shows the SSID only when Wi-Fi is connected and the SSID is non-empty; otherwise the view
     * keeps its current value.
     */
    public void requestViewData() {
        L.d(TAG, "requestViewData ");
        if (NetUtil.isWifiConnected(mContext)) {
            String ssid = Wifi.INSTANCE.getCurrentSsid();
            if (!TextUtils.isEmpty(ssid))
                mView.showSSID(ssid);
        }
    }

    public void setIsBackend(boolean mIsBackend) {
        this.mIsBackend = mIsBackend;
    }

    /**
     * Each guard ends the chain: an SSID already filled in, Wi-Fi switched off, or location
     * services off (which shows its own dialog) stops it before the permission check.
     */
    public void showLocationError() {
        if (!TextUtils.isEmpty(mView.getSSID())) {
            return;
        }
        if (NetUtil.isWifiDisabled(mContext)) {
            return;
        }
        if (!checkSystemGPSLocation()) {
            return;
        }
        checkWifiLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION, CODE_FOR_LOCATION_PERMISSION);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
     * swallows that, so a second call does not crash.
     */
    public void unRegisterWifiReceiver() {
        try {
            if (mBroadcastReceiver != null) {
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only to connectivity-change intents and ignores null intents and other actions.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                checkWifiNetworkStatus();
            }
        }
    };

    /**
     * The check is posted through runOnUiThread, which again requires mContext to be an Activity.
     */
    protected void checkWifiNetworkStatus() {
        L.d("WifiChooseFragmentPresenter", "checkWifiNetworkStatus");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    // When connected, the password saved by BindDevicePresenter.onBindSuccess
                    // under TY_WIFI_PASSWD plus the SSID is prefilled, and showSSID is called even
                    // with an empty SSID. For example, rejoining "Home" after a successful bind on
                    // it restores that bind's password.
                    if (NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)) {
                        L.d("WifiChooseFragmentPresenter", "isWifiConnected");
                        String ssid = Wifi.INSTANCE.getCurrentSsid();
                        if (!TextUtils.isEmpty(ssid)) {
                            String pwd = MmkvHelper.getString2("TY_WIFI_PASSWD" + ssid);
                            if (!TextUtils.isEmpty(pwd)) {
                                mView.setWifiPass(pwd);
                            }
                        }
                        mView.showSSID(ssid);
                    } else if (!mIsBackend) {
                        showNoWifiMessage();
                    }
                }
            }
        });
    }
}
