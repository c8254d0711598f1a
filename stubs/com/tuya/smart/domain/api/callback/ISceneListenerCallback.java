// Stand-in for the smart-home vendor scene domain API (not served by the registry): scene change events.
package com.tuya.smart.domain.api.callback;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public interface ISceneListenerCallback {
    void onFamilyShift(long homeId, String requestId);

    void onSmartUpdateListener();

    void onDevSceneListUpdate(List<SceneBean> sceneBeans);

    void onCollectionsUpdateListener();
}
