package com.tuya.smart.jsbridge.utils;

import com.tuya.smart.jsbridge.data.WhiteListData;

/**
 * The host white list last fetched by the white list component (null before the first fetch).
 */
public class WhiteListDataManageUtils {

    /**
     * volatile, so a list set on one thread is seen by readers on other threads.
     */
    private static volatile WhiteListData sCurrentWhiteListData;

    public static WhiteListData getCurrentWhiteListData() {
        return sCurrentWhiteListData;
    }

    public static void setCurrentWhiteListData(WhiteListData whiteListData) {
        sCurrentWhiteListData = whiteListData;
    }
}
