package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.DeviceSyncControlBean;

/** The sync-control screen and its model. */
public interface IDevSyncControl {

    interface IDevSyncControlModel {
        void getDevList(long gid, String devId);

        void updateSyncControlGroup(long gid, String devIds, long fromMcId, long toMcId);

        /**
         * Call this when the screen closes, to release pending requests.
         */
        void onDestroy();
    }

    interface IDevSyncControlView {
        /**
         * Receives the loaded bean; take a clone to keep a separate checked state.
         */
        void showData(DeviceSyncControlBean bean);

        /** Whether the "done" action can be used. */
        void updateTextState(boolean enable);

        void finishOut();
    }
}
