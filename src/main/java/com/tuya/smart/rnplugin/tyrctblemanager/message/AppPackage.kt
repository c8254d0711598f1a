/*
 * Maps notification source apps to a numeric type, a one-byte value and an Android package name.
 * Lookups scan values() in declaration order, so the first matching entry wins. For example, QQ
 * and QQ_TIM share type 3, so a lookup by 3 yields QQ. NONE, PHONE and MMS have empty package
 * names, so a lookup by "" yields NONE.
 */
package com.tuya.smart.rnplugin.tyrctblemanager.message

/**
 * type equals value up to Order (15); Music and Volume use types 10000 and 10001 but bytes 16 and
 * 17.
 */
enum class AppPackage(var type: Int, var value: Byte, var packageName: String) {
    NONE(0, 0, ""),
    PHONE(1, 1, ""),
    MMS(2, 2, ""),
    QQ(3, 3, "com.tencent.mobileqq"),
    QQ_TIM(3, 3, "com.tencent.tim"),
    WeChat(4, 4, "com.tencent.mm"),
    FaceBook(5, 5, "com.facebook.katana"),
    Messenger(6, 6, "com.facebook.orca"),
    Twitter(7, 7, "com.twitter.android"),
    WhatsApp(8, 8, "com.whatsapp"),
    Instagram(9, 9, "com.instagram.android"),
    LinkedIn(10, 10, "com.linkedin.android"),
    Viber(11, 11, "com.viber.voip"),
    Line(12, 12, "jp.naver.line.android"),
    Skype(13, 13, "com.skype.raider"),
    OutLook(14, 14, "com.microsoft.office.outlook"),
    Order(15, 15, "tuya.message.order"),
    Music(10000, 16, "tuya.message.music"),
    Volume(10001, 17, "tuya.volume");

    companion object {
        /**
         * Returns NONE rather than null for an unknown package; for example, "com.whatsapp" gives
         * WhatsApp.
         */
        fun getAppPackage(packageName: String): AppPackage {
            for (appPackage in values()) {
                if (appPackage.packageName == packageName) {
                    return appPackage
                }
            }
            return NONE
        }
        /**
         * Returns null when no type matches; type 3 always returns QQ, never QQ_TIM.
         */
        fun getAppPackage(type: Int): AppPackage? {
            for (appPackage in values()) {
                if (appPackage.type == type) {
                    return appPackage
                }
            }
            return null
        }

        /**
         * Performs the same scan as getAppPackage(String) but returns a Boolean; "" is true
         * because NONE has an empty name.
         */
        fun containsKey(packageName: String):Boolean{
            for (appPackage in values()) {
                if (appPackage.packageName == packageName) {
                    return true
                }
            }
            return false
        }
    }
}
