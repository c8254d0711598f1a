// Stand-in for the smart-home SDK's device upgrade status callback and its status values.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaDeviceUpgradeStatusCallback {
    void onDeviceUpgradeStatus(String devId, UpgradeStatusEnum status);

    enum UpgradeStatusEnum {
        NORMAL(0), UPDATING(2), SUCCESS(3), FAILURE(4);

        private final int type;

        UpgradeStatusEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
