/*
 * Starts gateway configuration for a chosen HgwBean. config fetches an activation token for the
 * current home. With a non-empty token it opens the activator screen in WN mode, finishes the
 * current activity and asks the scan-gateway page to close. Every failure appears only as a toast.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 网关列表
 */
public class GatewayListPresenter extends BasePresenter {
    private Context mContext;

    /**
     * The context must be an Activity, because config casts it both to start the next screen and
     * to finish this one.
     */
    public GatewayListPresenter(Context context, IGatewayConfigView baseView) {
        super(context);
        mContext = context;
    }

    @SuppressLint("JavaChineseString")
    public void config(HgwBean hgwBean) {
        long homeId = ActivatorContext.INSTANCE.getHomeId();

        TyDeviceActivator.INSTANCE.getDeviceActiveTokenViaHomeId(homeId, new IDataCallBack<String>() {

            @Override
            public void onError(@NotNull String errorCode, @NotNull String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onSuccess(String token) {
                // An empty or null token cannot be used for activation, so the user gets a toast
                // and stays on this screen.
                if (!TextUtils.isEmpty(token)) {
                    // The empty strings fill slots this flow does not use; the gateway bean and WN
                    // mode carry what it needs.
                    DeviceActivatorActivity.Companion.actionStart((Activity) mContext, "", "", token, "", "", "", hgwBean, ConfigModeEnum.WN);
                    ((Activity) mContext).finish();

                    // The close event names the scan-gateway page by its string key, so that page
                    // can close along with this one.
                    List<String> list = new ArrayList<>();
                    list.add("activity_scan_gateway");
                    TuyaConfigEventSender.sentCloseOtherPageEvent(list);
                } else {
                    ToastUtil.showToast(mContext, "token is empty.");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
