/*
 * Holds the string tags and float type values for panel-settings items as mutable properties of
 * one companion object, so callers read or reassign them through the class name without an
 * instance. Nothing in this class links a tag to a type value.
 */
package com.tuya.smart.panel.usecase.panelmore.constant

class PanelMoreConfigTag {

    /**
     * Every field is a var, so reassigning one changes the value for every reader in the process.
     */
    companion object {

        // 顶部IOT信息
        var TAG_HEADER = "header"

        // 设备信息 section
        var TAG_DEV_INFO = "device_info"

        // 排序设备
        var TAG_MODIFY_GROUP_DEV = "group_edit_devices"

        // 设备迁移
        var TAG_SUB_DEVICE_MIGRATE = "sub_device_migrate"

        // 产品评价
        var TAG_DEVICE_EVALUATION = "device_evaluation"

        // 网络信息
        var TAG_DEVICE_NET_INFO = "device_net_info"

        // 场景/自动化
        var TAG_SCENE_AUTO = "scene_and_automation"

        // 申请第三方控制
        var TAG_THIRD_CONTROL = "third-party_control"

        // 离线提醒
        var TAG_OFFLINE_REMIND = "off_line_warn"

        // 设备来源
        var TAG_DEV_FROM = "device_from"

        // 绑定multi-control link
        var TAG_MULTI_CONTROL = "bind_multi_control_link"

        // Sync control
        var TAG_SYNC_CONTROL = "sync_control"

        // 共享设备/群组
        var TAG_SHARE = "panel_share_group_or_device"

        // group create
        var TAG_GROUP_CREATE = "group_create"

        // 设备联动
        var TAG_DEV_LINK = "link_device"

        // 检查网络问题
        var TAG_NETWORK_CHECK = "check_device_network"

        // 有问题反馈
        var TAG_FEEDBACK = "help_and_feedback"

        // 添加到桌面
        var TAG_ADD_TO_DESKTOP = "add_icon_to_home_screen"

        // 固件更新
        var TAG_OTA = "check_firmware_update"

        /**
         * TAG_THIRD_CONTROL_SECTION is the bare "section" string, unlike the suffixed names of the
         * other two section tags.
         */
        var TAG_THIRD_CONTROL_SECTION = "section"
        var TAG_OFFLINE_REMIND_SECTION = "section_off_line_warn"
        var TAG_OTHER_SECTION = "section_other"

        // 删除设备
        var TAG_REMOVE = "footer"

        // 空白
        var TAG_EMPTY = "empty"

        // 控制网关下子设备开关
        var TAG_SHOW_CONTROL = "show_infrared_gateway_sub_device"


        // H5 页面
        var TAG_H5 = "got_h5"

        // 云激活设备
        var TAG_CONNECT_CLOUD_ACTIVATION = "connect_cloud_activation"

        // item 类型
        var TYPE_DEVICE_IMG = 1f
        /**
         * Type values are floats, so a value such as 23.9 can sit between the whole-number types
         * 21 and 24.
         */
        var TYPE_DEVICE_RENAME = 6f
        var TYPE_DEVICE_POSITION = 9f
        var TYPE_DEVICE_INFO = 15f
        var TYPE_DEVICE_NET_INFO = 16f
        var TYPE_CONNECT_CLOUD_ACTIVATION = 17f
        var TYPE_GROUP_MANAGE_DEVICE = 18f
        var TYPE_DEVICE_SCENE_AUTO = 21f
        var TYPE_DEVICE_EVALUATION = 22f
        /**
         * Equal to TYPE_DEVICE_SCENE_AUTO (both 21f), so the type value alone cannot tell the
         * device and group scene items apart.
         */
        var TYPE_GROUP_SCENE_AUTO = 21f

        /**
         * 23.9f is 0.1 below TYPE_DEVICE_THIRD_CONTROL, so an ascending order by type puts this
         * section just before its item; 26.9f does the same for offline remind.
         */
        var TYPE_DEVICE_THIRD_CONTROL_SECTION = 23.9f
        var TYPE_DEVICE_THIRD_CONTROL = 24f

        var TYPE_DEVICE_OFFLINE_REMIND_SECTION = 26.9f
        var TYPE_DEVICE_OFFLINE_REMIND = 27f

        var TYPE_SUBTITLE_OTHER = 30f

        /**
         * From here the values mostly rise in steps of three, for example 33, 36 and 39, with 55
         * and 61 filling gaps between neighbours.
         */
        var TYPE_SHARE_DEVICE_FROM = 32f
        var TYPE_DEVICE_SYNC_CONTROL = 33f
        var TYPE_GROUP_SHARE = 36f
        var TYPE_DEVICE_MULTI_CONTROL = 39f
        var TYPE_DEVICE_SHARE = 42f
        var TYPE_DEVICE_CREATE_GROUP = 45f
        var TYPE_DEVICE_LINK = 48f
        var TYPE_FEEDBACK = 51f
        var TYPE_ADD_TO_DESKTOP = 54f
        var TYPE_SHOW_CONTROL = 55f
        var TYPE_DEVICE_NETWORK_CHECK = 57f
        var TYPE_DEVICE_OTA = 60f
        var TYPE_GATEWAY_MIGRATION = 61f
        var TYPE_EMPTY = 63f
        /**
         * At 66f this is the largest type value, so it comes last in ascending order.
         */
        var TYPE_REMOVE = 66f

    }
}
