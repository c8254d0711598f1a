package com.tuya.smart.scene.util;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public class ActionUtil {

    /**
     * The number of actions a scene can run: every action in the list (none for a null list).
     */
    public static int getCanExecuteActionNum(List<SceneTask> actions) {
        if (actions == null) {
            // Null entries are skipped, so the count can be lower than the list size.
            return 0;
        }
        int num = 0;
        for (SceneTask task : actions) {
            if (task != null) {
                num++;
            }
        }
        return num;
    }
}
