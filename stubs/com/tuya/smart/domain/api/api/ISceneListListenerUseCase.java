// Stand-in for the smart-home vendor scene domain API (not served by the registry): tells observers about
// home switches and scene changes.
package com.tuya.smart.domain.api.api;

import com.tuya.smart.domain.api.callback.ISceneListenerCallback;

public interface ISceneListListenerUseCase {
    void initSceneUseCaseListener();

    void registerSceneListenerObserver(ISceneListenerCallback callback);

    void unRegisterSceneListenerObserver(ISceneListenerCallback callback);

    void onDestroy();
}
