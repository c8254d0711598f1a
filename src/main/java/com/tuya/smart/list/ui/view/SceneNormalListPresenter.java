/*
 * Fetches scene lists through use cases taken from the scene domain service and passes the results
 * to an ISceneListView. getSceneData resolves the current home first; it then requests the scene
 * list, plus recommendations if enabled and collections if the mall is supported. reFreshList
 * repeats these requests with the stored homeId. Each success callback ignores its arguments and
 * hands the locally cached manual or smart lists, chosen by isManualScene, to
 * DisposeSceneBeanWrapper along with the view. The listener callback refetches on home switches,
 * smart updates and collection updates. isSatisfyTheLastLoadCount tells the controller how many
 * deliveries make up one load.
 */
package com.tuya.smart.list.ui.view;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.domain.api.AbsSceneDomainService;
import com.tuya.smart.domain.api.api.ISceneListListenerUseCase;
import com.tuya.smart.domain.api.api.ISceneListUseCase;
import com.tuya.smart.domain.api.callback.ISceneListenerCallback;
import com.tuya.smart.domain.api.callback.ITuyaSceneListDataCallback;
import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.tuya.smart.google.comment.api.TuyaGoogleCommentManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.list.ui.data.DisposeSceneBeanWrapper;
import com.tuya.smart.list.ui.listener.ISceneListView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneRecommendRefreshEvent;
import com.tuya.smart.scene.base.event.model.SceneRecommendRefreshModel;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.syteno.stencil.event.EventPoster;
import com.syteno.stencil.event.model.UIUpdateEvent;

import java.util.List;

public class SceneNormalListPresenter extends BasePresenter implements SceneRecommendRefreshEvent {

    private ISceneListUseCase mSceneListUseCase;
    private ISceneListListenerUseCase mISceneListListenerUseCase;

    private Context mContext;

    private boolean isNeedRecommend;

    private boolean isManualScene;

    private long homeId;

    private DisposeSceneBeanWrapper mDisposeSceneBeanWrapper;

    private ISceneListView mView;
    /**
     * When false, onSmartUpdateListener skips its refetch; the controller clears it for a second
     * after each switch click.
     */
    public boolean start = true;


    public static final String TAG = SceneNormalListPresenter.class.getSimpleName();


    public SceneNormalListPresenter(Context context, ISceneListView view, boolean needRecommend, boolean isManualScene) {
        super(context);
        mContext = context;
        mView = view;
        this.isNeedRecommend = needRecommend;
        this.isManualScene = isManualScene;

        // Both use cases come from the service found by interface name, and both are released in
        // onDestroy.
        AbsSceneDomainService absSceneDomainService = (AbsSceneDomainService) MicroContext.getServiceManager().findServiceByInterface(AbsSceneDomainService.class.getName());
        mSceneListUseCase = absSceneDomainService.getSceneListUseCase();
        mISceneListListenerUseCase = absSceneDomainService.getSceneLisListenerUseCase();
        mISceneListListenerUseCase.initSceneUseCaseListener();
        // mListenerCallback is a field initializer, so it is already assigned when the constructor
        // body registers it.
        mISceneListListenerUseCase.registerSceneListenerObserver(mListenerCallback);
        mDisposeSceneBeanWrapper = new DisposeSceneBeanWrapper(context);
        // This starting home id is replaced in getSceneData and onFamilyShift.
        homeId = SceneUtil.getHomeId();
        TuyaSmartSdk.getEventBus().register(this);
    }

    private void gotoGoogleComment() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        TuyaGoogleCommentManager.getInstance().launchGoogleCommentGuide(mContext, bundle);
    }

    public void getMoreRecommand() {
        // Both outcomes end loading and re-enable load-more, so a failed request can be retried by
        // pulling up again.
        mSceneListUseCase.getMoreRecommendSceneListData(homeId, new ITuyaSceneResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.loadFinish();
                // Lets the controller request more recommendations again.
                mView.setFirstRecommand(true);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                mView.loadFinish();
                mView.setFirstRecommand(true);
            }
        });
    }


    ITuyaSceneListDataCallback mDataCallback = new ITuyaSceneListDataCallback() {
        @Override
        public void onError(String code, String error) {
            mView.loadFinish();
        }

        @Override
        public void onSceneListSuccess(List<SmartSceneBean> manualSceneBean, List<SmartSceneBean> autoSceneBean) {
            // Processes the cached list first, then ends the loading state and posts a scene-list
            // update event.
            mDisposeSceneBeanWrapper.doSceneTaskFuture(isManualScene ? mSceneListUseCase.getLocalManualSceneBeans() : mSceneListUseCase.getLocalSmartSceneBeans(), mView, isManualScene);
            mView.loadFinish();
            EventPoster.sendUpdateSceneList(null);
        }

        @Override
        public void onSceneRecommendSuccess(List<SmartSceneBean> manualSceneBeans, List<SmartSceneBean> autoSceneBeans) {
            // The recommendation callback also fires for requests made regardless of this flag,
            // such as the collection-update refetch, so results are only processed when
            // recommendations are enabled.
            if (isNeedRecommend) {
                mDisposeSceneBeanWrapper.doRecommendTaskFuture(isManualScene ? mSceneListUseCase.getLocalRecommendManualSceneBeans() : mSceneListUseCase.getLocalRecommendSmartSceneBeans(), mView, isManualScene);
            }
        }

        @Override
        public void onSceneCollectionSuccess(List<SmartSceneBean> sceneBeans) {
            // The cached collection list goes to the wrapper with the same manual/smart choice as
            // the other callbacks.
            mDisposeSceneBeanWrapper.doCollectionsTaskFuture(isManualScene ? mSceneListUseCase.getLocalCollectionManualSceneBeans() : mSceneListUseCase.getLocalCollectionSmartSceneBeans(), mView, isManualScene);
        }
    };

    public void reFreshList() {
        // Unlike getSceneData, this uses the stored homeId and skips the appearance request.
        mSceneListUseCase.getSceneListData(homeId, mDataCallback);
        mSceneListUseCase.loadSceneLimitCount(homeId);
        if (isNeedRecommend) {
            mSceneListUseCase.getRecommendSceneListData(homeId, mDataCallback);
        }
        // Collections are requested only when the mall is supported, which matches the count in
        // isSatisfyTheLastLoadCount.
        if (mSceneListUseCase.isSupportMall()) {
            mSceneListUseCase.getCollectSceneListData(homeId, mDataCallback);
        }


    }


    private ISceneListenerCallback mListenerCallback = new ISceneListenerCallback() {
        @Override
        public void onFamilyShift(long homeId, String requestId) {
            // Stores the new home before refreshing so that every following request uses it.
            SceneNormalListPresenter.this.homeId = homeId;
            reFreshList();
        }

        @Override
        public void onSmartUpdateListener() {
            if (start) {
                mSceneListUseCase.getSceneListData(homeId, mDataCallback);
            }


        }

        @Override
        public void onDevSceneListUpdate(List<SceneBean> t) {
            mSceneListUseCase.updateCache(t);
        }

        @Override
        public void onCollectionsUpdateListener() {
            // Runs the collection and recommendation requests 300 ms later on the base presenter's
            // mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSceneListUseCase.getCollectSceneListData(homeId, mDataCallback);
                    mSceneListUseCase.getRecommendSceneListData(homeId, mDataCallback);
                }
            }, 300);
        }

    };

    @Override
    public void onDestroy() {
        // Runs the base cleanup first, then unregisters the observer before destroying the use
        // cases it belongs to.
        super.onDestroy();
        mISceneListListenerUseCase.unRegisterSceneListenerObserver(mListenerCallback);
        mISceneListListenerUseCase.onDestroy();
        mSceneListUseCase.onDestroy();
        mDisposeSceneBeanWrapper.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    public void onEventMainThread(UIUpdateEvent event) {
        // Only code 909 ends the loading state and refetches the scene list; other codes are
        // ignored.
        if (event.getCode() == 909) {
            mView.loadFinish();
            mSceneListUseCase.getSceneListData(homeId, mDataCallback);
        }
    }

    public void getSceneData() {
        mView.loadStart();
        // The requests are made inside the callback so that they use the resolved home id, not the
        // one cached in the constructor.
        SceneUtil.getCurrentHomeId(new OnCurrentFamilyGetter() {
            @Override
            public void onCurrentFamilyInfoGet(long home_id, String requestId) {
                homeId = home_id;
                mSceneListUseCase.getSceneListData(homeId, mDataCallback);

                if (isNeedRecommend) {
                    mSceneListUseCase.getRecommendSceneListData(homeId, mDataCallback);
                }
                if (mSceneListUseCase.isSupportMall()) {
                    mSceneListUseCase.getCollectSceneListData(homeId, mDataCallback);
                }
                mSceneListUseCase.loadSceneLimitCount(homeId);
                mSceneListUseCase.getSceneAppearances();
            }
        });

    }

    /**
     * Returns one count per list kind requested. Example: recommendations on and mall off makes
     * the XOR true, which returns 2 (scene list plus recommendations). Neither enabled returns 1.
     */
    public int isSatisfyTheLastLoadCount() {
        if (isNeedRecommend && mSceneListUseCase.isSupportMall()) {
            //有推荐、有收藏
            return 3;
        } else if (isNeedRecommend ^ mSceneListUseCase.isSupportMall()) {
            //有推荐、无收藏 or 无推荐、有收藏
            return 2;
        } else {
            //无推荐、无收藏
            return 1;
        }
    }

    @Override
    public void onEvent(SceneRecommendRefreshModel sceneRecommendRefreshModel) {
        if (isNeedRecommend) {
            mSceneListUseCase.getRecommendSceneListData(homeId, mDataCallback);
            // Only a CREATE refresh opens the comment guide, 1 second after the recommendation
            // refetch is requested.
            if (sceneRecommendRefreshModel.getRefreshType() == SceneRecommendRefreshModel.RefreshType.CREATE) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoGoogleComment();
                    }
                }, 1000);
            }
        }
    }


    public void setStart(boolean start) {
        this.start = start;
    }
}
