/*
 * Drives a React Native panel for a SIG mesh group, using one member device (the id passed in) as
 * the reference for mesh id, category, node id and schema. The constructor resolves that device,
 * creates the mesh device and device instances, registers a mesh listener, then binds the group
 * and asks for the device's local status. Panel commands are multicast to the group's local id
 * with the reference device's category, and on success the command is pushed back to the panel as
 * DP data. Mesh DP reports from the reference node are filtered against its schema before reaching
 * the panel. onDestroy releases the listeners and instances; group removal opens a home dialog
 * unless the removal was flagged as self-initiated.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.bluemesh.util.DeviceRNWrap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.model.GroupNameEditEvent;
import com.syteno.stencil.helper.ActivityTransitionUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SigMeshGroupPanelPresenter extends RNPanelPresenter implements IGroupListener {

    private static String TAG = "SigMeshRNGroup";
    private final String mDevId;
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    private DeviceBean firstDevBean;
    private String mMeshId;
    private ITuyaDevice iTuyaDevice;
    private long groupId;
    private GroupBean groupBean;
    private ITuyaBlueMeshGroup mGroup;
    private boolean isSelfRemove;

    /**
     * mMeshId falls back to "" when the device bean or its mesh id is missing, so
     * newSigMeshDeviceInstance always receives a non-null string; the listener is registered
     * before initGroup and requestDeviceInfo run.
     */
    public SigMeshGroupPanelPresenter(Activity activity, String id, long groupId) {
        super(  activity);
        mDevId = id;
        this.groupId = groupId;
        firstDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        if (firstDevBean != null) {
            mMeshId = firstDevBean.getMeshId();
        }
        if (mMeshId == null) {
            mMeshId = "";
        }
        mTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mMeshId);
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(id);

        L.d(TAG, "BlueMeshGroupPanelPresenter  groupId:" + groupId);
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDevInfoUpdate(String devId) {
                // Only info changes for the reference device refresh the panel; other devices in
                // the mesh are ignored.
                if (TextUtils.equals(mDevId, devId)) {
                    mManager.deviceChanged();
                }
            }

            @Override
            public void onRemoved(String s) {
                // 子设备删除了
            }

            @Override
            public void onStatusChanged(List<String> list, List<String> list1, String s) {
                // 子设备状态改变了
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean networkStatus) {
                // Network status is matched against the mesh id, not the device id, because the
                // callback reports per mesh.
                if (TextUtils.equals(mMeshId, id)) {
                    mManager.networkChanged(networkStatus);
                }
            }

            @Override
            public void onDpUpdate(String nodeId, String dps, boolean local) {
                L.d(TAG, "nodeId:" + nodeId + "  dps:" + dps);
                // Only reports whose node id matches the reference device are used. Local reports
                // are always published; non-local ones only while getIsLocalOnline returns false,
                // despite the variable's name.
                if (firstDevBean != null && nodeId.equals(firstDevBean.getNodeId())) {
                    if (local) {
                        publishDpsToPanel(dps);
                    } else {
                        boolean isServiceOnline = firstDevBean.getIsLocalOnline();
                        if (!isServiceOnline) {
                            publishDpsToPanel(dps);
                        }
                    }
                }
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }
        });

        initGroup();
        requestDeviceInfo();
    }

    /**
     * When the group bean is absent, mGroup stays null and no group listener is registered, so
     * checkGroupInit later fails and send does nothing.
     */
    private void initGroup() {
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        mGroup = TuyaHomeSdk.newSigMeshGroupInstance(groupId);
        mGroup.registerGroupListener(this);
    }

    /**
     * Parses the DP JSON object and keeps only keys present in the reference device's schema.
     * Example: {"1":true,"9":5} with schema keys 1 and 2 publishes {"1":true}. Nothing is
     * published when the schema map is null, and key order is not kept because the result is a
     * HashMap.
     */
    private void publishDpsToPanel(String data) {
        Map<String, SchemaBean> schemaMap = firstDevBean.getSchemaMap();
        if (schemaMap != null) {
            Map<String, Object> tempDps = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Map<String, Object> dps = new HashMap<>();
            for (Map.Entry<String, Object> entry : tempDps.entrySet()) {
                if (!schemaMap.containsKey(entry.getKey())) {
                    continue;
                }
                dps.put(entry.getKey(), entry.getValue());
            }
            JSONObject productObject = new JSONObject(dps);
            mManager.publishDps(productObject.toJSONString());
        }
    }

    private void requestDeviceInfo() {
        if (firstDevBean == null) {
            return;
        }
        // The status query is local with a null callback, so its result is not handled here.
        mTuyaBlueMeshDevice.querySubDevStatusByLocal(firstDevBean.getCategory(), firstDevBean.getNodeId(), null);
    }


    /**
     * Unlike publishDpsToPanel, every parsed DP is published without schema filtering, and the
     * values are then merged into the cached DP map when that map exists.
     */
    private void updateCache(String data) {
        DeviceRespBean deviceRespBean = TuyaHomeSdk.getDataInstance().getDevRespBean(mDevId);
        Map tempDpsMap = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map dpsMap = deviceRespBean.getDps();
        JSONObject productObject = new JSONObject(tempDpsMap);
        mManager.publishDps( productObject.toJSONString());
        if (dpsMap != null) {
            dpsMap.putAll(tempDpsMap);
        }
    }

    @Override
    public void onDpUpdate(long groupId, String dpStr) {

    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {

    }

    /**
     * Besides returning false, a missing group tells the panel the device is offline, which
     * happens on each failed check.
     */
    public boolean checkGroupInit() {
        if (mGroup == null) {
            mManager.notifyDevOnline(false);
            return false;
        }
        return true;
    }

    @Override
    public Object getDevInfo() {
        // The bean is re-read from the cache on each call, so a removed device yields null.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public void gotoAlarmActivity(String s) {
    }

    @Override
    public void getDp(String s, IResultCallback iResultCallback) {
        L.e(TAG, "rn getDp:" + s);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        iTuyaDevice.getDeviceProperty(iPropertyCallback);
    }

    @Override
    public void saveDeviceProperty(String dpCode, String dpValue, IResultCallback iResultCallback) {
        iTuyaDevice.saveDeviceProperty(dpCode, dpValue, iResultCallback);
    }

    @Override
    public int getMenuType() {
        L.e(TAG, "rn getMenuType");
        // Shared devices get menu type 5 and others 7; gotoMoreActivity passes this value on.
        if (isShare()) {
            return 5;
        } else {
            return 7;
        }
    }

    @Override
    public void gotoMoreActivity() {
        L.e(TAG, "rn gotoMoreActivity");
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), groupId);
    }

    @Override
    public void send(final String command, final IResultCallback callback) {
        L.e(TAG, "rn send:" + command);
        // When the group or reference bean is missing, the method returns without calling the
        // callback.
        if (!checkGroupInit() || firstDevBean == null) {
            return;
        }
        mTuyaBlueMeshDevice.multicastDps(
                groupBean.getLocalId(),
                firstDevBean.getCategory(),
                command,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "rn send onError :" + code + "  " + error);
                        callback.onError(code, error);

                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "rn send onSuccess ");
                        callback.onSuccess();
                        // After the caller's callback, the sent command string itself is published
                        // to the panel as the new DP state.
                        mManager.publishDps(command);

                    }
                }
        );
    }

    @Override
    public void sendByIntranet(String s, IResultCallback iResultCallback) {
        L.d(TAG, "rn sendByIntranet:" + s);
    }

    @Override
    public void sendByInternet(String s, IResultCallback iResultCallback) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mesh listener is unregistered before the mesh instance is destroyed.
        if (this.mTuyaBlueMeshDevice != null) {
            this.mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        }
        if (mTuyaBlueMeshDevice != null) {
            mTuyaBlueMeshDevice.onDestroy();
        }
        // iTuyaDevice is created unconditionally in the constructor, so it is destroyed without a
        // null check.
        iTuyaDevice.onDestroy();
        // the group instance is only created when the group bean exists
        if (mGroup != null) {
            mGroup.unRegisterGroupListener();
            mGroup.onDestroy();
        }

    }

    @Override
    public String getTitle() {
        // Read fresh from the cache each time; an empty title is returned once the group is gone.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        return groupBean != null ? groupBean.getName() : "";
    }

    // 子类实现该方法
    @Override
    public void gotoDpAlarmActivity(String dp, String taskName, int repeatType, int titleBackgroundColor) {
        // Both the gateway and device extras carry the reference device id, alongside group and
        // mesh ids for the alarm screen.
        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        intent.putExtra("extra_gwid", mDevId);
        intent.putExtra("extra_devid", mDevId);
        intent.putExtra("extra_dp", dp);
        intent.putExtra("extra_task_name", taskName);
        intent.putExtra("extra_repeat_mode", repeatType);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_title_background_color", titleBackgroundColor);
        intent.putExtra("extra_mesh_id", mMeshId);
        ActivityTransitionUtils.startActivityWithAnim(mContext, intent, 0, false);
    }

    public void onEvent(GroupNameEditEvent event) {
        // A renamed group triggers a device refresh so the panel can re-read its title.
        mManager.deviceChanged();
    }

    public void onEvent(SelfRemove event) {
        // Marks the removal as initiated from this side so onGroupRemoved skips the removal
        // dialog.
        isSelfRemove = true;
    }

    @Override
    public WritableMap getDevInfo(DeviceBean bean) {
        L.d(TAG, "rn group getDevInfo");
        // The group id is passed with the device bean so the panel data describes the group rather
        // than the single device.
        return DeviceRNWrap.wrapRNDeviceBean(bean, groupId);
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    @Override
    public void onGroupRemoved(long groupID) {
        L.d(TAG, "onRemoved" + groupID);
        // The dialog is shown only for this panel's group, and not when the removal was
        // self-initiated or the activity is already finishing.
        if (this.groupId == groupID) {
            if (isSelfRemove || mContext.isFinishing()) {
                return;
            }
            //被删除了
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
            // The home route receives a request to show the device-removed dialog with the
            // localized group-unbound text.
            urlBuilder.putString("event_type", "show_dialog");
            urlBuilder.putString("dialog_id", "devRemove");
            urlBuilder.putString("dialog_txt", mContext.getString(R.string.group_has_unbinded));
            UrlRouter.execute(urlBuilder);
        }

    }
}
