/*
 * Each do...TaskFuture call queues a job on one single-thread executor. The job replaces one
 * source list with a copy of the given beans, rebuilds all rows from the three lists, and posts
 * the rows to the view on the main thread. With one thread, jobs run in call order and are the
 * only code touching the lists, so each rebuild sees the latest of all three. Only scene updates
 * ask the view to move to its top. After onDestroy, new calls are dropped and pending posts are
 * removed.
 */
package com.tuya.smart.list.ui.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.list.ui.listener.ISceneListView;
import com.tuya.smart.scene.base.bean.SceneTitleItemBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.biz.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns the three scene sources (the home's scenes, recommended ones, collected ones) into the rows
 * of one scene list: each source's latest beans are kept, and every update hands the view the whole
 * list (scenes, then a titled recommend section, then a titled collection section). The work runs
 * on a worker thread; the view is called on the main thread.
 */
public class DisposeSceneBeanWrapper {
    /**
     * Title rows carry a SceneTitleItemBean; the other types carry a SmartSceneBean and record
     * which source it came from.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SCENE = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_COLLECTION = 3;

    private final Context mContext;
    /**
     * One worker thread, so updates and rebuilds never overlap and run in submission order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written and read only inside jobs on the worker thread.
     */
    private List<SmartSceneBean> mScenes = new ArrayList<>();
    private List<SmartSceneBean> mRecommends = new ArrayList<>();
    private List<SmartSceneBean> mCollections = new ArrayList<>();

    public DisposeSceneBeanWrapper(Context context) {
        this.mContext = context;
    }

    public void doSceneTaskFuture(final List<SmartSceneBean> beans, final ISceneListView view, boolean isManual) {
        submit(new Runnable() {
            @Override
            public void run() {
                // Only this source passes true, so a scene update moves the list to its top.
                mScenes = copy(beans);
            }
        }, view, true);
    }

    public void doRecommendTaskFuture(final List<SmartSceneBean> beans, final ISceneListView view, boolean isManual) {
        submit(new Runnable() {
            @Override
            public void run() {
                mRecommends = copy(beans);
            }
        }, view, false);
    }

    public void doCollectionsTaskFuture(final List<SmartSceneBean> beans, final ISceneListView view, boolean isManual) {
        submit(new Runnable() {
            @Override
            public void run() {
                mCollections = copy(beans);
            }
        }, view, false);
    }

    public void onDestroy() {
        // shutdownNow interrupts the running job and drops queued ones; removing callbacks
        // discards rows already posted but not yet delivered.
        mExecutor.shutdownNow();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private static List<SmartSceneBean> copy(List<SmartSceneBean> beans) {
        // Copies the list so later changes to the caller's list don't alter the stored source;
        // null becomes an empty list.
        return beans == null ? new ArrayList<SmartSceneBean>() : new ArrayList<>(beans);
    }

    private void submit(final Runnable update, final ISceneListView view, final boolean isMoveToTop) {
        // Calls after onDestroy return here instead of having the executor reject the job.
        if (mExecutor.isShutdown()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                update.run();
                // A new list is built off the main thread on each update, so the view may keep it.
                final List<SmartSceneBeanWrapper> rows = buildRows();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null view the rebuild still runs, but nothing is called.
                        if (view != null) {
                            view.refreshData(rows, isMoveToTop);
                        }
                    }
                });
            }
        });
    }

    private List<SmartSceneBeanWrapper> buildRows() {
        // Scenes come first with no title, then each non-empty section with its title. For
        // example, 2 scenes, 0 recommends and 1 collection give 4 rows: scene, scene, title,
        // collection.
        List<SmartSceneBeanWrapper> rows = new ArrayList<>();
        for (SmartSceneBean bean : mScenes) {
            rows.add(new SmartSceneBeanWrapper(bean, TYPE_SCENE));
        }
        addSection(rows, mRecommends, R.string.small_scene_list_recommend, TYPE_RECOMMEND);
        addSection(rows, mCollections, R.string.small_scene_list_collection, TYPE_COLLECTION);
        return rows;
    }

    private void addSection(List<SmartSceneBeanWrapper> rows, List<SmartSceneBean> beans, int titleRes, int type) {
        // An empty source adds neither its title nor any rows.
        if (beans.isEmpty()) {
            return;
        }
        rows.add(new SmartSceneBeanWrapper(new SceneTitleItemBean(mContext.getString(titleRes)), TYPE_TITLE));
        for (SmartSceneBean bean : beans) {
            rows.add(new SmartSceneBeanWrapper(bean, type));
        }
    }
}
