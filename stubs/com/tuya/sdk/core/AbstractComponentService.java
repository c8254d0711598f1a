// Stand-in for the smart-home vendor SDK's component base (not served by the registry): a component that
// PluginManager hands out; the host calls dependencies() then init(app).
package com.tuya.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {

    public void dependencies() {
    }

    public void init(Application application) {
    }
}
