/*
 * Drives batch "lightning" activation of scanned devices and maps the activator's callbacks back
 * onto rows of the view's list. realStartActivate picks the rows that support lightning and are in
 * the add state, hands them to the view, and starts a new active manager with this presenter as
 * the listener. The callbacks then find rows by uuid and report success, failure or a fall back to
 * BLE through the view. Rows are identified by their position in the list, and the view's
 * getAllData is read again on every call, so that list is the shared state. Clearing a row's
 * lightning flag removes it from every later lookup.
 */
package com.tuya.smart.activator.bluescan.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LightningScanDevicePresenter implements ITyDeviceActiveListener {

    private static final String TAG = "LightningScanDevicePresenter";
    /**
     * Passed unchanged to the builder's setTimeOut for every batch.
     */
    private static final int ACTIVATE_DEVICE_TIME_OUT = 120;
    private Context mContext;
    private IBlueScanDeviceView mView;
    private String connectError;
    private ITyActiveManager mITyActiveManager;
    private String byBleTipMsg;

    public LightningScanDevicePresenter(Context context, IBlueScanDeviceView view) {
        this.mView = view;
        this.mContext = context;
        // Both messages are resolved once here, so every failed row or BLE fallback row shows the
        // same text.
        this.connectError = context.getString(R.string.ty_activator_add_device_failure);
        this.byBleTipMsg = mContext.getString(R.string.ty_bluetooth_activate_waiting);
    }

    /**
     * Stops the current manager first, then marks as cancelled each lightning row not yet in the
     * complete or fail state; rows that already finished keep their result.
     */
    private void cancelLightningAllDevice() {
        stopActivate();
        List<TyDiscoverDeviceData> lightningDeviceList = getLightningDeviceList();
        for (TyDiscoverDeviceData tyDiscoverDeviceData :
            lightningDeviceList) {
            if (tyDiscoverDeviceData.getDeviceState() != TyDeviceStateEnum.DEVICE_COMPLETE_STATE && tyDiscoverDeviceData.getDeviceState() != TyDeviceStateEnum.DEVICE_FAIL_STATE) {
                mView.activateCancel(tyDiscoverDeviceData.getPositionInList());
            }
        }
    }


    /**
     * Copies mac, product id, service id and uuid of each row into a search bean, keeping input
     * order; an empty input gives an empty list.
     */
    private List<LightningSearchBean> createLightnIngSearchBean(List<TyDiscoverDeviceData> deviceData) {
        List<LightningSearchBean> lightningSearchBeans = new ArrayList<>();
        for (TyDiscoverDeviceData data : deviceData) {
            LightningSearchBean lightningSearchBean = new LightningSearchBean();
            lightningSearchBean.setMac(data.getMac());
            lightningSearchBean.setPid(data.getProductId());
            lightningSearchBean.setServerId(data.getServiceId());
            lightningSearchBean.setUuid(data.getUuid());
            lightningSearchBeans.add(lightningSearchBean);
        }
        return lightningSearchBeans;
    }

    /**
     * Filters the view's current rows by supportLightning, in list order; rows whose flag
     * onActiveError cleared no longer appear, so later callbacks and cancels skip them.
     */
    private List<TyDiscoverDeviceData> getLightningDeviceList() {
        List<TyDiscoverDeviceData> list = new ArrayList<>();
        List<TyDiscoverDeviceData> allData = mView.getAllData();
        for (TyDiscoverDeviceData deviceData: allData) {
            if (deviceData.supportLightning()) {
                list.add(deviceData);
            }
        }
        return list;
    }

    private void realStartActivate() {
        List<TyDiscoverDeviceData> list = new ArrayList<>();
        List<TyDiscoverDeviceData> allData = mView.getAllData();
        for (TyDiscoverDeviceData deviceData: allData) {
            if (deviceData.supportLightning() && deviceData.getDeviceState() == TyDeviceStateEnum.DEVICE_ADD_STATE) {
                list.add(deviceData);
            }
        }
        // Returns before any manager is created when no row qualifies; this also guards the
        // list.get(0) in the log line below.
        if (list.isEmpty()) {
            return;
        }
        TyDeviceActiveBuilder builder = new TyDeviceActiveBuilder()
            .setHomeId(ActivatorContext.INSTANCE.getHomeId())
            .setTimeOut(ACTIVATE_DEVICE_TIME_OUT)
            .setLightningSearchBeans(createLightnIngSearchBean(list))
            .setActiveModel(TyDeviceActiveModeEnum.LIGHTNING)
            .setListener(this);
        L.d("LightningScanDevicePresenter", "lightning device = " + list.get(0).getName() + list.size());
        mView.startDeviceActivate(list);
        // Each start creates a new manager and overwrites the field, so stopActivate reaches only
        // the most recent one.
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        mITyActiveManager.startActive(builder);
    }

    @SuppressLint("StringFormatMatches")
    private void showLightningCancelDialog(String currentName, String otherName, int otherCount) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
            String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_title), currentName),
            otherCount >= 2 ? String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_muti_device), otherName, otherCount) : String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_one_device), otherName),
            new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    cancelLightningAllDevice();
                }

                @Override
                public void onCancelClick() {
                }
            });
    }

    /**
     * Null data and positions outside the view's list are ignored. A row that is not among the
     * lightning rows still cancels the whole batch. When more than one lightning row is in
     * process, the user is asked first; otherwise everything is cancelled at once.
     */
    public void cancelCurrentDeviceActivate(TyDiscoverDeviceData currentData) {
        if (currentData == null) {
            return;
        }
        int currentPosition = currentData.getPositionInList();
        if (currentPosition >= mView.getAllData().size() || currentPosition < 0) {
            return;
        }
        boolean isInLightningRunningList = false;
        for (TyDiscoverDeviceData data : getLightningDeviceList()) {
            if (data.getPositionInList() == currentData.getPositionInList()) {
                isInLightningRunningList = true;
                break;
            }
        }
        if (!isInLightningRunningList) {
            cancelLightningAllDevice();
            return;
        }
        int lightningCount = 0;
        for (TyDiscoverDeviceData data : getLightningDeviceList()) {
            if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
                lightningCount++;
            }
        }
        if (lightningCount > 1) {
            List<TyDiscoverDeviceData> lightningDeviceList = getLightningDeviceList();
            TyDiscoverDeviceData otherDeviceData;
            // The other name comes from all lightning rows, not only those in process;
            // lightningCount above 1 means at least two lightning rows exist, so get(1) is in
            // range. Example: rows A, B, C in process and cancelling A gives other B and count 2.
            if (lightningDeviceList.get(0).getDeviceName().equals(currentData.getDeviceName())) {
                otherDeviceData = getLightningDeviceList().get(1);
            } else {
                otherDeviceData = getLightningDeviceList().get(0);
            }
            showLightningCancelDialog(currentData.getDeviceName(), otherDeviceData.getDeviceName(), lightningCount - 1);
        } else {
            cancelLightningAllDevice();
        }
    }

    @Override
    public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
        L.d(TAG, "onActiveError: "+ tyDeviceActiveErrorBean.getErrCode());
        List<TyDiscoverDeviceData> lightningDeviceList = getLightningDeviceList();
        for (TyDiscoverDeviceData deviceData :
                lightningDeviceList) {
            if (deviceData.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
                continue;
            }
            if (deviceData.supportPlugPlay()) {
                mView.activateByMultBle(deviceData.getPositionInList(), byBleTipMsg);
            } else {
                mView.activateFailure(deviceData.getPositionInList(), connectError);
            }
            // Clearing the flag takes the row out of getLightningDeviceList, so a later success or
            // limit callback for it is ignored.
            deviceData.setIsSupportLightning(false);
        }
    }

    @Override
    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
        L.d(TAG, "onActiveLimited: " + tyDeviceActiveLimitBean.getErrorCode());
        BindDeviceManager.getInstance().configDevFailure(tyDeviceActiveLimitBean);
        String uuid = tyDeviceActiveLimitBean.getUuid();
        List<TyDiscoverDeviceData> lightningDeviceList = getLightningDeviceList();
        for (TyDiscoverDeviceData deviceData :
                lightningDeviceList) {
            if (!TextUtils.isEmpty(deviceData.getUuid()) && deviceData.getUuid().equals(uuid)) {
                mView.activateFailure(deviceData.getPositionInList(), connectError);
                mView.showNextBtn();
                return;
            }
        }
    }

    @Override
    public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        L.d(TAG, "onActiveSuccess: "+ deviceBean.name);
        int position = -1;
        List<TyDiscoverDeviceData> lightningDeviceList = getLightningDeviceList();
        for (TyDiscoverDeviceData deviceData :
            lightningDeviceList) {
            if (deviceData.getUuid().equals(deviceBean.getUuid())) {
                position = deviceData.getPositionInList();
                break;
            }
        }
        if (position == -1) {
            return;
        }
        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
        mView.activateSuccess(position);
    }

    /**
     * Both public entry points run the same selection and start a new batch each time.
     */
    public void startActivate() {
        realStartActivate();
    }

    public void startAllActivate() {
        realStartActivate();
    }

    /**
     * Does nothing before the first batch has started a manager.
     */
    public void stopActivate() {
        if (mITyActiveManager == null) {
            return;
        }
        mITyActiveManager.stopActive();
    }

    /**
     * Bind and find events are not acted on.
     */
    @Override
    public void onBind(@NotNull String s) {
    }

    @Override
    public void onFind(@NotNull String s) {
    }
}
