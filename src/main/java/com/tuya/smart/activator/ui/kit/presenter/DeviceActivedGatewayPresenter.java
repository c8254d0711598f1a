/*
 * Presenter for choosing a gateway after activation: it lists gateways in the current home,
 * filtered by capability, and pushes any non-empty result to the view. For a chosen gateway id it
 * launches the target activator category and then closes the view.
 */
package com.tuya.smart.activator.ui.kit.presenter;

import android.content.Context;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.contract.IDeviceGatewayView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Discription 激活成功后选择网关或者选择已经配网成功的网关
 */
public class DeviceActivedGatewayPresenter extends BasePresenter {

    private IDeviceGatewayView mView;

    public DeviceActivedGatewayPresenter(Context context, IDeviceGatewayView view) {
        mView = view;
    }

    public RoomBean getRoomBeanByDevId(String devId) {
        // Looks up the room the device is assigned to through the SDK's data instance.
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    public void gotoSmartGatewayActivity(Context context, String gwId, int configTuyaBindTimeOut) {

        // The launch happens only when a target category has been set; the view is finished either
        // way.
        if (ActivatorContext.INSTANCE.getTargetActivatorCategory() != null){
            ActivatorUiBody.INSTANCE.launch(context, ActivatorContext.INSTANCE.getTargetActivatorCategory(), gwId, false, -1);
        }
        mView.finishActivity();
    }

    /**
     * Keeps devices whose hasConfigSubpieces is true; with no match the view is not updated, so
     * any previously shown list stays on screen.
     */
    public void updateActive433GatewayList() {
        List<DeviceBean> list = new ArrayList<>();
        long currentHomeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        List<DeviceBean> devList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
        for (DeviceBean dev : devList) {
            if (dev.hasConfigSubpieces()) {
                list.add(dev);
            }
        }
        if (list.size() > 0) {
            mView.updateGateWayList(list);
        }
    }

    /**
     * Same scan as updateActive433GatewayList but filters on hasConfigZigbee.
     */
    public void updateActiveGatewayList() {
        List<DeviceBean> list = new ArrayList<>();
        long currentHomeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        List<DeviceBean> devList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
        for (DeviceBean dev : devList) {
            if (dev.hasConfigZigbee()) {
                list.add(dev);
            }
        }
        if (list.size() > 0) {
            mView.updateGateWayList(list);
        }
    }

}
