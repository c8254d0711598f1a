/*
 * Callback that receives a request to reload the recommended scenes.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneRecommendRefreshModel;

public interface SceneRecommendRefreshEvent {
    void onEvent(SceneRecommendRefreshModel sceneRecommendRefreshModel);
}
