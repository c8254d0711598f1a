/*
 * Builds the data for a panel's device picker: a room list led by an "all devices" entry, and a
 * list of the home's devices that the server reports as linkable, leaving out the panel itself.
 * The constructor reads the home's rooms once. getDevList then fetches the linkable ids, rebuilds
 * the device list from the home's device cache and posts both lists to the handler in one map
 * under "rooms" and "devices". setSeletedDevId has to be called before a fetch succeeds, because
 * each entry is marked by looking its id up in that list.
 */
package com.tuya.smart.control.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.control.bean.PanelLinkageDeviceBean;
import com.tuya.smart.control.business.LinkBusiness;
import com.tuya.smart.control.utils.CmdUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelDevicesChooseModel extends BaseModel implements IPanelDevicesChooseModel {

    /**
     * Starts empty and is replaced by the home's rooms when the home has any; both initRooms and
     * transferDevice walk it.
     */
    private List<RoomBean> roomBeans = new ArrayList<>();
    private List<RoomUIBean> rooms = new ArrayList<>();
    private List<PanelDeviceBean> devices = new ArrayList<>();
    private String devId;
    /**
     * Null until setSeletedDevId is called; transferDevice calls contains on it for every matched
     * device.
     */
    private ArrayList<String> seletedDevIds;
    /**
     * Handler message codes passed to resultSuccess and resultError by getDevList.
     */
    public static final int WHAT_PANEL_DEV_LIST_SUC = 1001;
    public static final int WHAT_PANEL_DEV_LIST_FAIL = 1002;

    private LinkBusiness mLinkBusiness;

    public PanelDevicesChooseModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mContext = context;
        this.devId = devId;
        mLinkBusiness = new LinkBusiness();
        // Rooms are built once here and never rebuilt, so a later getDevList reuses the same room
        // list.
        initRooms();

    }

    private void initRooms() {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(CmdUtils.getHomeId()).getHomeBean();

        if (null != homeBean) {
            if (null != homeBean.getRooms()) {
                roomBeans = homeBean.getRooms();
            }
        }
        // Id -1 marks the synthetic "all devices" room, and every first-pass device carries -1 in
        // its room-belong list to match it.
        RoomUIBean allRoom = new RoomUIBean();
        allRoom.setId(-1);
        allRoom.setName(mContext.getString(R.string.ty_all_devices));
        rooms.add(allRoom);

        for (RoomBean bean : roomBeans) {
            RoomUIBean roomUIBean = new RoomUIBean();
            roomUIBean.setId(bean.getRoomId());
            roomUIBean.setName(bean.getName());
            rooms.add(roomUIBean);
        }
    }

    /**
     * Works in two passes. First, each linkable id other than the panel's is matched against the
     * home's cached devices to create an entry with no room. Second, each linkable device found in
     * a room replaces its earlier entry with one that carries the room name and id.
     */
    private void transferDevice(List<DeviceBean> _devices,List<PanelLinkageDeviceBean> panelLinkageDeviceBeanList) {

        for (PanelLinkageDeviceBean panelLinkageDeviceBean : panelLinkageDeviceBeanList) {

            // Skips the panel itself, so it never gets a first-pass entry.
            if (TextUtils.equals(panelLinkageDeviceBean.getDevId(), devId)) {
                continue;
            }

            for (DeviceBean _deviceBean : _devices) {
                if (!TextUtils.equals(panelLinkageDeviceBean.getDevId(), _deviceBean.getDevId())) {
                    continue;
                }
                PanelDeviceBean device = new PanelDeviceBean();
                device.setDevId(_deviceBean.getDevId());
                device.setIconUrl(_deviceBean.getIconUrl());
                device.setName(_deviceBean.name);
                device.setTime(_deviceBean.getTime());
                // Entries are pre-checked when their id is already in the selected list.
                device.setRule(seletedDevIds.contains(_deviceBean.getDevId()));
                device.setRoomName("");
                device.getRoomBelongList().add((long) -1);
                device.setGroup(false);
                devices.add(device);
            }
        }

        // Room devices can only replace existing entries. A room device with no matching entry,
        // such as the panel, is dropped.
        for (RoomBean roomBean : roomBeans) {
            List<DeviceBean> devList = roomBean.getDeviceList();
            for (PanelLinkageDeviceBean panelLinkageDeviceBean : panelLinkageDeviceBeanList) {
                for (DeviceBean deviceBean : devList) {

                    if (!TextUtils.equals(panelLinkageDeviceBean.getDevId(), deviceBean.getDevId())) {
                        continue;
                    }

                    PanelDeviceBean device = new PanelDeviceBean();
                    device.setDevId(deviceBean.getDevId());
                    device.setIconUrl(deviceBean.getIconUrl());
                    device.setRule(seletedDevIds.contains(deviceBean.getDevId()));
                    device.setTime(deviceBean.getTime());
                    device.setName(deviceBean.name);
                    device.setRoomName(roomBean.getName());
                    device.getRoomBelongList().add(roomBean.getRoomId());
                    device.setGroup(false);
                    // replace an already listed device in place with its room-aware entry
                    int preIndex = devices.indexOf(device);
                    // Example: with devices [A, B] and room device B, preIndex is 1, so B is
                    // removed and the room-aware B is put back at index 1, keeping the order. If
                    // there is no match, preIndex is -1, remove returns false and nothing is
                    // added.
                    if (devices.remove(device)) {
                        devices.add(preIndex, device);
                    }
                }
            }
        }
    }

    @Override
    public void getDevList() {
        mLinkBusiness.getSwitchMultidevList(CmdUtils.getHomeId(), new Business.ResultListener<ArrayList<PanelLinkageDeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<PanelLinkageDeviceBean> panelLinkageDeviceBeenList, String errorMsg) {
                // The error code and message come from the response, not from the errorMsg
                // argument.
                resultError(WHAT_PANEL_DEV_LIST_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<PanelLinkageDeviceBean> panelLinkageDeviceBeanList, String errorMsg) {
                // A null device list skips the transfer, so an empty device list is still posted
                // together with the rooms.
                List<DeviceBean> _devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(CmdUtils.getHomeId());
                // Cleared on every success so that repeated fetches do not pile up duplicate
                // entries.
                devices.clear();

                if (null != _devices) {
                    transferDevice(_devices,panelLinkageDeviceBeanList);
                }

                // Raw casts let both typed lists share one Map<String, List<Object>> payload.
                Map<String, List<Object>> map = new HashMap<>();
                map.put("rooms", (List) rooms);
                map.put("devices", (List) devices);
                resultSuccess(WHAT_PANEL_DEV_LIST_SUC, map);
            }
        });
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.onDestroy();
    }

    public void setSeletedDevId(ArrayList<String> seletedDevId) {
        this.seletedDevIds = seletedDevId;
    }
}
