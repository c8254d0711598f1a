package com.tuya.smart.panel.newota.view;

/** The OTA flow's status sink. */
public interface IOTAView {

    /** Receives each OTA status: 0 start, 1 progress, 2 failed, 3 success, 5 waiting for wake-up. */
    interface IOTAControlModel {
        /**
         * devId names the device the status belongs to.
         */
        void onStatusChanged(int status, int otaType, String devId, Object data);
    }
}
