/*
 * Drives the default device panel. bindPanelBean stores the panel description, sets up image
 * loading and the theme, registers with DefaultPanelManager, requests the translation map and
 * installs a device listener. Data-point values come in two ways: updates pushed by the device
 * through the listener, and results of sendCommand2. Both go through dispatchDpUpdate, which
 * parses the JSON into a PanelCommandBean and writes the value into each matching item of
 * defaultPanelBean. The view is told to render once the translation request ends, whether it
 * succeeded or failed, and again each time an item's value changes. The view must already be set
 * before bindPanelBean runs, because bindPanelBean reads view.getContext() straight away.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.androiddefaultpanel.api.IPanelCallback;
import com.tuya.smart.androiddefaultpanel.api.IPanelDevListener;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelBean;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.SDKPanelManager;
import com.tuya.smart.androiddefaultpanelbase.bean.PanelCommandBean;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelThemeUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.LogUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.ToastUtil;
import com.tuya.smart.androiddefaultpanelbase.mvp.AbsPresenter;
import com.tuya.smart.androidstandardpanel.defaultpanel.DefaultPanelFragment;
import com.tuya.smart.androidstandardpanel.defaultpanel.util.DefaultPanelManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DefaultPanelPresenter extends AbsPresenter<DefaultPanelFragment> {

    public static final String LOG_TAG = "DefaultPanelPresenter";

    /**
     * Shared panel state that updateFunctions changes in place. It stays null until bindPanelBean
     * runs, and any update that arrives before then is ignored.
     */
    public DefaultPanelBean defaultPanelBean;

    public void bindPanelBean(DefaultPanelBean defaultPanelBean) {
        this.defaultPanelBean = defaultPanelBean;

        initFresco(view.getContext());

        // The theme is set up before loadI18nMap, whose callback may render the view.
        initTheme();

        registerManager();

        loadI18nMap();

        // The listener is installed last, after defaultPanelBean is set, so pushed updates always
        // have items to match against.
        registerDevListener();
    }

    private void initFresco(Context context) {
        // The guard avoids initializing Fresco twice. Passing the application context keeps the
        // fragment's activity from being held by the image pipeline.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }

    private void registerManager() {
        DefaultPanelManager.getInstance().register(this);
    }

    private void registerDevListener() {
        // The dps argument is ignored. Only value is forwarded, and it must be JSON that parses
        // into a PanelCommandBean.
        SDKPanelManager.getInstance().getSDKPanel().setDevListener(new IPanelDevListener() {
            @Override
            public void onDpUpdate(String dps, String value) {
                LogUtil.i(LOG_TAG, "onDpUpdate = " + value);
                dispatchDpUpdate(DefaultPanelPresenter.this, value);
            }
        });
    }

    private void initTheme() {
        DefaultPanelThemeUtil.getInstance().init(defaultPanelBean.getTheme());
    }

    private void loadI18nMap() {
        SDKPanelManager.getInstance().getSDKPanel().getI18nMap(new IPanelCallback<Map<String, Map<String, Object>>>() {
            @Override
            public void onSuccess(Map<String, Map<String, Object>> result) {
                DefaultPanelI18NUtil.getInstance().setResultMap(result);

                // setData is called with true only from these two callbacks. Item changes in
                // updateItemDps call it with false.
                view.setData(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                // On failure an empty map is installed, so the panel still renders with no
                // translations.
                DefaultPanelI18NUtil.getInstance().setResultMap(Collections.emptyMap());

                view.setData(true);
            }
        });
    }

    /**
     * The command string is sent as is. On success the returned string is handled like a device
     * update, so the view shows the value the device confirmed. On error a toast shows the message
     * and no item changes.
     */
    public void sendCommand2(String command) {
        LogUtil.i(LOG_TAG, "commands = " + command);
        SDKPanelManager.getInstance().getSDKPanel().sendCommand(command, new IPanelCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(LOG_TAG, "onSuccess result = " + result);
                dispatchDpUpdate(DefaultPanelPresenter.this, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.e(LOG_TAG, "onError error = " + errorMessage);
                ToastUtil.showCommonToast(view.getContext(), errorMessage);
            }
        });
    }

    /**
     * Static hook that routes an update string to the given presenter, which must be non-null.
     */
    public static void dispatchDpUpdate(DefaultPanelPresenter presenter, String result) {
        presenter.updateFunctions(result);
    }

    /**
     * The string is parsed once. Then the top-level functions are walked, and for a small item its
     * children are checked instead of the item itself. Only JSONException is caught: a parse
     * failure is logged and no item changes. For example, {"code":"switch","value":true} updates
     * every item whose code is "switch".
     */
    private void updateFunctions(String result) {
        try {
            PanelCommandBean panelCommandBean = JSON.parseObject(result, PanelCommandBean.class);
            if (null != defaultPanelBean) {
                if (null != defaultPanelBean.getFunctions() && defaultPanelBean.getFunctions().size() > 0) {
                    for (int i = 0; i < defaultPanelBean.getFunctions().size(); i++) {
                        // Each entry is cast to DefaultPanelItemBean. An entry of another type
                        // would throw ClassCastException, which this method does not catch.
                        DefaultPanelItemBean item = (DefaultPanelItemBean) defaultPanelBean.getFunctions().get(i);
                        if (item.isSmallItem()) {
                            List<DefaultPanelItemBean> smallPanelItems = item.getSmallPanelItems();
                            if (null != smallPanelItems && smallPanelItems.size() > 0) {
                                for (int j = 0; j < smallPanelItems.size(); j++) {
                                    DefaultPanelItemBean defaultPanelItemBean = smallPanelItems.get(j);
                                    updateItemDps(defaultPanelItemBean, panelCommandBean);
                                }
                            }
                        } else {
                            updateItemDps(item, panelCommandBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, e.getMessage());
        }
    }

    private void updateItemDps(DefaultPanelItemBean item, PanelCommandBean panelCommandBean) {
        // An update applies only when the bean and its value are non-null and the codes are equal.
        // item.getCode() is dereferenced, so it must be non-null.
        if (null != panelCommandBean && null != panelCommandBean.value && item.getCode().equals(panelCommandBean.code)) {
            // An equal value skips the redraw. A changed value triggers one setData(false) per
            // matching item, so an update that matches two items redraws twice.
            if (panelCommandBean.value.equals(item.getDps())) {
                LogUtil.e(LOG_TAG, "same value, no deal!!!!");
            } else {
                LogUtil.i(LOG_TAG, "update dps");
                item.setDps(panelCommandBean.value);
                view.setData(false);
            }
        }
    }
}
