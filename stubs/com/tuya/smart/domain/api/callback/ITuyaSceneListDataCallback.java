// Stand-in for the smart-home SDK's scene list callback (com.tuya.smart.domain.api): manual scenes and automations.
package com.tuya.smart.domain.api.callback;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ITuyaSceneListDataCallback {
    void onError(String code, String error);

    void onSceneListSuccess(List<SmartSceneBean> manualSceneBean, List<SmartSceneBean> autoSceneBean);

    /** Recommended scenes loaded (a caller that did not ask for them ignores this). */
    default void onSceneRecommendSuccess(List<SmartSceneBean> manualSceneBeans, List<SmartSceneBean> autoSceneBeans) {
    }

    /** Collected scenes loaded (a caller that did not ask for them ignores this). */
    default void onSceneCollectionSuccess(List<SmartSceneBean> sceneBeans) {
    }
}
