package com.tuya.smart.scene.main.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.view.ISceneListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the recommended scenes of a home for the scene list views, and drops a recommendation the
 * user is not interested in.
 */
public class SceneListPresenter extends BasePresenter {

    private ISceneListView mView;
    /**
     * Dismissed ids live only as long as this presenter; they are lost with it.
     */
    private final Set<String> mUnlikedIds = new HashSet<>();

    public SceneListPresenter(Context context, ISceneListView view) {
        super(context);
        mView = view;
    }

    /** Reads the home's scenes from the SDK and hands the recommended ones to the view. */
    public void getHomeRecommendData(long homeId) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                // The answer may come after onDestroy. The view is then gone and the result is
                // dropped.
                if (mView == null) {
                    return;
                }
                List<SmartSceneBean> recommended = new ArrayList<>();
                if (result != null) {
                    for (SceneBean bean : result) {
                        // A plain bean wrapped here starts out not recommended, so only
                        // SmartSceneBean results can pass the filter below.
                        SmartSceneBean smartSceneBean = bean instanceof SmartSceneBean
                                ? (SmartSceneBean) bean : new SmartSceneBean(bean);
                        // Dismissed scenes stay out even while the SDK still lists them.
                        if (smartSceneBean.isRecommended() && !mUnlikedIds.contains(smartSceneBean.getId())) {
                            recommended.add(smartSceneBean);
                        }
                    }
                }
                // An empty list is still sent for a null result, so the view clears its cards.
                mView.updateRecommendData(recommended);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.showToast(errorMessage);
                }
            }
        });
    }

    /** The scene is no longer recommended in this home; the view removes its card. */
    public void unlikeRecommendScene(long homeId, String sceneId) {
        // Remembered first, so a load already in flight also leaves this scene out.
        mUnlikedIds.add(sceneId);
        if (mView != null) {
            mView.updateRecommend(sceneId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view so late callbacks do nothing.
        mView = null;
    }
}
