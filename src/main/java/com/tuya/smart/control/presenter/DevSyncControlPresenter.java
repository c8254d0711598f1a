/*
 * Presenter for a sync-control screen that lists groups and devices, lets the user pick at most
 * one of them and sends the choice back through the model. The model is built with this
 * presenter's handler, so `getDevList` and `updateSyncControlGroup` report back through
 * `handleMessage`. On a successful load the bean is kept, its current group is moved to the top,
 * and a snapshot is stored as the initial state. Clicks and clearing then change the live bean and
 * record one pending item. `checkStatebyClick` and `save` compare that item with the snapshot.
 * `initData` must have loaded the list before any snapshot-reading method runs, because they
 * dereference `map.get(INIT_DATA)`.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.control.model.DevSyncControlModel;
import com.tuya.smart.control.view.IDevSyncControl;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevSyncControlPresenter extends BasePresenter {

    static private final String INIT_DATA = "init_data";
    /**
     * Pending item from the last click or clear, either a `GroupInfo` or a `DeviceInfo`; null
     * until one happens, and `save` does nothing while it is null.
     */
    private Object groupOrDeviceInfo;
    private DeviceSyncControlBean deviceSyncControlBean;
    /**
     * Holds only the initial snapshot, under `INIT_DATA`, written once per successful list load.
     */
    private Map<String, DeviceSyncControlBean> map = new HashMap<>();
    /**
     * Set only through `updateChangeState`; `quit` reads it to decide whether to ask before
     * leaving.
     */
    private boolean isChanged = false;
    private IDevSyncControl.IDevSyncControlModel iDevSyncControlModel;
    private IDevSyncControl.IDevSyncControlView iDevSyncControlView;
    private Context mContext;
    private long homeId;
    private String devId;

    //同步控制接口相关操作
    public static final int SYNC_GET_DEV_LIST_ERR = 0;
    /**
     * These are the `Message.what` values that `handleMessage` switches on.
     */
    public static final int SYNC_GET_DEV_LIST_SUCC = 1;
    public static final int SYNC_CHANGE_GROUP_ERR = 2;
    public static final int SYNC_CHANGE_GROUP_SUCC = 3;

    public DevSyncControlPresenter(Context context, IDevSyncControl.IDevSyncControlView iDevSyncControlView, String devId) {
        super(context);
        // The model gets the base presenter's handler, so its results arrive as messages in
        // `handleMessage`.
        this.iDevSyncControlModel = new DevSyncControlModel(context, mHandler);
        this.iDevSyncControlView = iDevSyncControlView;
        this.mContext = context;
        this.devId = devId;
    }


    /**
     * Passes true or false to the view's `updateTextState`, depending on whether the current
     * selection differs from the initial one; `postion` -1 means the call came from a clear. For a
     * device click, `onItemCheck` has already turned `postion` into an index within the device
     * list.
     */
    private void checkStatebyClick(DeviceSyncControlBean deviceSyncControlBean, int postion) {
        int changedpostion = getInitCheckedPosition();//获取最开始选中的条目position
        // If nothing was selected initially, any selected group or device now counts as a change.
        if (changedpostion == -1) {
            for (DeviceSyncControlBean.GroupInfo temp : deviceSyncControlBean.getMcGroups()) {
                if (temp.isCurrentDev()) {
                    iDevSyncControlView.updateTextState(true);
                    return;
                }
            }

            for (DeviceSyncControlBean.DeviceInfo temp : deviceSyncControlBean.getDeviceList()) {
                if (temp.isCurrentDev()) {
                    iDevSyncControlView.updateTextState(true);
                    return;
                }
            }
            iDevSyncControlView.updateTextState(false);
            return;
        }
        // After a clear, it is a change only if something was selected initially.
        if (postion == -1) {
            if (getInitCheckedInfo() == null) {
                iDevSyncControlView.updateTextState(false);
            } else {
                iDevSyncControlView.updateTextState(true);
            }
            return;
        }
        // Clicking the initially selected group again gives false if it is selected again and true
        // if it was just unselected.
        if (changedpostion == postion) {
            if (postion < deviceSyncControlBean.getMcGroups().size()) {
                if (deviceSyncControlBean.getMcGroups().get(postion).isCurrentDev()) {
                    iDevSyncControlView.updateTextState(false);
                } else {
                    iDevSyncControlView.updateTextState(true);
                }
            }

        } else if (changedpostion != postion) {
            iDevSyncControlView.updateTextState(true);
        }
    }

    //清除选择
    private void clearChoose() {
        // Unselects every device and group; the view is refreshed only if at least one was
        // selected.
        boolean needUpdate = false;
        if (deviceSyncControlBean != null) {
            if (deviceSyncControlBean.getDeviceList() != null) {
                for (DeviceSyncControlBean.DeviceInfo temp : deviceSyncControlBean.getDeviceList()) {
                    if (temp.isCurrentDev()) {
                        needUpdate = true;
                        temp.setCurrentDev(false);
                    }
                }
            }

            if (deviceSyncControlBean.getMcGroups() != null) {
                for (DeviceSyncControlBean.GroupInfo temp : deviceSyncControlBean.getMcGroups()) {
                    if (temp.isCurrentDev()) {
                        needUpdate = true;
                        temp.setCurrentDev(false);
                    }
                }
            }

            if (!needUpdate) return;

            iDevSyncControlView.showData(deviceSyncControlBean);
            checkStatebyClick(deviceSyncControlBean, -1);//-1 按初始选中状态更新按钮
            // Records group 0 as pending even though it is now unselected, so `save` sends
            // `changeGroupId` 0 with the initial group id.
            if (deviceSyncControlBean.getMcGroups().size() > 0) {//if有group 清除的话，选中改为第一个，无的话还是none
                setChangedInfo(deviceSyncControlBean.getMcGroups().get(0));
            }
        }
    }

    /**
     * 获取初始最开始选项
     */
    private DeviceSyncControlBean.GroupInfo getInitCheckedInfo() {
        // Throws `NullPointerException` if no list has loaded yet, since `map` then has no
        // `INIT_DATA` entry.
        List<DeviceSyncControlBean.GroupInfo> list = map.get(INIT_DATA).getMcGroups();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCurrentDev()) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 获取初始最开始选项的postion
     */
    private int getInitCheckedPosition() {
        // Returns the index of the first flagged group in the snapshot, or -1; same load
        // precondition as `getInitCheckedInfo`.
        List<DeviceSyncControlBean.GroupInfo> list = map.get(INIT_DATA).getMcGroups();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCurrentDev()) {
                return i;
            }
        }
        return -1;//全不选中
    }

    /**
     * Copies `isCurrentGroup` into `isCurrentDev` for each group up to the first current one, then
     * moves a clone of that group to index 0. Example: [A, B(current), C] becomes [B, A, C], and C
     * keeps its old flag because the loop stops at B.
     */
    private void handleCheckedData(DeviceSyncControlBean deviceSyncControlBean) {
        DeviceSyncControlBean.GroupInfo checked = null;
        for (int i = 0; i < deviceSyncControlBean.getMcGroups().size(); i++) {
            deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(deviceSyncControlBean.getMcGroups().get(i).isCurrentGroup());

            if (deviceSyncControlBean.getMcGroups().get(i).isCurrentDev()) {
                try {
                    checked = (DeviceSyncControlBean.GroupInfo) deviceSyncControlBean.getMcGroups().get(i).clone();
                    // The removal comes after `clone`, so if cloning throws, the group stays where
                    // it was and nothing is moved.
                    deviceSyncControlBean.getMcGroups().remove(i);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        if (checked != null) {
            deviceSyncControlBean.getMcGroups().add(0, checked);
        }

    }

    /**
     * Sends the constructor's `devId`, plus ",deviceId" when the pending item is a selected
     * device. Example: devId "a" with device "b" selected gives "a,b" and `changeGroupId` 0. A
     * selected pending group instead sends its id as `changeGroupId`.
     */
    private void save() {
        // The check for a pending change comes before the initial id is read. With no click and
        // no clear since load, nothing is sent to the model.
        if (groupOrDeviceInfo == null) return;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(devId);
        long initGroupId = (getInitCheckedInfo() == null) ? 0 : getInitCheckedInfo().getId();
        long changeGroupId = 0;
        if (groupOrDeviceInfo instanceof DeviceSyncControlBean.GroupInfo) {
            if (((DeviceSyncControlBean.GroupInfo) groupOrDeviceInfo).isCurrentDev()) {
                changeGroupId = ((DeviceSyncControlBean.GroupInfo) groupOrDeviceInfo).getId();
            }
        } else if (groupOrDeviceInfo instanceof DeviceSyncControlBean.DeviceInfo) {
            if (((DeviceSyncControlBean.DeviceInfo) groupOrDeviceInfo).isCurrentDev()) {
                String deviceId = ((DeviceSyncControlBean.DeviceInfo) groupOrDeviceInfo).getDevId();
                stringBuilder.append(",").append(deviceId);
            }
        }
        iDevSyncControlModel.updateSyncControlGroup(homeId, stringBuilder.toString(), initGroupId, changeGroupId);
    }

    private void saveInitData(DeviceSyncControlBean deviceSyncControlBean) {
        DeviceSyncControlBean map_temp = new DeviceSyncControlBean();
        try {
            // If cloning fails, the fallback builds new lists that hold the same group and device
            // entries.
            map_temp = (DeviceSyncControlBean) deviceSyncControlBean.clone();
        } catch (CloneNotSupportedException e) {
            CopyOnWriteArrayList<DeviceSyncControlBean.GroupInfo> listGroup = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<DeviceSyncControlBean.DeviceInfo> listDev = new CopyOnWriteArrayList<>();
            listGroup.addAll(deviceSyncControlBean.getMcGroups());
            listDev.addAll(deviceSyncControlBean.getDeviceList());
            map_temp.setDeviceList(listDev);
            map_temp.setMcGroups(listGroup);

        }

        map.put(INIT_DATA, map_temp);
    }

    private void setChangedInfo(Object object) {
        groupOrDeviceInfo = object;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SYNC_GET_DEV_LIST_ERR: {
                // Error codes show a tip built from the `Result`'s error code and message.
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            }
            case SYNC_GET_DEV_LIST_SUCC: {
                deviceSyncControlBean = (DeviceSyncControlBean) ((Result) msg.obj).getObj();
                // The view is given the bean before the current group is moved to the top and the
                // snapshot is taken.
                iDevSyncControlView.showData(deviceSyncControlBean);
                handleCheckedData(deviceSyncControlBean);
                saveInitData(deviceSyncControlBean);
                break;
            }
            case SYNC_CHANGE_GROUP_ERR: {
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            }
            case SYNC_CHANGE_GROUP_SUCC: {

                ToastUtil.shortToast(mContext, R.string.group_save_success);
                // The screen closes only after the save succeeds; a failed save shows a tip and
                // stays open.
                iDevSyncControlView.finishOut();
            }
            break;
            default:
                return super.handleMessage(msg);
        }
        // Handled cases also reach the base handler.
        return super.handleMessage(msg);
    }

    /**
     * `homeId` stays 0 when no family service is registered. This `devId` argument is used only
     * for the fetch; `save` uses the field set in the constructor.
     */
    public void initData(String devId) {
        homeId = 0;
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            homeId = service.getCurrentHomeId();
        }

        iDevSyncControlModel.getDevList(homeId, devId);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear_choose) {
            clearChoose();
        } else if (v.getId() == R.id.tv_cancel) {
            quit();
        } else if (v.getId() == R.id.tv_menu_title) {
            save();
        }
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter's own teardown.
        iDevSyncControlModel.onDestroy();
        super.onDestroy();
    }

    /**
     * `postion` indexes a combined list: groups first, then devices. Example: with 2 groups,
     * position 3 is device index 1. The clicked item's flag is toggled, every other item is
     * unselected, and the clicked item becomes the pending one. Does nothing before a list has
     * loaded.
     */
    public void onItemCheck(int postion) {
        if (deviceSyncControlBean != null) {
            //点击的是 设备分组
            if (postion < deviceSyncControlBean.getMcGroups().size()) {
                //修改分组选中
                for (int i = 0; i < deviceSyncControlBean.getMcGroups().size(); i++) {
                    if (i == postion) {
                        boolean temp = deviceSyncControlBean.getMcGroups().get(i).isCurrentDev();
                        deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(!temp);
                        setChangedInfo(deviceSyncControlBean.getMcGroups().get(i));
                    } else {
                        deviceSyncControlBean.getMcGroups().get(i).setCurrentDev(false);
                    }
                }

                //修改所有的设备选中

                for (DeviceSyncControlBean.DeviceInfo temp : deviceSyncControlBean.getDeviceList()) {
                    temp.setCurrentDev(false);
                }

            }
            //点击的是 设备
            else {
                // From here on `postion` is an index within the device list, and that is the value
                // passed to `checkStatebyClick`.
                postion = postion - deviceSyncControlBean.getMcGroups().size();
                //修改分组选中

                for (DeviceSyncControlBean.GroupInfo temp : deviceSyncControlBean.getMcGroups()) {
                    temp.setCurrentDev(false);
                }

                //修改所有的设备选中

                for (int i = 0; i < deviceSyncControlBean.getDeviceList().size(); i++) {
                    if (i == postion) {
                        boolean temp = deviceSyncControlBean.getDeviceList().get(i).isCurrentDev();
                        deviceSyncControlBean.getDeviceList().get(i).setCurrentDev(!temp);
                        setChangedInfo(deviceSyncControlBean.getDeviceList().get(i));

                    } else {
                        deviceSyncControlBean.getDeviceList().get(i).setCurrentDev(false);
                    }
                }


            }
            iDevSyncControlView.showData(deviceSyncControlBean);
            checkStatebyClick(deviceSyncControlBean, postion);
        }
    }

    public void quit() {
        // With changes, Cancel closes the screen, while Save only starts the request; closing then
        // waits for `SYNC_CHANGE_GROUP_SUCC`.
        if (!isChanged) {
            iDevSyncControlView.finishOut();
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, mContext.getResources().getString(R.string.ty_sync_exit_tip), mContext.getResources().getString(R.string.save), mContext.getResources().getString(R.string.cancel), new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object o) {
                    iDevSyncControlView.finishOut();
                    return false;
                }

                @Override
                public boolean onConfirm(Object o) {
                    save();
                    return false;
                }
            });
        }
    }

    public void updateChangeState(boolean changeGroupId) {
        isChanged = changeGroupId;
    }
}
