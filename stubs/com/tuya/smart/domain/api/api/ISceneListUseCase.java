// Stand-in for the smart-home SDK's scene list use case (com.tuya.smart.domain.api): loads a home's scenes.
package com.tuya.smart.domain.api.api;

import com.tuya.smart.domain.api.callback.ITuyaSceneListDataCallback;
import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneListUseCase {
    void getSceneListData(long homeId, ITuyaSceneListDataCallback callback);

    // recommended and collected scenes, limits, appearances and the cached lists
    void getRecommendSceneListData(long homeId, ITuyaSceneListDataCallback callback);

    void getCollectSceneListData(long homeId, ITuyaSceneListDataCallback callback);

    void getMoreRecommendSceneListData(long homeId, ITuyaSceneResultCallback<Object> callback);

    void loadSceneLimitCount(long homeId);

    void getSceneAppearances();

    boolean isSupportMall();

    void updateCache(List<SceneBean> sceneBeans);

    List<SmartSceneBean> getLocalManualSceneBeans();

    List<SmartSceneBean> getLocalSmartSceneBeans();

    List<SmartSceneBean> getLocalRecommendManualSceneBeans();

    List<SmartSceneBean> getLocalRecommendSmartSceneBeans();

    List<SmartSceneBean> getLocalCollectionManualSceneBeans();

    List<SmartSceneBean> getLocalCollectionSmartSceneBeans();

    void onDestroy();
}
