/*
 * Searches the local network for gateways as soon as it is built, and hands on each reported
 * gateway that is not already a device of the current home. The constructor starts a 90-second
 * timeout and the search together. Each accepted result schedules a jump to GatewayListActivity
 * after 1 s, but only if the view is still running, and a discovery event after 1.5 s. On timeout
 * the user is asked to retry, or, when the view is no longer running, the search is stopped and
 * the screen closed. onDestroy also stops the search.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.eventbus.sender.GatewayDiscoverEventSender;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.helper.ActivityTransitionUtils;

import java.util.ArrayList;
import java.util.List;

public class HScanGatewayPresenter extends BasePresenter {
    private Context mContext;
    private IScanGateway mView;
    private ITyLocalNetworkSearchManager mLocalSearcher;//局域网搜索
    /**
     * Each accepted callback appends to this list without checking for a gateway already in it,
     * and this same list object is what the delayed discovery event sends.
     */
    private List<SearchDeviceInfoBean> searchResult = new ArrayList<>();//每次搜索查询到的网关列表;


    /**
     * The context is later cast to Activity for the dialog and for navigation, so it must be an
     * Activity. The Handlers created by this class bind to the calling thread's Looper, so this
     * must run on a thread that has one, such as the main thread.
     */
    public HScanGatewayPresenter(Context context, IScanGateway view) {
        super(context);
        mContext = context;
        mView = view;
        mLocalSearcher = TyDeviceActivator.INSTANCE.newTyLocalNetworkSearchManager();
        startTimer();
        startScan();
    }

    private void destroySearcher() {
        if (null != mLocalSearcher) {
            mLocalSearcher.stopSearch();
        }
    }

    private void deviceFound(SearchDeviceInfoBean bean) {
        if (bean == null) {
            return;
        }
        // The event below reads this list when it fires, not when it is scheduled. So a gateway
        // found within the 1.5 s delay is also carried by the earlier event: with results at 0 s
        // and 0.5 s, the event firing at 1.5 s already carries both.
        searchResult.add(bean);
        //进网关列表界面
        if (searchResult.size() > 0) {
            // Navigation is skipped when the view is not running, but the discovery event is still
            // sent.
            if (mView.getRunningState()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoConfigActivity();
                    }
                }, 1000);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GatewayDiscoverEventSender.onDiscoverSearchGW(searchResult);
                }
            }, 1500);
        }

    }

    private void gotoConfigActivity() {
        Intent intent = new Intent(mContext, GatewayListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityTransitionUtils.startActivityWithAnim((Activity) mContext, intent, 0, false);
    }

    @SuppressLint("JavaChineseString")
    private void showDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_mesh_ble_discover_noconnect), null, mContext.getString(R.string.ty_add_device_again), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onCancelClick() {
                mView.finishActivity();
            }

            @Override
            public void onConfirmClick() {
                startTimer();
            }
        });
    }

    private void startScan() {
        if (mLocalSearcher != null) {
            mLocalSearcher.startSearch(new IDataResponse<SearchDeviceInfoBean>() {
                @Override
                public void onResponse(SearchDeviceInfoBean searchDeviceInfoBean) {
                    // Results without an HgwBean are dropped. A gateway whose gwId equals the
                    // devId of any device already in the current home returns early, so only
                    // gateways new to the home reach deviceFound.
                    if (searchDeviceInfoBean != null && searchDeviceInfoBean.getHgwBean() != null) {
                        HgwBean hgwBean = searchDeviceInfoBean.getHgwBean();
                        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
                        List<DeviceBean> homeDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                        if (homeDeviceList != null && !homeDeviceList.isEmpty()) {
                            for (DeviceBean deviceBean : homeDeviceList) {
                                if (TextUtils.equals(deviceBean.getDevId(), hgwBean.getGwId())) {
                                    return;
                                }
                            }
                        }
                        deviceFound(searchDeviceInfoBean);
                    }
                }
            });
        }
    }

    /**
     * The check runs once after 90 * 1000 ms = 90 s. Confirming the retry dialog calls this again
     * for another 90 s, and the search is not stopped in between.
     */
    private void startTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView.getRunningState()) {
                    showDialog();
                } else {
                    destroySearcher();
                    mView.finishActivity();
                }
            }
        }, 90 * 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroySearcher();
    }
}
