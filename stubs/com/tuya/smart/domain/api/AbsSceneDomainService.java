// Stand-in for the smart-home SDK's scene domain service (com.tuya.smart.domain.api): hands out the scene list use case.
package com.tuya.smart.domain.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.domain.api.api.ISceneListListenerUseCase;
import com.tuya.smart.domain.api.api.ISceneListUseCase;

public abstract class AbsSceneDomainService extends MicroService {
    public abstract ISceneListUseCase getSceneListUseCase();

    /** The use case that tells observers about home switches and scene changes. */
    public abstract ISceneListListenerUseCase getSceneLisListenerUseCase();
}
