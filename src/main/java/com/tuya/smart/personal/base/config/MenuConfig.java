/*
 * Holds the string keys shared by the personal and About menus: icon names, menu tags and types,
 * and the target strings that AboutPresenter matches when an About item is tapped. Two helpers
 * read the privacy text and the service-agreement text from preferences and turn a missing value
 * into an empty string. Several constants share one value, so code that compares by value cannot
 * tell them apart; a new constant should be checked against the existing values before use.
 */
package com.tuya.smart.personal.base.config;

import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public final class MenuConfig {

    /**
     * about activity menu configs
     */
    public static final String SERVICE_AGREEMENT = "service_agreement";//service agreement
    public static final String ICON_MY_SCENE = "ty_myscene_icon";
    public static final String ICON_ECHO = "ty_me_ico";
    public static final String ICON_CAMERA_VERSION = "ty_camera_version";
    public static final String ICON_CAMERA_USERNAME = "ty_camera_username";
    public static final String ICON_CAMERA_SERIAL = "ty_camera_serial";
    public static final String ICON_CAMERA_INVERT = "ty_camera_invert";
    public static final String ICON_CAMERA_DEV_NICK = "ty_camera_dev_nick";
    public static final String ICON_CAMERA_FORMART_SD = "ty_camera_formart";
    public static final String ICON_CAMERA_MONITOR_QUALITY = "ty_camera_monitor_quality";
    public static final String ICON_ABOUT = "ty_about_icon";
    public static final String ICON_FEEDBACK = "ty_feedback_icon";
    public static final String ICON_HELP = "ty_about_help";
    /*new menu start*/
    public static final String ICON_MESSAGE = "personal_icon_big_message";
    public static final String ICON_SCAN = "personal_icon_big_scan";
    public static final String ICON_ADD_TASK = "personal_task_add";
    public static final String ICON_HELP_CENTER = "personal_icon_big_help_center";
    public static final String ICON_ADD_SHARE = "personal_icon_big_family";
    /**
     * Same value as MENU_ICON_KEY_BIND_PHONE.
     */
    public static final String ICON_VERIFY = "personal_me_verify";
    public static final String ICON_TASTE = "personal_me_heart";

    /**
     * Same value as MENU_TAG_TYPE_SCAN, so an item tagged "scan" matches both.
     */
    public static final String MENU_TAG_SCAN = "scan";
    public static final String MENU_TAG_BIND_PHONE = "bind_phone";
    public static final String MENU_TAG_ADD_TASK = "add_task";
    public static final String MENU_TAG_HELP_CENTER = "help_center";
    public static final String MENU_TAG_MYSCENE = "myscene";
    public static final String MENU_TASTE = "taste";
    public static final String MENU_TAG_MESSAGE_CENTER = "message_center";

    public static final String MENU_TAG_TYPE_MESSAGE = "message";
    public static final String MENU_TAG_TYPE_SCAN = "scan";
    public static final String MENU_TAG_TYPE_SETTING = "setting";
    public static final String MENU_TAG_TYPE_HELP = "help";
    public static final String MENU_TAG_TYPE_HEALTH_HOME = "healthCenter";
    public static final String MENU_TAG_TYPE_FAMILY = "family";
    public static final String MENU_TAG_TYPE_AVATAR = "avatar";
    public static final String MENU_TAG_TYPE_MALL = "mall";
    public static final String MENU_TAG_TYPE_WATCH = "watch";
    public static final String MENU_TAG_TYPE_EXIT = "exit";

    public static final String MENU_TAG_TYPE_MORE_SERVICE = "moreService";//更多服务
    public static final String MENU_TAG_TYPE_THIRD_SERVICE = "thirdService";//第三方服务
    public static final String MENU_TAG_TYPE_EMPTY= "empty";//表示空的分割线
    /**
     * Not interchangeable with MENU_TAG_TYPE_MORE_SERVICE: the two values differ in both spelling
     * and case.
     */
    public static final String MENU_TSG_MORE_SERVICE = "more_service";


    public static final String MENU_TAG_OPERATE_GESTURE = "operate_gesture";
    public static final String MENU_TAG_OPNE = "open";

    public static final String MENU_ICON_KEY_BIND_PHONE = "personal_me_verify";
    /**
     * About menu data must carry these exact target strings; AboutPresenter ignores case for
     * checkVersion, version and MENU_TAG_LOG but not for rate.
     */
    public static final String ABOUT_MENU_ITEM_CHECK_VERSION = "checkVersion";
    public static final String ABOUT_MENU_ITEM_RATE = "rate";
    public static final String ABOUT_MENU_ITEM_TARGET_WEBSITE = "https://www.vendor.example";
    /**
     * In AboutPresenter an item with this target only feeds the version tap counter.
     */
    public static final String ABOUT_MENU_ITEM_VERSION = "version";

    //gesture
    public static final String MENU_TAG_GESTURE_PASSWORD = "gesture_password";
    public static final String MENU_TAG_CHANGE_GESTURE = "change_gesture";
    public static final String MENU_TAG_CHANGE_PASSWORD = "change_password";

    //nick name
    public static final String MENU_TAG_NICK_NAME = "nick_name";

    /*new menu end*/

    //about 中上传 log 的 tag
    public static final String MENU_TAG_LOG = "upload_log";

    public static final String TAG = "MenuUtils";

    public static final int SCAN_SUPPORT_INDEX = 2;


    /**
     * The private constructor blocks instances; every member is static.
     */
    private MenuConfig() {
    }

    /**
     * Reads the common_config_privacy preference; a missing or empty entry becomes "", so callers
     * never receive null.
     */
    public static String getPrivateHtml() {
        String privateHtml = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(privateHtml)) {
            privateHtml = "";
        }
        return privateHtml;
    }

    /**
     * Same rule as getPrivateHtml, applied to the common_config_serviceagreement preference.
     */
    public static String getServiceAgreement() {
        String serviceAgreement = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(serviceAgreement)) {
            serviceAgreement = "";
        }
        return serviceAgreement;
    }
}
