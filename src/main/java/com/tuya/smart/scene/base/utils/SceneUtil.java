package com.tuya.smart.scene.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.api.bean.SceneIcon;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

public class SceneUtil {

    /** Entity type of a geofence condition. */
    public static final int ENTITY_TYPE_GEOFENCE = 10;

    private static AbsFamilyService familyService() {
        return MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
    }

    /** The current home's id (0 while no family service knows one). */
    public static long getHomeId() {
        AbsFamilyService service = familyService();
        return service != null ? service.getCurrentHomeId() : 0L;
    }

    /** Gives the current home to the getter, once the family service knows it. */
    public static void getCurrentHomeId(OnCurrentFamilyGetter getter) {
        AbsFamilyService service = familyService();
        if (service != null) {
            service.requestCurrentFamilyInfo(getter);
        } else if (getter != null) {
            // Without the service, the getter still hears back with home 0, so callers are
            // answered either way.
            getter.onCurrentFamilyInfoGet(0L, "");
        }
    }

    /** A meta-data string of the application (null when absent). */
    public static String getMetaString(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app without any meta-data has null metaData. A missing key also gives null.
            return info.metaData != null ? info.metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether one of the conditions is a geofence. */
    public static boolean isContainGeoFencing(List<SceneCondition> conditions) {
        if (conditions == null) {
            return false;
        }
        for (SceneCondition condition : conditions) {
            // Null entries are skipped, not counted.
            if (condition != null && condition.getEntityType() == ENTITY_TYPE_GEOFENCE) {
                return true;
            }
        }
        return false;
    }

    /** The icons of an automation card: its conditions' icons, then its actions' device icons. */
    public static List<SceneIcon> getSmartSceneIcons(SmartSceneBean bean) {
        List<SceneIcon> icons = new ArrayList<>();
        if (bean == null) {
            return icons;
        }
        if (bean.getConditions() != null) {
            for (SceneCondition condition : bean.getConditions()) {
                // Every condition is shown as a device icon with its own icon url.
                icons.add(new SceneIcon(SceneIcon.TYPE_DEVICE, condition.getIconUrl(), 0, false));
            }
        }
        // The arrow goes between the two groups only when both have entries. For example, 2
        // conditions and 3 actions give 6 icons.
        if (!icons.isEmpty() && bean.getActions() != null && !bean.getActions().isEmpty()) {
            icons.add(new SceneIcon(SceneIcon.TYPE_ARROW, null, 0, false));
        }
        if (bean.getActions() != null) {
            for (SceneTask task : bean.getActions()) {
                icons.add(new SceneIcon(SceneIcon.TYPE_DEVICE, task.getDevIcon(), 0, false));
            }
        }
        return icons;
    }
    /**
     * A timer's "loops" (seven 0/1 flags, Sunday first) as shown: "Once" for none, "Every day" for
     * all, else the short names of the chosen days.
     */
    public static String loopsToShowRepeat(String loops) {
        // Anything but exactly seven characters gives an empty string.
        if (loops == null || loops.length() != 7) {
            return "";
        }
        if ("0000000".equals(loops)) {
            return "Once";
        }
        if ("1111111".equals(loops)) {
            return "Every day";
        }
        // Names follow the default locale. The array is indexed by Calendar constants, SUNDAY
        // being 1.
        String[] names = new java.text.DateFormatSymbols().getShortWeekdays();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Any character other than '1' counts as a day not chosen.
            if (loops.charAt(i) == '1') {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                // Day i maps to SUNDAY + i, so "0100010" gives Monday and Friday, e.g. "Mon Fri".
                builder.append(names[java.util.Calendar.SUNDAY + i]);
            }
        }
        return builder.toString();
    }
}
