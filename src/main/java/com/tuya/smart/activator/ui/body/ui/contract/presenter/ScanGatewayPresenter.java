/*
 * Finds gateways through a DeviceTypeGWModel rather than by searching itself. The constructor asks
 * the model for the gateway device list and starts a 90-second timeout, then the presenter reacts
 * to Messages in handleMessage. Code 103 makes the model request info for the carried HgwBean.
 * Codes 107 and 108 pull the model's gateway info list and, if it is non-empty, schedule
 * navigation to GatewayListActivity and a discovery event. Code 104 shows the carried error as a
 * toast. The timeout and onDestroy release the model's searcher.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.eventbus.sender.GatewayDiscoverEventSender;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.body.ui.contract.model.DeviceTypeGWModel;
import com.tuya.smart.activator.ui.body.ui.contract.model.IDeviceTypeGWModel;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.helper.ActivityTransitionUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanGatewayPresenter extends BasePresenter {
    private Context mContext;
    private IScanGateway mView;
    private IDeviceTypeGWModel mModel;
    private ITyLocalNetworkSearchManager mLocalSearcher;
    /**
     * Each deviceFound call replaces this list, rather than appending to it, with whatever list
     * the model holds at that moment.
     */
    private List<GwInfoBean> list = new ArrayList<>();

    public ScanGatewayPresenter(Context context, IScanGateway view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new DeviceTypeGWModel(context, mHandler);
        //请求网关列表信息
        mModel.requestGatewayDevList();

        startTimer();
    }

    private void destroySearcher() {
        mModel.onDestroySearcher();
    }

    private void deviceFound() {
        list = mModel.getGwInfoList();
        // A null list from the model would throw here. If the view is running, GatewayListActivity
        // opens after 1 s, and the event after 1.5 s is posted either way. Both are scheduled
        // again on every 107 or 108 message.
        if (list.size() > 0) {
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
                    GatewayDiscoverEventSender.onDiscoverZigbeeGW(list);
                }
            }, 1500);
        }
    }

    private void gotoConfigActivity() {
        Intent intent = new Intent(mContext, GatewayListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The context must be an Activity for this cast. With CLEAR_TOP, if GatewayListActivity is
        // already in the task, the activities above it are removed rather than another copy being
        // stacked on top.
        ActivityTransitionUtils.startActivityWithAnim((Activity) mContext, intent, 0, false);
    }

    @SuppressLint("JavaChineseString")
    private void showDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_mesh_ble_discover_noconnect),
                null, mContext.getString(R.string.ty_add_device_again), mContext.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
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
        mLocalSearcher = TyDeviceActivator.INSTANCE.newTyLocalNetworkSearchManager();
        mLocalSearcher.startSearch(new IDataResponse<SearchDeviceInfoBean>() {
            @Override
            public void onResponse(SearchDeviceInfoBean searchDeviceInfoBean) {


            }
        });
    }

    /**
     * Runs once after 90 s. A running view gets the retry dialog, whose confirm button re-arms
     * this timer and whose cancel button finishes the screen. Otherwise the searcher is released
     * and the screen is closed.
     */
    private void startTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mView.getRunningState()){
                    showDialog();
                }else{
                    destroySearcher();
                    mView.finishActivity();
                }
            }
        }, 90 * 1000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is cast to Result up front, so any message reaching here must carry a
        // Result or null in obj. Code 103 additionally expects its payload to be an HgwBean.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 103:
                mModel.requestGwInfo((HgwBean) result.getObj());
                break;
            case 107:
            case 108:
                deviceFound();
                break;

            case 104:
                mView.showToast(result.getError());
                break;

        }
        // Codes not listed fall through the switch and, like the handled ones, are still passed on
        // to BasePresenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroySearcher();
    }
}
