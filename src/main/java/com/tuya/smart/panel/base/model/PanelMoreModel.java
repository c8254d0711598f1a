/*
 * Builds the grouped rows of a device or group "more" settings menu, and filters a list of
 * third-party control entries by a device's attribute bitmask. The constructor finds the current
 * home through the family service and stores whether the user administers it in a static flag.
 * getMenuBeanList then stores the caller's room label in a static field and dispatches on a menu
 * type code to one of nine builders. Each builder reads the device or group from the home SDK data
 * cache and adds rows whose flag string follows the admin flag. Optional rows depend on attribute
 * bits, a resource boolean or the device kind, and the finished lists go to MenuBeanBuilder. The
 * admin flag and room label are static, so all instances share them.
 */
package com.tuya.smart.panel.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.helper.MenuBeanBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Model behind the settings menu panel. It also satisfies IThirdControlPanelMore through
 * getThirdControlList, which filters caller-supplied control entries against one device's
 * attribute mask.
 */
public class PanelMoreModel extends BaseModel implements IThirdControlPanelMore {

    private static final String TAG = "PanelMoreModel";

    /**
     * Scratch list used only by getDevBaseInfo, which clears and refills it on every call. Two
     * overlapping calls on one instance would therefore share its contents.
     */
    private ArrayList<IMenuBean> menuBeen = new ArrayList<>();

    /**
     * Admin state of the current home. It is written only in getHomeBaseInfo, and only when a
     * HomeBean is found, so it stays false until then. Because it is static, every instance and
     * the static builders read the value loaded by the most recently constructed instance.
     */
    private static boolean isAdmin;

    /**
     * Menu type codes that getMenuBeanList accepts. Any other value returns an empty list.
     */
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    public static final int TYPE_MENU_GROUP = 3;
    public static final int TYPE_MENU_SHARE = 4;
    public static final int TYPE_MENU_GROUP_SHARE = 5;
    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6;
    public static final int TYPE_MENU_MESH_GROUP = 7;
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8;
    public static final int TYPE_MENU_SMART_GATEWAY = 9;
    /**
     * Room label shown in the position rows. updatePosition overwrites it at the start of every
     * getMenuBeanList call, so builders always see that call's value and never null.
     */
    private static String position = "";
    /**
     * Minimum mesh gateway cadv value at which a ZigBee sub-device is offered the create-group row
     * in getDeviceMenuWithSupportGroup.
     */
    public static final String VERSION_1_0_2 = "1.0.2";

    /**
     * The admin flag is loaded once here, and getHomeBaseInfo is called nowhere else. A home
     * switch after construction is therefore seen only when a new instance is built.
     */
    public PanelMoreModel(Context context) {
        super(context);
        getHomeBaseInfo();
    }
    /**
     * The position is stored before dispatch because the builders read the static field rather
     * than a parameter. id is a device id, except for TYPE_MENU_GROUP and TYPE_MENU_MESH_GROUP,
     * where it must be a decimal group id: menuType 7 with id "12" looks up group 12. A
     * non-numeric id for those two types throws NumberFormatException. name becomes the rename
     * value, or the shared-by value for the share types. TYPE_MENU_DEV_SUPPORT_GROUP ignores name
     * and uses the device's own name.
     */
    public List<MenuBean> getMenuBeanList(Context context, String id, int menuType, String name, String position) {
        updatePosition(position);
        switch (menuType) {
            case TYPE_MENU_DEV_UNSUPPORT_GROUP:
                return getDeviceMenuWithoutSupportGroup(id, name, context);
            case TYPE_MENU_DEV_SUPPORT_GROUP:
                return getDeviceMenuWithSupportGroup(id, context);
            case TYPE_MENU_GROUP:
                return getGroupMenu(id, name, context);
            case TYPE_MENU_SHARE:
                return getShareDeviceMenuWithoutSupportGroup(id, name, context);
            case TYPE_MENU_GROUP_SHARE:
                return getShareGroupMenu(id, name);
            case TYPE_MENU_MESH_SUPPORT_GROUP:
                return getMeshDeviceMenu(id, name);
            case TYPE_MENU_MESH_UNSUPPORT_GROUP:
                return getMeshWithoutSupportGroupMenu(id, name);
            case TYPE_MENU_MESH_GROUP:
                return getMeshGroupMenu(id, name, context);
            case TYPE_MENU_SMART_GATEWAY:
                return getZigbeeGWDeviceMenuWithoutGroup(id, name);
            default:
                // Unknown type codes fall through to an empty, mutable list rather than null.
                return new ArrayList<>();
        }
    }

    /**
     * Menu for a gateway-style device. It has no sync-control, multi-control or link rows, and it
     * always adds the network check row. An id the data cache does not know yields an empty list,
     * so the caller must handle zero rows.
     */
    private List<MenuBean> getZigbeeGWDeviceMenuWithoutGroup(String groupId, String devInfoName) {
        ArrayList<IMenuBean> actions = new ArrayList<>();
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupId);
        if (devBean == null) {
            return new ArrayList<>();
        }

        String devIcon = devBean.getIconUrl();

        // Admins get the rename, icon and position rows with flag "1"; other users get the same
        // three rows with flag "0". The labels and targets are the same either way.
        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "1", String.valueOf(R.id.action_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "1", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "1", String.valueOf(R.id.action_dev_position)));
        } else {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "0", String.valueOf(R.id.action_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "0", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "0", String.valueOf(R.id.action_dev_position)));

        }
        // Sharing is offered to admins only. The equipment-information row below is added for
        // everyone.
        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1", String.valueOf(R.id.action_dev_info)));

        ArrayList<IMenuBean> otherActions = new ArrayList<>();

        // The scene row requires the is_scene_support resource to be true and the device to be
        // none of the four gateway kinds tested. If any one check fails, the row is left out and
        // the help row comes first in the section.
        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_scene_support) && !devBean.isBleMeshWifi() && !devBean.is433Wifi()
                && !devBean.isZigBeeWifi() && !devBean.isInfraredWifi())
            otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_scene_and_automation), "1", String.valueOf(R.id.action_smart_and_auto)));
        otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), "1", String.valueOf(R.id.action_feedback)));

        // This row uses the four-argument form with an empty title, and the network-check text is
        // passed as the value.
        otherActions.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        if (isAdmin) {
            otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }

        // Two sections in a fixed order: device actions first, then scene, help, network and
        // update rows.
        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();
        lists.add(actions);
        lists.add(otherActions);

        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }

    //mesh
    private List<MenuBean> getMeshWithoutSupportGroupMenu(String groupId, String devInfoName) {
        // Menu for a mesh device that cannot join groups. The layout matches the gateway menu, but
        // adds the attribute-gated sync, multi-control and link rows. The network check appears
        // only for SIG mesh devices that are also BLE mesh Wi-Fi. An unknown device id returns an
        // empty list.
        ArrayList<IMenuBean> actions = new ArrayList<>();
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupId);
        if (devBean == null) {
            return new ArrayList<>();
        }

        String devIcon = devBean.getIconUrl();

        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "1", String.valueOf(R.id.action_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "1", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "1", String.valueOf(R.id.action_dev_position)));
        } else {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "0", String.valueOf(R.id.action_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "0", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "0", String.valueOf(R.id.action_dev_position)));

        }
        // The attribute is tested with a long shift. With an int 1 the shift count would be
        // reduced modulo 32, so 1 << 36 would become 1 << 4 = 16 and test the wrong bit. The sync
        // row depends only on bit 36, not on the admin flag.
        if ((devBean.getAttribute() & (1L << 36)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1", String.valueOf(R.id.action_sync_control)));
        }
        // Both conditions must hold. A non-admin never sees this row, even when bit 32 is set.
        if (isAdmin && (devBean.getAttribute() & (1L << 32)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1", String.valueOf(R.id.action_mutil_switch_link)));
        }
        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }
        // The link row needs admin rights and bit 29 of the device attribute. It sits after share
        // and before equipment information, so the row order depends on which bits are set.
        if (isAdmin && (devBean.getAttribute() & (1L << 29)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_link), "1", String.valueOf(R.id.action_link)));
        }
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1", String.valueOf(R.id.action_dev_info)));

        ArrayList<IMenuBean> otherActions = new ArrayList<>();

        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_scene_support) && !devBean.isBleMeshWifi() && !devBean.is433Wifi()
                && !devBean.isZigBeeWifi() && !devBean.isInfraredWifi())
            otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_scene_and_automation), "1", String.valueOf(R.id.action_smart_and_auto)));
        otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), "1", String.valueOf(R.id.action_feedback)));

        // Both tests must pass. A SIG mesh device that is not BLE mesh Wi-Fi gets no network check
        // row.
        if (devBean.isSigMesh() && devBean.isBleMeshWifi()) {
            otherActions.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        }
        if (isAdmin) {
            otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();
        lists.add(actions);
        lists.add(otherActions);

        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }

    /**
     * Builds the ordinary group menu in a single section. Long.parseLong throws on a non-numeric
     * id, and a group missing from the cache gives an empty list. Admins see the icon row first;
     * other users see it last, after any name and position rows.
     */
    private static List<MenuBean> getGroupMenu(String groupId, String groupName, Context context) {
        ArrayList<IMenuBean> actions = new ArrayList<>();
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
        if (groupBean == null) {
            return new ArrayList<>();
        }

        String devIcon = groupBean.getIconUrl();

        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "1", String.valueOf(R.id.action_show_group_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), groupName, "1", String.valueOf(R.id.action_group_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), position, "1", String.valueOf(R.id.action_group_position)));
        } else {
            // For non-admins, the name and position rows are left out when empty. An empty
            // position set by updatePosition therefore hides the position row for these users.
            if (!TextUtils.isEmpty(groupName))
                actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), groupName, "0", String.valueOf(R.id.action_group_rename)));
            if (!TextUtils.isEmpty(position))
                actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), position, "0", String.valueOf(R.id.action_group_position)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "0", String.valueOf(R.id.action_show_group_img)));
        }

        // The count stays 0 when the device list is null or empty. With three member devices, the
        // edit row shows the value "3".
        int deviceSize = 0;
        List<DeviceBean> devices = groupBean.getDeviceBeans();
        if (devices != null && devices.size() > 0) {
            deviceSize = devices.size();
        }
        if (isAdmin)
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_edit_devices), deviceSize + "", "1", String.valueOf(R.id.action_edit_group)));
        // Group types 2 and 4 never get the share row, even for admins.
        if (isAdmin && groupBean.getGroupType() != 2
                && groupBean.getGroupType() != 4) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_panel_share_group), "1", String.valueOf(R.id.action_share)));
        }
        // Unlike the device menus, only the resource boolean gates the scene row here. The group's
        // member devices are not checked.
        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_scene_support))
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_scene_and_automation), "1", String.valueOf(R.id.action_smart_and_auto)));
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), "1", String.valueOf(R.id.action_feedback)));
        // One section only, so scene and help rows share a section with the group actions.
        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();
        lists.add(actions);
        return MenuBeanBuilder.buildMenuBeanGroups(lists);
    }

    /**
     * Menu for a shared group. The id is looked up as a device: when none is found, only the sync
     * row is skipped, so the list always holds at least the shared-from and help rows. This
     * builder reads neither the admin flag nor the position.
     */
    private List<MenuBean> getShareGroupMenu(String groupId, String extraData) {

        ArrayList<IMenuBean> actions = new ArrayList<>();

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupId);

        if (deviceBean != null && (deviceBean.getAttribute() & (1L << 36)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1", String.valueOf(R.id.action_sync_control)));
        }

        // The shared-from row always carries flag "0" whatever the admin state, with extraData as
        // its value.
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_share_beshared), extraData, "0", String.valueOf(R.id.action_dev_from)));

        // The help row passes an explicit null value through the four-argument constructor.
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), null, "1", String.valueOf(R.id.action_feedback)));

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();

        lists.add(actions);

        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }

    /**
     * Builds the same rows as getShareGroupMenu for a shared device: an optional sync row, then
     * shared-from and help. A device missing from the cache still yields two rows.
     */
    private static List<MenuBean> getShareDeviceMenuWithoutSupportGroup(String groupId, String extraData, Context context) {

        ArrayList<IMenuBean> actions = new ArrayList<>();

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupId);

        if (deviceBean != null && (deviceBean.getAttribute() & (1L << 36)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1", String.valueOf(R.id.action_sync_control)));
        }

        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_share_beshared), extraData, "0", String.valueOf(R.id.action_dev_from)));

        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), null, "1", String.valueOf(R.id.action_feedback)));

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();

        lists.add(actions);

        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }


    /**
     * Device menu for a non-mesh device that cannot join groups. An unknown id returns an empty
     * list. Share and update rows are hidden for 433 sub-devices, and the network check is hidden
     * for ZigBee sub-devices and low-power devices.
     */
    private static List<MenuBean> getDeviceMenuWithoutSupportGroup(String groupId, String devInfoName, Context context) {

        ArrayList<IMenuBean> firstGroup = new ArrayList<>();

        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupId);
        if (devBean == null) {
            return new ArrayList<>();
        }

        String devIcon = devBean.getIconUrl();

        if (isAdmin) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "1", String.valueOf(R.id.action_rename)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "1", String.valueOf(R.id.action_show_dev_img)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "1", String.valueOf(R.id.action_dev_position)));
        } else {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "0", String.valueOf(R.id.action_rename)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "0", String.valueOf(R.id.action_show_dev_img)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "0", String.valueOf(R.id.action_dev_position)));
        }
        if ((devBean.getAttribute() & (1L << 36)) != 0) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1", String.valueOf(R.id.action_sync_control)));
        }
        if (isAdmin && (devBean.getAttribute() & (1L << 32)) != 0) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1", String.valueOf(R.id.action_mutil_switch_link)));
        }

        // The same 433 sub-device test gates the check-update row below, so such devices never
        // show share or update, even to admins.
        if (isAdmin && !devBean.is433SubDev()) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }

        if (isAdmin && (devBean.getAttribute() & (1L << 29)) != 0) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_link), "1", String.valueOf(R.id.action_link)));
        }

        firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1", String.valueOf(R.id.action_dev_info)));

        ArrayList<IMenuBean> thirdGroup = new ArrayList<>();

        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_scene_support) && !devBean.isBleMeshWifi() && !devBean.is433Wifi()
                && !devBean.isZigBeeWifi() && !devBean.isInfraredWifi())
            thirdGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_scene_and_automation), "1", String.valueOf(R.id.action_smart_and_auto)));
        thirdGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), "1", String.valueOf(R.id.action_feedback)));

        // This check does not look at the admin flag. isLowPowerDevice returns false when the
        // product bean is null, so in that case only the ZigBee test can hide the row.
        if (!devBean.isZigBeeSubDev() && !isLowPowerDevice(devBean)) {
            thirdGroup.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        }

        if (isAdmin && !devBean.is433SubDev()) {
            thirdGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();

        // The two lists become two sections in order. No second list sits between them.
        lists.add(firstGroup);

        lists.add(thirdGroup);

        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }

    /**
     * Device menu for a device that can join groups. The rename value is the cached device name,
     * not a caller argument. An unknown id returns an empty list before any row is built.
     */
    private static List<MenuBean> getDeviceMenuWithSupportGroup(String groupId, Context context) {
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupId);
        ArrayList<IMenuBean> firstGroup = new ArrayList<>();
        if (devBean == null) {
            return new ArrayList<>();
        }

        String devInfoName = devBean.getName();
        String devIcon = devBean.getIconUrl();

        if (isAdmin) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "1", String.valueOf(R.id.action_rename)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "1", String.valueOf(R.id.action_show_dev_img)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "1", String.valueOf(R.id.action_dev_position)));
        } else {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), devInfoName, "0", String.valueOf(R.id.action_rename)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "0", String.valueOf(R.id.action_show_dev_img)));
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "0", String.valueOf(R.id.action_dev_position)));
        }
        if ((devBean.getAttribute() & (1L << 36)) != 0) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1", String.valueOf(R.id.action_sync_control)));
        }
        if (isAdmin && (devBean.getAttribute() & (1L << 32)) != 0) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1", String.valueOf(R.id.action_mutil_switch_link)));
        }
        // Admins always get share. Create-group is added directly for devices that are not ZigBee
        // sub-devices. A ZigBee sub-device gets it only through its mesh gateway check below.
        if (isAdmin) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
            if (!devBean.isZigBeeSubDev()) {
                firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_create), "1", String.valueOf(R.id.action_add_group)));
            } else if (!TextUtils.isEmpty(devBean.getMeshId())) {
                DeviceBean meshDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devBean.getMeshId());
                // Both the gateway lookup and the version test must pass. If the gateway is not in
                // the cache, or compareVersion of its cadv against VERSION_1_0_2 is negative, no
                // create-group row is added.
                if (meshDeviceBean != null && TuyaUtil.compareVersion(meshDeviceBean.getCadv(),VERSION_1_0_2) >= 0){
                    firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_create), "1", String.valueOf(R.id.action_add_group)));
                }
            }
        }
        if (isAdmin && (devBean.getAttribute() & (1L << 29)) != 0) {
            firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_link), "1", String.valueOf(R.id.action_link)));
        }
        firstGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1", String.valueOf(R.id.action_dev_info)));

        ArrayList<IMenuBean> thirdGroup = new ArrayList<>();

        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_scene_support) && !devBean.isBleMeshWifi() && !devBean.is433Wifi()
                && !devBean.isZigBeeWifi() && !devBean.isInfraredWifi())
            thirdGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_scene_and_automation), "1", String.valueOf(R.id.action_smart_and_auto)));
        thirdGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), "1", String.valueOf(R.id.action_feedback)));

        // Besides the ZigBee and low-power exclusions used by the other device menu, virtual
        // devices also get no network check row here.
        if (!devBean.isZigBeeSubDev() && !isLowPowerDevice(devBean) && !devBean.isVirtual()) {
            thirdGroup.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        }

        if (isAdmin && !devBean.is433SubDev()) {
            thirdGroup.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();

        lists.add(firstGroup);

        lists.add(thirdGroup);

        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }

    /**
     * Tests bit 12 of the product attribute, that is 1 << 12 = 4096. A device with no product bean
     * counts as not low power.
     */
    private static boolean isLowPowerDevice(DeviceBean devBean) {
        return devBean.getProductBean() != null && (devBean.getProductBean().getAttribute() & (1 << 12)) != 0;
    }

    /**
     * The family service is found by its interface class name. If it is missing, home id 0 is used
     * for the lookup. If no HomeBean comes back, isAdmin keeps its earlier value rather than being
     * reset to false.
     */
    private void getHomeBaseInfo() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long mCurrentHomeId = 0;
        if (absFamilyService != null){
            mCurrentHomeId = absFamilyService.getCurrentHomeId();
        }
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mCurrentHomeId);
        if (homeBean != null) {
            isAdmin = homeBean.isAdmin();
        }
    }
    /**
     * Null and empty input both become "", so the builders and TextUtils checks never see null
     * from this field.
     */
    private void updatePosition(String p) {
        if (!TextUtils.isEmpty(p)) {
            position = p;
        } else{
            position = "";
        }
    }


    /**
     * Menu for a mesh device that can join groups. Unlike getDeviceMenuWithSupportGroup, any admin
     * gets create-group without a version check. The network check follows the same SIG mesh and
     * BLE mesh Wi-Fi rule as the other mesh device menu. An unknown id returns an empty list.
     */
    private List<MenuBean> getMeshDeviceMenu(String devId, String groupName) {

        ArrayList<IMenuBean> actions = new ArrayList<>();

        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (devBean == null) {
            return new ArrayList<>();
        }

        String devIcon = devBean.getIconUrl();
        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), groupName, "1", String.valueOf(R.id.action_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "1", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "1", String.valueOf(R.id.action_dev_position)));
        } else {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.rename_device), groupName, "0", String.valueOf(R.id.action_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "0", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.device_position), position, "0", String.valueOf(R.id.action_dev_position)));

        }
        if ((devBean.getAttribute() & (1L << 36)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1", String.valueOf(R.id.action_sync_control)));
        }
        if (isAdmin && (devBean.getAttribute() & (1L << 32)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1", String.valueOf(R.id.action_mutil_switch_link)));
        }
        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_share), "1", String.valueOf(R.id.action_share)));
        }
        if (isAdmin && (devBean.getAttribute() & (1L << 29)) != 0) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.menu_title_link), "1", String.valueOf(R.id.action_link)));
        }
        // Create-group is placed after link and before equipment information, so its position
        // shifts with the attribute-gated rows above it.
        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_create), "1", String.valueOf(R.id.action_add_group)));
        }
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1", String.valueOf(R.id.action_dev_info)));

        ArrayList<IMenuBean> otherActions = new ArrayList<>();

        // This uses the same scene gating as the other device menus: the resource flag must be
        // true and the device must be none of the four gateway kinds.
        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_scene_support) && !devBean.isBleMeshWifi() && !devBean.is433Wifi()
                && !devBean.isZigBeeWifi() && !devBean.isInfraredWifi()) {
            otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_scene_and_automation), "1", String.valueOf(R.id.action_smart_and_auto)));
        }
        otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), "1", String.valueOf(R.id.action_feedback)));
        if (devBean.isSigMesh() && devBean.isBleMeshWifi()) {
            otherActions.add(new IMenuBean("", TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1", String.valueOf(R.id.action_dev_network_check)));
        }

        if (isAdmin) {
            otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.check_update), "1", String.valueOf(R.id.action_check_update)));
        }

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();
        lists.add(actions);
        lists.add(otherActions);
        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }

    /**
     * Mesh group menu in two sections. Long.parseLong throws on a non-numeric id, and an unknown
     * group gives an empty list. Unlike getGroupMenu, non-admins always get all three rows, even
     * with an empty name or position. The icon row uses the device-icon target id, and there is no
     * share row.
     */
    private static List<MenuBean> getMeshGroupMenu(String groupId, String groupName, Context context) {

        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
        if (groupBean == null) {
            return new ArrayList<>();
        }
        String devIcon = groupBean.getIconUrl();
        ArrayList<IMenuBean> actions = new ArrayList<>();

        // Zero when the member list is null or empty; otherwise it is the list size, shown as a
        // string in the admin-only edit row.
        int deviceSize = 0;
        List<DeviceBean> devices = groupBean.getDeviceBeans();
        if (devices != null && devices.size() > 0) {
            deviceSize = devices.size();
        }
        if (isAdmin) {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "1", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), groupName, "1", String.valueOf(R.id.action_group_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), position, "1", String.valueOf(R.id.action_group_position)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_edit_devices), deviceSize + "", "1", String.valueOf(R.id.action_edit_group)));
        } else {
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devIcon, "0", String.valueOf(R.id.action_show_dev_img)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), groupName, "0", String.valueOf(R.id.action_group_rename)));
            actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), position, "0", String.valueOf(R.id.action_group_position)));

        }

        // Only the resource boolean gates the scene row; the member devices are not checked.
        ArrayList<IMenuBean> otherActions = new ArrayList<>();
        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_scene_support))
            otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_scene_and_automation), "1", String.valueOf(R.id.action_smart_and_auto)));
        otherActions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.help_and_feedback), "1", String.valueOf(R.id.action_feedback)));

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();
        lists.add(actions);
        lists.add(otherActions);
        return MenuBeanBuilder.buildMenuBeanGroups(lists);

    }

    /**
     * Takes a numeric group id directly and reads the room name from the cache instead of the
     * static position. A group in no room shows "". It always returns three rows with one admin
     * flag string, or an empty list for an unknown group.
     */
    public List<MenuBean> getGroupBaseInfo(long groupId) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return new ArrayList<>();
        }

        RoomBean groupRoomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
        String groupLocation = "";
        if (groupRoomBean != null) {
            groupLocation = groupRoomBean.getName();
        }
        String groupIcon = groupBean.getIconUrl();

        ArrayList<IMenuBean> actions = new ArrayList<>();

        // The flag is computed once, so all three rows agree even if the static field changes
        // later.
        String admin = isAdmin ? "1" : "0";

        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), groupIcon, admin, String.valueOf(R.id.action_show_group_img)));
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), groupBean.getName(), admin, String.valueOf(R.id.action_group_rename)));
        actions.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), groupLocation, admin, String.valueOf(R.id.action_group_position)));

        ArrayList<ArrayList<IMenuBean>> lists = new ArrayList<>();
        lists.add(actions);
        return MenuBeanBuilder.buildMenuBeanGroups(lists);
    }

    public ArrayList<MenuBean> getDevBaseInfo(String devId) {

        // The rows are rebuilt on each call, so earlier rows must not stay in the list.
        menuBeen.clear();
        // Both lookups run even when the device is unknown, so the position row can still be added
        // for an id missing from the device cache.
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);

        // Icon and name rows are added only when their text is non-empty. A cached device with no
        // icon URL yields no icon row, and the name row moves up.
        if (devBean != null) {
            if (!TextUtils.isEmpty(devBean.getIconUrl())) {
                String admin = isAdmin ? "1" : "0";
                menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), devBean.getIconUrl(), admin, String.valueOf(R.id.action_show_dev_img)));
            }
            if (!TextUtils.isEmpty(devBean.getName())) {
                String admin = isAdmin ? "1" : "0";
                menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_name), devBean.getName(), admin, String.valueOf(R.id.action_rename)));
            }
        }
        // This flag is computed outside the devBean check because the position rows below need it
        // even when no device was found.
        String admin = isAdmin ? "1" : "0";

        // A room with an empty name adds no row at all, while a missing room adds a position row
        // with an empty value. So an unroomed device still shows a position entry.
        if (deviceRoomBean != null) {
            if (!TextUtils.isEmpty(deviceRoomBean.getName())) {
                menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_position), deviceRoomBean.getName(), admin, String.valueOf(R.id.action_dev_position)));
            }
        } else {
            menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_position), "", admin, String.valueOf(R.id.action_dev_position)));
        }

        // Builds a flat list with buildMenuBeans, unlike the sectioned menus that use
        // buildMenuBeanGroups.
        return MenuBeanBuilder.buildMenuBeans(menuBeen);

    }

    /**
     * Interface entry point. It only forwards to getSuppotList.
     */
    @Override
    public List<ThirdControlBean> getThirdControlList(String deviceId, ArrayList<ThirdControlBean> list) {
        return getSuppotList(deviceId, list);
    }

    /**
     * Keeps each entry whose attribute sign bit is set in the device attribute, preserving input
     * order. The shift binds tighter than &, so sign 36 tests (1L << 36) & attribute. For a long,
     * Java uses only the low six bits of the shift count, so sign 64 would test bit 0. An unknown
     * device gives an empty list, and list must not be null.
     */
    private List<ThirdControlBean> getSuppotList(String deviceId, ArrayList<ThirdControlBean> list) {
        List<ThirdControlBean> showList = new ArrayList<>();
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (devBean != null) {
            for (int i = 0; i < list.size(); i++) {
                ThirdControlBean bean = list.get(i);
                if ((1L << bean.getAttributeSign() & devBean.getAttribute()) != 0) {
                    showList.add(bean);
                }
            }
        }
        return showList;
    }

    /**
     * Returns the shared static flag as last loaded by any instance's constructor, not a fresh
     * home lookup.
     */
    public boolean getIsAdmin() {
        return isAdmin;
    }

    /**
     * The model holds no listeners or requests to release, so this lifecycle hook does nothing.
     */
    @Override
    public void onDestroy() {
    }
}
