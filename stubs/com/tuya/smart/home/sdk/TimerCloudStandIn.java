// Stand-in for the smart-home vendor SDK's timer service (not served by the registry): the cloud's timers in
// memory, per device (or group) id and task; ids are given in order; answers arrive on the main thread.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.api.ITuyaTimer;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class TimerCloudStandIn implements ITuyaTimer {

    public static final TimerCloudStandIn INSTANCE = new TimerCloudStandIn();
    /** "devId/task" -> timers. */
    public static final Map<String, List<Timer>> TIMERS = new ConcurrentHashMap<>();
    /** Set to make the next calls fail with this code (null = succeed). */
    public static volatile String failWith;
    private static final AtomicLong IDS = new AtomicLong(100);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TimerCloudStandIn() {
    }

    public static void reset() {
        TIMERS.clear();
        failWith = null;
    }

    private static String key(String devId, String task) {
        return devId + "/" + (task == null ? "" : task);
    }

    private static List<Timer> timers(String devId, String task) {
        return TIMERS.computeIfAbsent(key(devId, task), k -> new CopyOnWriteArrayList<>());
    }

    private static boolean failed(IResultCallback callback) {
        String code = failWith;
        if (code == null) {
            return false;
        }
        MAIN.post(() -> callback.onError(code, "timer service failed"));
        return true;
    }

    /**
     * The device-type argument is ignored in this stub, so a device and a group with the same id
     * share one timer list, while the SDK uses the type to tell the two apart.
     */
    @Override
    public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<TimerTask> callback) {
        String code = failWith;
        if (code != null) {
            MAIN.post(() -> callback.onError(code, "timer service failed"));
            return;
        }
        TimerTask task = new TimerTask();
        task.setTimerTaskName(taskName);
        task.setTimerList(new ArrayList<>(timers(devId, taskName)));
        MAIN.post(() -> callback.onSuccess(task));
    }

    @Override
    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum update, IResultCallback callback) {
        if (failed(callback)) {
            return;
        }
        boolean found = false;
        for (Map.Entry<String, List<Timer>> entry : TIMERS.entrySet()) {
            if (!entry.getKey().startsWith(devId + "/")) {
                continue;
            }
            for (Timer timer : entry.getValue()) {
                if (timerIds.contains(timer.getTimerId())) {
                    found = true;
                    if (update == TimerUpdateEnum.DELETE) {
                        entry.getValue().remove(timer);
                    } else {
                        timer.setStatus(update == TimerUpdateEnum.OPEN ? 1 : 0);
                    }
                }
            }
        }
        if (!found) {
            MAIN.post(() -> callback.onError("TIMER_NOT_EXIST", "no such timer"));
            return;
        }
        MAIN.post(callback::onSuccess);
    }

    @Override
    public void addTimer(String taskName, String devId, TimerDeviceTypeEnum type, String loops, String dps, String time, boolean isAppPush, String remark, IResultCallback callback) {
        if (failed(callback)) {
            return;
        }
        Timer timer = new Timer();
        timer.setTimerId(String.valueOf(IDS.incrementAndGet()));
        fill(timer, loops, dps, time, isAppPush, remark);
        timer.setStatus(1);
        timers(devId, taskName).add(timer);
        MAIN.post(callback::onSuccess);
    }

    @Override
    public void updateTimer(String taskName, String devId, TimerDeviceTypeEnum type, String timerId, String loops, String dps, String time, boolean isAppPush, String remark, IResultCallback callback) {
        if (failed(callback)) {
            return;
        }
        for (Timer timer : timers(devId, taskName)) {
            if (timer.getTimerId().equals(timerId)) {
                fill(timer, loops, dps, time, isAppPush, remark);
                MAIN.post(callback::onSuccess);
                return;
            }
        }
        MAIN.post(() -> callback.onError("TIMER_NOT_EXIST", "no such timer"));
    }

    private static void fill(Timer timer, String loops, String dps, String time, boolean isAppPush, String remark) {
        timer.setLoops(loops);
        timer.setValue(dps);
        timer.setTime(time);
        timer.setAppPush(isAppPush);
        timer.setRemark(remark);
    }
}
