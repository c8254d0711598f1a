/*
 * Wraps the hosting activity as a Context and links the host page to the JS handlers. Handlers
 * register listeners here, and the host forwards its lifecycle, activity-result and permission
 * callbacks through the on... methods, which pass each event to every listener. The class also
 * owns a ComponentManager and an optional launch interceptor, and can run work on the main thread.
 * The listener sets are copy-on-write, so a listener may add or remove listeners while a dispatch
 * runs. Destroy empties every set.
 */
package com.tuya.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.PermissionListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The context the H5 container's JS handlers run in: the hosting activity, its components, and
 * the lifecycle, activity-result and permission events the host hands on to the handlers.
 */
public class HybridContext extends ContextWrapper {

    private final Activity mActivity;
    private final ComponentManager mComponentManager = new ComponentManager();
    /**
     * Bound to the main looper whichever thread builds the context.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each is a set, so adding the same listener twice keeps one entry and it is called once per
     * event. Iteration runs over a snapshot, so changes made during a dispatch take effect from
     * the next event.
     */
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<PermissionListener> mPermissionListeners = new CopyOnWriteArraySet<>();
    /**
     * Null until a host sets one, and the getter then returns null.
     */
    private ActivityLaunchInterceptor mActivityLaunchInterceptor;

    public HybridContext(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mActivity;
    }

    public ComponentManager getComponentManager() {
        return mComponentManager;
    }

    public ActivityLaunchInterceptor getActivityLaunchInterceptor() {
        return mActivityLaunchInterceptor;
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        mActivityLaunchInterceptor = interceptor;
    }

    /**
     * On the main thread the runnable finishes before this method returns. From any other thread
     * it is queued and runs later.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.remove(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.remove(listener);
    }

    public void addPermissionListener(PermissionListener listener) {
        mPermissionListeners.add(listener);
    }

    public void onHostResume() {
        for (LifecycleEventListener l : mLifecycleEventListeners) l.onHostResume();
    }

    public void onHostPause() {
        for (LifecycleEventListener l : mLifecycleEventListeners) l.onHostPause();
    }

    public void onHostStop() {
        for (LifecycleEventListener l : mLifecycleEventListeners) l.onHostStop();
    }

    public void onHostDestroy() {
        for (LifecycleEventListener l : mLifecycleEventListeners) l.onHostDestroy();
        // Cleared only after notifying, so the destroy callbacks still reach every listener.
        // Afterwards old listeners get no events unless they register again.
        mLifecycleEventListeners.clear();
        mActivityEventListeners.clear();
        mPermissionListeners.clear();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener l : mActivityEventListeners) l.onActivityResult(requestCode, resultCode, data);
    }

    /** A listener that returns true is done and is removed. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing inside the loop works because the copy-on-write set iterates over a snapshot,
        // so every listener present when dispatch began is still called with this result.
        for (PermissionListener l : mPermissionListeners) {
            if (l.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                mPermissionListeners.remove(l);
            }
        }
    }
}
