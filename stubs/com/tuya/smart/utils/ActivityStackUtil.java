// Stand-in for the vendor's utilities (not served by the registry): the activities of the process, read from the
// platform's own record of them (the foreground one is the one not paused).
package com.tuya.smart.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ActivityStackUtil {
    private ActivityStackUtil() {
    }

    private static List<Object[]> records() {
        List<Object[]> list = new ArrayList<>();
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getMethod("currentActivityThread");
            Object thread = current.invoke(null);
            Field activities = threadClass.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                Field pausedField = record.getClass().getDeclaredField("paused");
                activityField.setAccessible(true);
                pausedField.setAccessible(true);
                list.add(new Object[]{activityField.get(record), pausedField.get(record)});
            }
        } catch (Exception ignored) {
            // no record to read: no activity known
        }
        return list;
    }

    /** The resumed activity, or null. */
    public static Activity getForeActivity() {
        for (Object[] record : records()) {
            if (record[0] instanceof Activity && Boolean.FALSE.equals(record[1]) && !((Activity) record[0]).isFinishing()) {
                return (Activity) record[0];
            }
        }
        return null;
    }

    /** Finishes every activity but the one with this local class name. */
    public static void finishOtherActivity(String keepLocalClassName) {
        for (Object[] record : records()) {
            if (record[0] instanceof Activity && !((Activity) record[0]).getLocalClassName().equals(keepLocalClassName)) {
                ((Activity) record[0]).finish();
            }
        }
    }
}
