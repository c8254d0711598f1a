// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.api;

import com.tuya.smart.api.service.MicroServiceManager;

public final class MicroContext {

    private MicroContext() {
    }

    /** The running Application (the process's current one, as the platform reports it). */
    public static android.app.Application getApplication() {
        try {
            return (android.app.Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }

    /** The launcher's description of the app: its display name. */
    public static class LauncherApplicationAgent {
        public final String appName;

        LauncherApplicationAgent(String appName) {
            this.appName = appName;
        }
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        android.app.Application app = getApplication();
        String name = app == null ? "" : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        return new LauncherApplicationAgent(name);
    }
}
