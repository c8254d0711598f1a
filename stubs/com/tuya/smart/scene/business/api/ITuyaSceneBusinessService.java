// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Scene screens (add/edit) and the app location used by weather conditions; a scene module registers it.
package com.tuya.smart.scene.business.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public abstract class ITuyaSceneBusinessService extends MicroService {
    public abstract void setAppLocation(double longitude, double latitude);

    public abstract void addScene(Activity activity, long homeId, int requestCode);

    public abstract void editScene(Activity activity, long homeId, SceneBean sceneBean, int requestCode);
}
