/*
 * Builds a pull-to-refresh, two-column grid of scenes and connects it to a
 * SceneNormalListPresenter. The constructor registers on the SDK event bus and then builds the
 * presenter, the views, the adapter and the click listener, in that order. The presenter calls
 * back through loadStart, loadFinish and refreshData. refreshData counts deliveries until it
 * reaches the number the presenter expects, then reports the batch to the ISceneListListener. The
 * owner must call onDestroy so the event bus and presenter registrations are released.
 */
package com.tuya.smart.list.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.list.ui.adapter.SceneListAdapter;
import com.tuya.smart.list.ui.listener.ISceneListView;
import com.tuya.smart.list.ui.weight.SceneGridItemDecoration;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.base.event.SceneListUiRefreshEvent;
import com.tuya.smart.scene.base.event.model.SceneUIListRefreshEventModel;
import com.tuya.smart.scene.base.manager.SceneClickExecuteManager;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SceneListController implements ISceneListView, SceneListUiRefreshEvent {
    private Context mContext;
    private View mRootView;

    private SceneListAdapter mSceneListAdapter;

    private SceneNormalListPresenter mSceneNormalListPresenter;

    private boolean isNeedRecommend;

    private boolean isManualScene;


    private SwipeToLoadLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private boolean isRefresh = false;

    /**
     * Lets load-more request recommendations only once until the presenter sets it back to true;
     * the presenter does that on both success and error.
     */
    private boolean isFirstRecommand = true;

    private ISceneListListener mISceneListListener;

    /**
     * Counts refreshData calls since the last loadStart or the last completed batch, and is
     * compared with the presenter's expected delivery count.
     */
    private volatile AtomicInteger mAtomicInteger = new AtomicInteger();

    private int sceneType;

    public SceneListController(Context context, ISceneListListener listener, int sceneType) {
        this(context, listener, sceneType, false);
    }

    public SceneListController(Context context, ISceneListListener listener, int sceneType, boolean isNeedRecommend) {
        this.mContext = context;
        this.mISceneListListener = listener;
        this.isNeedRecommend = isNeedRecommend;
        // Only sceneType 1 counts as manual; the flag goes to the presenter and to every click
        // handler.
        this.isManualScene = sceneType == 1;
        this.sceneType = sceneType;
        mAtomicInteger.set(0);
        // Registration happens before the adapter exists, which is why onEvent checks the adapter
        // for null.
        TuyaSmartSdk.getEventBus().register(this);
        // initView must run before initAdapter because it creates mRecyclerView, and initAdapter
        // before initListener because the listener is set on the adapter.
        initPresenter();
        initView();
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        mSceneListAdapter = new SceneListAdapter(mContext);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // The adapter's span lookup chooses, per position, how many of the 2 columns an item
        // takes.
        gridLayoutManager.setSpanSizeLookup(mSceneListAdapter.getSpanSizeLookup());
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //decoration
        mRecyclerView.addItemDecoration(new SceneGridItemDecoration(mContext));

        //adapter
        mRecyclerView.setAdapter(mSceneListAdapter);

    }

    private void initListener() {
        // The handler and task are created once and shared by every switch click, so
        // removeCallbacks can cancel the pending restart from an earlier click.
        final Handler handler = new Handler();
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                //开始监听数据
                mSceneNormalListPresenter.setStart(true);
            }
        };
        mSceneListAdapter.setListener(new SceneListAdapter.ManualAndSmartClickListener() {
            @Override
            public void onItemClick(SmartSceneBean bean, int code, int type) {
                SceneClickExecuteManager.getInstance().onItemClick(mContext, bean, code, isManualScene, type, "smart");
            }

            @Override
            public void onEditClick(SmartSceneBean bean, int code) {
                SceneClickExecuteManager.getInstance().onEditClick(mContext, bean, code, isManualScene);

            }

            @Override
            public void onAddEditClick(SmartSceneBean sceneBean, int position) {
                SceneClickExecuteManager.getInstance().onAddEditClick(mContext, sceneBean, position, isManualScene);
            }

            @Override
            public void onSmartSwitchClick(final SmartSceneBean bean, int position) {
                //移除旧任务
                handler.removeCallbacks(task);
                //先停止监听数据
                mSceneNormalListPresenter.setStart(false);
                //延时后再开始
                handler.postDelayed(task, 1000);
                SceneClickExecuteManager.getInstance().onSmartSwitchClick(mContext, bean, position, isManualScene);
            }
        });
    }

    private void initPresenter() {
        mSceneNormalListPresenter = new SceneNormalListPresenter(mContext, this, isNeedRecommend, isManualScene);
    }

    private void initView() {
        //swipe
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_controller_rv, null);
        mSwipeRefreshLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipe_layout_container);
        // The RecyclerView is inflated on its own and added to the swipe layout, and setTargetView
        // tells the layout which child's scrolling to track.
        mRecyclerView = (RecyclerView) View.inflate(mContext, R.layout.recycler_view_only, null);
        mSwipeRefreshLayout.addView(mRecyclerView);

        mSwipeRefreshLayout.setTargetView(mRecyclerView);
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner and resets the delivery counter before the presenter starts
                // new requests.
                loadStart();
                mSceneNormalListPresenter.reFreshList();
            }
        });

        mSwipeRefreshLayout.setLoadingMore(false);
        mSwipeRefreshLayout.setLoadMoreCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Hides the load-more indicator at once; the recommendation request only goes out
                // while the flag allows it.
                mSwipeRefreshLayout.setLoadingMore(false);
                if (isFirstRecommand) {
                    mSceneNormalListPresenter.getMoreRecommand();
                    isFirstRecommand = false;
                }

            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public View getView() {
        return mRootView;
    }


    public void initSceneData() {
        mSceneNormalListPresenter.getSceneData();
    }

    @Override
    public void loadStart() {
        //起始加载数据的时候调用
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            isRefresh = true;
        }
        // The counter is reset even when the swipe layout is null, so a new load always starts
        // counting from zero.
        mAtomicInteger.set(0);

    }

    @Override
    public void loadFinish() {
        //加载完成后被调用
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoadingMore(false);
            isRefresh = false;
        }
    }


    @Override
    public void refreshData(List<SmartSceneBeanWrapper> smartSceneBeanWrappers, boolean isMoveToTop) {
        mSceneListAdapter.setData(smartSceneBeanWrappers);
        if (isMoveToTop) {
            // 滚到顶部
            mISceneListListener.onSceneDataLoadSuccess();
            mRecyclerView.smoothScrollToPosition(0);
        }
        // Example: with recommendations and collections both enabled the presenter expects 3, so
        // only the third refreshData call fires onDataLoaded. That call passes only its own list,
        // and the counter then returns to 0.
        mAtomicInteger.incrementAndGet();
        isSatisfyTheLastLoad(smartSceneBeanWrappers);
    }

    public void isSatisfyTheLastLoad(List<SmartSceneBeanWrapper> smartSceneBeanWrappers) {
        if (mAtomicInteger.get() == mSceneNormalListPresenter.isSatisfyTheLastLoadCount()) {
            mISceneListListener.onDataLoaded(smartSceneBeanWrappers);
            mAtomicInteger.set(0);
        }
    }

    public boolean isManualScene() {
        return isManualScene;
    }

    public void onDestroy() {
        mSceneNormalListPresenter.onDestroy();
        // Unregisters the instance registered in the constructor.
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void setFirstRecommand(boolean isFirst) {
        isFirstRecommand = isFirst;
    }

    @Override
    public void onEvent(SceneUIListRefreshEventModel sceneUIListRefreshEventModel) {
        // Guards against an event arriving before initAdapter has run.
        if(mSceneListAdapter != null){
            mSceneListAdapter.notifyItemChanged(sceneUIListRefreshEventModel.getPosition());
        }
    }
}
