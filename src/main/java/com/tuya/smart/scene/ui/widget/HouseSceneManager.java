/*
 * Builds and drives a horizontal home-screen strip of scene cards: a recommended scene card at the
 * front, followed by pinned manual scenes grouped two per card. One shared instance comes from
 * getInstance, which refreshes a weak reference to the current activity on every call. getView
 * must run first, because it inflates the view, wires the RecyclerView and adapter, creates the
 * presenter and requests recommendations. Recommended scenes arrive through updateRecommendData
 * and manual scenes through onDataLoaded, and both rebuild the shared card list and reset the
 * adapter. onDestroy unregisters the observer, tears down the presenter and drops the shared
 * instance.
 */
package com.tuya.smart.scene.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.domain.api.AbsSceneDomainService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.list.ui.api.AbsSceneListUiService;
import com.tuya.smart.list.ui.listener.OnSceneDataLoadedObserver;
import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneClickExecuteManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.ExposeUtil;
import com.tuya.smart.scene.base.utils.OnItemExposeListener;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.widget.adapter.HomeRecommendBean;
import com.tuya.smart.scene.ui.widget.adapter.SceneHomeRecommendAdapter;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.Utils;
import com.tuya.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, which reports recommendations, removals and toasts here, and as an
 * observer that is told when the scene list has loaded.
 */
public class HouseSceneManager implements ISceneListView, OnSceneDataLoadedObserver {
    /**
     * Created lazily by getInstance and set back to null by onDestroy, so the next getInstance
     * after a destroy builds a fresh manager.
     */
    private static HouseSceneManager mManager;

    private AbsSceneListUiService absSceneListUiService;

    private SceneListPresenter mPresenter;

    private View mSceneView;

    private RelativeLayout mHomeSceneLay;

    private RecyclerView mRvSceneRecommend;

    /**
     * Static and weak, so the shared instance does not keep an activity from being collected; it
     * is replaced on each getInstance and cleared in onDestroy.
     */
    private static WeakReference<Activity> mWeakActivity;

    private StatService mStatService;

    private SceneHomeRecommendAdapter mRecommendAdapter;

    /**
     * Recommended scenes supplied by the presenter; only the element at index 0 is turned into a
     * card.
     */
    private List<SmartSceneBean> homeRecommendBeans = new ArrayList<>();

    /**
     * Manual scenes re-read from SceneDataModelManager on each onDataLoaded; only those flagged as
     * top are shown.
     */
    private List<SmartSceneBean> manualBeans = new ArrayList<>();

    /**
     * Cards backing the adapter: the recommend card, when present, at index 0, then the manual
     * pairs. Rebuilt from scratch by updateRecommendAdapter and also used to look up exposed
     * positions.
     */
    private List<HomeRecommendBean> tops;

    private HouseSceneManager() {
        // The stats service may be absent; each event call checks it for null first.
        mStatService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        absSceneListUiService = (AbsSceneListUiService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsSceneListUiService.class.getName());
        // Once registered, onDataLoaded can arrive at any time after construction; onDestroy
        // unregisters this observer.
        if (absSceneListUiService != null) {
            absSceneListUiService.registerSceneDataLoadedObserver(this);
        }
    }

    private void deleteScene(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (homeRecommendBeans != null && homeRecommendBeans.size() > 0) {
                for (SmartSceneBean sceneBean : homeRecommendBeans) {
                    // On a match, the scene and the first card, where updateRecommendAdapter puts
                    // the recommend card, are removed together, and position 0 is notified so the
                    // removal animates. The break leaves the loop right after the list is
                    // modified.
                    if (sceneBean.getId().equals(id)) {
                        homeRecommendBeans.remove(sceneBean);
                        tops.remove(0);
                        mRecommendAdapter.setRecommendData(tops);
                        mRecommendAdapter.notifyItemRemoved(0);
                        break;
                    }
                }
            }
        }
        // Visibility is re-checked whether or not an id matched, so the strip hides once no cards
        // remain.
        isShowRecommend();
    }

    /**
     * 把一个list按照2个一组生成一个新的列表
     *
     * @param list
     * @return
     */
    private List<HomeRecommendBean> formatData(List<SmartSceneBean> list) {
        List<HomeRecommendBean> tops = new ArrayList<>();
        // Example: 5 scenes give 2 full pairs, [0,1] and [2,3], and a leftover of 1 becomes a
        // third card holding only scene 4. An empty list yields no cards.
        int size = list.size() / 2;
        for (int j = 0; j < size; j++) {
            HomeRecommendBean homeSceneBean = new HomeRecommendBean();
            List<SmartSceneBean> itemLists = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                itemLists.add(list.get(j * 2 + i));
            }
            homeSceneBean.setSceneBeans(itemLists);
            homeSceneBean.setSmartType(HomeRecommendBean.TYPE_MANUAL);
            tops.add(homeSceneBean);
        }

        //处理剩余的
        int leftOver = list.size() % 2;
        if (leftOver > 0) {
            HomeRecommendBean homeSceneBean = new HomeRecommendBean();
            List<SmartSceneBean> itemLists = new ArrayList<>();
            itemLists.add(list.get(list.size() - 1));
            homeSceneBean.setSceneBeans(itemLists);
            homeSceneBean.setSmartType(HomeRecommendBean.TYPE_MANUAL);
            tops.add(homeSceneBean);
        }

        return tops;
    }

    private void getHomeRecommendData() {
        if (mPresenter != null) {
            mPresenter.getHomeRecommendData(SceneUtil.getHomeId());
        }
    }

    public static HouseSceneManager getInstance(Activity activity) {
        // The activity is swapped even when the instance already exists, so the most recent
        // caller's activity is the one used from then on.
        mWeakActivity = new WeakReference<>(activity);
        if (mManager == null) {
            mManager = new HouseSceneManager();
        }
        return mManager;
    }

    private void gotoRecommendActivity(SmartSceneBean sceneBean) {
        if (isAlive()) {
            // Passes source value 17, the bean's own manual flag and position -1, unlike the
            // direct-execute path, which passes 1, true and the adapter position.
            SceneClickExecuteManager.getInstance().onItemClick(mWeakActivity.get(), sceneBean, 17, sceneBean.isManual(), -1, "home");

        }

    }

    private void initAdapter() {
        mRecommendAdapter = new SceneHomeRecommendAdapter(mWeakActivity.get());
        mRvSceneRecommend.setAdapter(mRecommendAdapter);
        mRvSceneRecommend.setItemAnimator(new DefaultItemAnimator());
        mRecommendAdapter.setListener(new SceneHomeRecommendAdapter.HomeRecommendClickListener() {
            @Override
            public void onDeleteClick(SmartSceneBean itemData, int positon) {
                Context context = mWeakActivity.get();
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
                String[] actions;
                // Non-admin members of the current home get only "don't show again". Admins, or a
                // home whose bean is null, also get "not interested", placed first.
                // showBottomDialog relies on this length and order.
                if (homeBean != null && !homeBean.isAdmin()) {
                    actions = new String[]{context.getString(com.tuya.smart.scene.biz.ui.R.string.ty_home_dont_show_again)};
                } else {
                    actions = new String[]{context.getString(com.tuya.smart.scene.biz.ui.R.string.scene_un_interest), context.getString(com.tuya.smart.scene.biz.ui.R.string.ty_home_dont_show_again)};
                }
                showBottomDialog(actions, itemData.getId());
            }

            @Override
            public void onItemClick(SmartSceneBean sceneBean, int position) {
                // Non-smart scenes are executed directly as manual with their adapter position;
                // smart scenes go through gotoRecommendActivity.
                if (!sceneBean.isSmartScene()) {
                    SceneClickExecuteManager.getInstance().onItemClick(mWeakActivity.get(), sceneBean, 1,
                            true, position, "home");

                } else {
                    gotoRecommendActivity(sceneBean);
                }
            }
        });
    }

    private void initPresenter() {
        // Built at most once and only while the activity is alive; if it stays null, every later
        // data request is skipped.
        if (mPresenter == null && isAlive()) {
            mPresenter = new SceneListPresenter(mWeakActivity.get(), this);
        }
    }

    private void initView() {
        mHomeSceneLay = mSceneView.findViewById(R.id.home_scene_lay);
        mRvSceneRecommend = mSceneView.findViewById(R.id.rv_home_recommend);
        if (isAlive()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mWeakActivity.get());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvSceneRecommend.setLayoutManager(layoutManager);
            // Snapping to the start edge, respecting padding, makes each swipe settle with a card
            // flush against the leading edge.
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
            gravitySnapHelper.setSnapToPadding(true);
            gravitySnapHelper.attachToRecyclerView(mRvSceneRecommend);

            initAdapter();

            new ExposeUtil().setRecyclerItemExposeListener(mRvSceneRecommend, new OnItemExposeListener() {
                @Override
                public void onItemViewVisible(boolean visibility, int position) {
                    // The position indexes tops, which is the same list handed to the adapter, so
                    // the two stay aligned. Only the recommend card counts, with one event per
                    // scene it holds.
                    if (visibility && tops != null && !tops.isEmpty()) {
                        HomeRecommendBean data = tops.get(position);
                        //仅计算首页推荐数据的曝光
                        if (data.getSmartType() == HomeRecommendBean.TYPE_RECOMMEND) {
                            for (SmartSceneBean sceneBean : data.getSceneBeans()) {
                                if (mStatService != null) {
                                    mStatService.event("ty_v3SUt2AkR0ovuEVAfTiJhmSfb4e9XPoM",
                                            ExposeUtil.getSceneExposureParam("home", "1", sceneBean));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private boolean isAlive() {
        // Usable only when a reference exists, still points to an activity, and that activity is
        // not finishing.
        return mWeakActivity != null && mWeakActivity.get() != null && !mWeakActivity.get().isFinishing();
    }

    private void isShowRecommend() {
        // Any card shows the strip and fixes its height; with no cards, the whole view is GONE and
        // takes no space.
        if (tops.size() > 0) {
            mSceneView.setVisibility(View.VISIBLE);
            setHeight();
        } else {
            mSceneView.setVisibility(View.GONE);
        }
    }

    private void neverShow(String id) {
        // Stores the "scene_never_show" preference and drops the card locally; unlike unInterest,
        // no presenter request is made.
        PreferencesUtil.set("scene_never_show", false);
        deleteScene(id);
    }

    private void setHeight() {
        if (mHomeSceneLay != null) {
            ViewGroup.LayoutParams mRecommendLayoutParams;
            mRecommendLayoutParams = mHomeSceneLay.getLayoutParams();
            if (isAlive()) {
                // A fixed 98dp converted for screen density, for example 294px at density 3.
                mRecommendLayoutParams.height = Utils.convertDpToPixel(mWeakActivity.get(), 98.0F);
                mHomeSceneLay.setLayoutParams(mRecommendLayoutParams);
            }
        }
    }

    private void showBottomDialog(final String[] options, final String id) {
        if (isAlive()) {
            FamilyDialogUtils.showBottomChooseDialog(mWeakActivity.get(), options,
                    new FamilyDialogUtils.SingleChooseListener() {
                        @Override
                        public void onChoose(int position) {
                            // With two options, 0 means not interested and 1 means never show.
                            // With one option, the only choice is never show, matching the arrays
                            // built in onDeleteClick.
                            if (options.length == 2) {
                                if (position == 0) {
                                    unInterest(id);
                                } else if (position == 1) {
                                    neverShow(id);
                                }
                            } else {
                                neverShow(id);
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    private void unInterest(String id) {
        if (mPresenter != null) {
            // Only reports the dislike; the card itself is removed later, when updateRecommend
            // calls deleteScene.
            mPresenter.unlikeRecommendScene(SceneUtil.getHomeId(), id);
        }
    }

    private void updateRecommendAdapter() {
        // Always a new list, so the adapter gets a full replacement rather than incremental
        // changes.
        tops = new ArrayList<>();
        HomeRecommendBean homeRecommendBean;
        if (homeRecommendBeans != null && homeRecommendBeans.size() > 0) {
            homeRecommendBean = new HomeRecommendBean();
            List<SmartSceneBean> items = new ArrayList<>();
            items.add(homeRecommendBeans.get(0));
            homeRecommendBean.setSceneBeans(items);
            homeRecommendBean.setSmartType(HomeRecommendBean.TYPE_RECOMMEND);
            tops.add(homeRecommendBean);
        }

        if (manualBeans != null && manualBeans.size() > 0) {
            List<SmartSceneBean> top = new ArrayList<>();
            for (SmartSceneBean sceneBean : manualBeans) {
                if (sceneBean.isTop()) {
                    // Caps pinned scenes at 120, which is at most 60 pair cards; the break stops
                    // scanning once the cap is hit.
                    if (top.size() < 120) {   //定义数量120
                        top.add(sceneBean);
                    } else {
                        break;
                    }
                }
            }
            tops.addAll(formatData(top));
        }

        // The adapter is null until getView has run; tops is still rebuilt, so a later refresh
        // starts from current data.
        if (mRecommendAdapter != null) {
            // 数据替换调用方式；
            mRecommendAdapter.resetRecommendData(tops);
            isShowRecommend();
        }
    }

    public void getSceneList() {
        AbsSceneDomainService absSceneDomainService = (AbsSceneDomainService) MicroServiceManager.getInstance().findServiceByInterface(AbsSceneDomainService.class.getName());
        // Starts a scene-list load for the current home with a null callback, then asks the
        // presenter for recommendations.
        absSceneDomainService.getSceneListUseCase().getSceneListData(SceneUtil.getHomeId(), null);
        getHomeRecommendData();
    }


    @Override
    public void updateIcon() {

    }

    public View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The order matters: initView creates the adapter, initPresenter needs the live activity,
        // and only then can the recommendation request go out.
        mSceneView = inflater.inflate(R.layout.scene_house_home_view, container, attachToRoot);
        initView();
        initPresenter();
        getHomeRecommendData();
        return mSceneView;
    }

    @Override
    public void onDataLoaded() {
        // The manual list is replaced wholesale, not merged, before the cards are rebuilt.
        manualBeans = SceneDataModelManager.getInstance().getManualSceneBeans();
        updateRecommendAdapter();
    }

    public void onDestroy() {
        // Teardown runs in order: stop receiving loads, destroy and drop the presenter, clear the
        // activity reference, then release the singleton.
        if (absSceneListUiService != null) {
            absSceneListUiService.unRegisterSceneDataLoadedObserver(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mWeakActivity != null) {
            mWeakActivity.clear();
            mWeakActivity = null;
        }
        mManager = null;
    }

    @Override
    public void switchTabByPos(int index, boolean isSmart) {
        if (isSmart) {
            // Selecting the smart tab scrolls the strip back to its first card.
            mRvSceneRecommend.scrollToPosition(0);
        }
    }

    @Override
    public void isShowFaimlyTitle(boolean isShow) {

    }

    @Override
    public void updateFamilyName(String familyName) {
        // A family change re-fetches recommendations for whatever home id is now current.
        getHomeRecommendData();
    }

    @Override
    public void showNewSceneMask() {

    }

    @Override
    public void showNoPermissionDialog() {
        if (isAlive()) {
            FamilyDialogUtils.showConfirmDialog(mWeakActivity.get(),
                    mWeakActivity.get().getString(com.tuya.smart.scene.biz.ui.R.string.ty_member_not_operate),
                    mWeakActivity.get().getString(com.tuya.smart.scene.biz.ui.R.string.ty_contact_manager),
                    mWeakActivity.get().getString(com.tuya.smart.scene.biz.ui.R.string.got_it), null);
        }
    }

    @Override
    public void showEnableDialog(String deviceName, boolean f) {

    }

    @Override
    public void updateRecommend(String id) {
        if (isAlive()) {
            deleteScene(id);
        }
    }

    @Override
    public void showGuideBannerLayer(List<BannerLeadBean> bannerLeadBeans) {
    }

    @Override
    public void updateRecommendData(List<SmartSceneBean> sceneBeans) {
        // The incoming list may be null; updateRecommendAdapter checks it before reading index 0.
        homeRecommendBeans = sceneBeans;
        updateRecommendAdapter();
    }

    @Override
    public void showToast(String msg) {
        // Toasts are dropped silently once the activity is gone or finishing.
        if (isAlive())
            ToastUtil.showToast(mWeakActivity.get(), msg);
    }

    @Override
    public void showToast(int msgResId) {
        if (isAlive())
            ToastUtil.showToast(mWeakActivity.get(), msgResId);
    }
}
