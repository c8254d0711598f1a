/*
 * Holds one process-wide recorder that keeps the most recent user actions in a synchronized list
 * and also writes each one to the debug log.
 */
package com.tuya.smart.panel.base.utils;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records the panel screens' user actions (code + detail) for the log, newest last. */
public final class PanelLogRecorder {
    private static final PanelLogRecorder INSTANCE = new PanelLogRecorder();
    /**
     * At most 100 records are kept; each add beyond that drops the oldest one.
     */
    private static final int MAX = 100;
    private final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private PanelLogRecorder() {
    }

    public static PanelLogRecorder getInstance() {
        return INSTANCE;
    }

    public void handleLog(int code, Object detail) {
        // Code 7 with detail "on" becomes "7:on"; a null detail gives just "7".
        String record = code + (detail != null ? ":" + detail : "");
        records.add(record);
        while (records.size() > MAX) {
            records.remove(0);
        }
        L.d("PanelLogRecorder", record);
    }

    public List<String> getRecords() {
        // Returns a copy, so records added later do not change the caller's list.
        return new ArrayList<>(records);
    }
}
