package com.syteno.stencil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in start order, once {@link #install(Application)} has
 * registered it with the application.
 */
public class ActivityStackManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static boolean installed;

    public static synchronized void install(Application application) {
        if (installed || application == null) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityStackManager.class) {
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityStackManager.class) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    public static synchronized Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    /**
     * Finishes every live activity whose local class name (as {@link Activity#getLocalClassName()}
     * gives it) equals the given name.
     */
    public static synchronized void finishActivityByName(String localClassName) {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity.getLocalClassName().equals(localClassName) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static synchronized void finishAllActivities() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
