/*
 * Runs React Native device panels inside an activity. onCreate builds a presenter chosen by panel
 * type, then decides whether to start the React Native lifecycle at all. When it does, the base
 * onCreate calls loadApp, which mounts a white root view with launch options taken from the
 * presenter. mLoadInfoFromMemory records that choice, and onPause, onResume and onDestroy forward
 * to the base only when onCreate did, so a redirected restore never touches the React host.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.ColorInt;

import com.facebook.react.ReactRootView;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.panel.base.action.BlueMeshServiceManager;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartGroupPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartUniversalPanelPresenter;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;
import com.tuya.smart.panel.reactnative.utils.ConstructLocalInfoHelper;
import com.tuya.smart.panel.reactnative.utils.FontManager;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;
import com.tuya.smart.utils.CommonUtil;

import javax.annotation.Nullable;

public class BasePanelReactDelegate extends ReactActivityDelegate {
    protected ReactNativeHost mNativeHost;
    protected boolean mLoadInfoFromMemory;
    protected final Activity mActivity;
    ReactRootView mReactRootView;
    private TYRCTPanelPresenter mPresenter;
    /**
     * Saved-state key; when true and the cached local info is not validated, a restored activity
     * goes to "home" instead of loading the panel.
     */
    public static final String RESTORE_LOCAL_INFO_FLAG = "restore";

    public BasePanelReactDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FontManager.getInstance().initFonts();
        I18nUtil.getInstance().allowRTL(mActivity, false);
        CommonUtil.initSystemBarColorForRN(mActivity, Color.parseColor("#000000"));
        // The presenter has to exist before super.onCreate, because that leads to loadApp and
        // getLaunchOptions, which read mPresenter.
        mPresenter = genPresenter(new PanelConfig.Builder().setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(mActivity))
                .setGroupID(PanelActivityParameterUtil.getGroupId(mActivity))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(mActivity))
                .build());
        // True on a fresh start, when memory is validated, or when the restore flag is missing or
        // false; only a restore with the flag set and unvalidated memory takes the else branch.
        mLoadInfoFromMemory = savedInstanceState == null || ConstructLocalInfoHelper.getInstance().isMemoryValidated() || !savedInstanceState.getBoolean(RESTORE_LOCAL_INFO_FLAG, false);
        if (mLoadInfoFromMemory) {
            super.onCreate(savedInstanceState);
        } else {
            UrlRouter.execute(new UrlBuilder(mActivity, "home"));
        }
    }

    @Override
    public void onPause() {
        if (mLoadInfoFromMemory) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mLoadInfoFromMemory) {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mLoadInfoFromMemory) {
            // Teardown order: unmount the root view, release the presenter, tell the instance
            // manager the host activity is gone, then clear the host so the next panel builds a
            // new instance.
            if (this.mReactRootView != null) {
                this.mReactRootView.unmountReactApplication();
                this.mReactRootView = null;
            }
            if (this.mPresenter != null) {
                this.mPresenter.onDestroy();
            }
            if (getReactNativeHost().hasInstance()) {
                this.getReactNativeHost().getReactInstanceManager().onHostDestroy(this.mActivity);
            }
            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().clear();
            }
        }
    }

    @Override
    protected Bundle getLaunchOptions() {
        // The presenter is null for panel types that genPresenter does not map, and then the app
        // starts with an empty Bundle.
        if (mPresenter != null) {
            Bundle options = mPresenter.getLaunchOptions();
            bundleUIKeyHook(options);
            StatServiceManager.eventLaunchOption(options);
            if (mActivity.getIntent() != null) {
                Bundle bundle = mActivity.getIntent().getBundleExtra("extraInfo");
                if (bundle != null) {
                    // An "extraInfo" bundle passed in the intent is forwarded unchanged to the JS
                    // side.
                    options.putBundle("extraInfo", bundle);
                }
            }
            return options;
        }
        return new Bundle();
    }

    protected ReactRootView getReactRootView() {
        return this.mReactRootView;
    }

    @Override
    protected void loadApp(String appKey) {

        // Because onDestroy nulls mReactRootView, each delegate mounts at most one app per
        // creation.
        if (this.mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        } else {
            this.mReactRootView = createRootView();
            this.mReactRootView.setBackgroundColor(Color.WHITE);
            this.mReactRootView.startReactApplication(this.getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
            this.mActivity.setContentView(this.mReactRootView);
        }
    }

    /**
     * 修改根视图背景色
     */
    public void setReactRootViewBgColor(@ColorInt int color) {
        if (mReactRootView != null) {
            mReactRootView.setBackgroundColor(color);
        }
    }

    /**
     * Adds UI identifiers to devInfo: uiid "abc" and uiVERSION "1.0" give ui "abc_1.0"; a missing
     * version gives "abc_null".
     */
    private void bundleUIKeyHook(Bundle options) {
        if (options != null && options.getBundle("devInfo") != null) {
            Bundle devInfo = options.getBundle("devInfo");
            if (mActivity != null && mActivity.getIntent() != null) {
                String uiid = PanelActivityParameterUtil.getUIID(mActivity);
                String uiVersion = mActivity.getIntent().getStringExtra("uiVERSION");
                devInfo.putString("uiId", uiid);
                devInfo.putString("ui", uiid + "_" + uiVersion);
            }
        }
    }

    private TYRCTPanelPresenter genPresenter(PanelConfig panelConfig) {
        TYRCTPanelPresenter presenter = null;
        // Types 1 and 2 get the mesh presenter from BlueMeshServiceManager, 4 a single-device
        // presenter, 3 a group presenter, and 5 the universal one; any other type returns null.
        switch (panelConfig.getPanelType()) {
            case 1:
            case 2:
                presenter = BlueMeshServiceManager.getTYRCTMeshPanelPresenter(mActivity,panelConfig.getDeviceID());
                break;
            case 4:
                presenter = new TYRCTSmartPanelPresenter(mActivity,panelConfig.getDeviceID());
                break;
            case 3:
                presenter = new TYRCTSmartGroupPanelPresenter(mActivity,null);
                break;
            case 5:
                presenter = new TYRCTSmartUniversalPanelPresenter(mActivity);
                break;
        }
        return presenter;
    }
}
