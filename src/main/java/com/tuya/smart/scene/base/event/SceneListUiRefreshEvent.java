/*
 * Callback that receives a request to rebind one scene list row.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneUIListRefreshEventModel;

public interface SceneListUiRefreshEvent {
    void onEvent(SceneUIListRefreshEventModel sceneUIListRefreshEventModel);
}
