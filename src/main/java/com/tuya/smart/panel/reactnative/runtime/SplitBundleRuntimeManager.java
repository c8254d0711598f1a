/*
 * Keeps a queue of pre-warmed React Native hosts for split-bundle panels, each running the shared
 * base bundle from its own numbered directory under the app's rn storage folder.
 * createBaseReactContext runs on one background queue: it ensures the base bundle is copied, takes
 * a host id, symlinks the bundle into that id's directory, builds and queues a host, and starts
 * its React context on the UI thread. linkCurrentPanel then symlinks a panel's files into the head
 * host's directory, and attachNativeHost removes that host for use. Ids handed back through
 * detachNativeHostById are reused before new ones are counted, and a stored enable callback is
 * told once a host's context initializes.
 */
package com.tuya.smart.panel.reactnative.runtime;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.bridge.queue.MessageQueueThreadSpec;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.split.SymlinkManager;
import com.facebook.soloader.SoLoader;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.panel.reactnative.nativehost.SplitPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.utils.SplitBundleFileUtil;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class SplitBundleRuntimeManager {

    /**
     * Stays null when SoLoader init or construction throws in the constructor; every symlink step
     * checks it and reports failure instead.
     */
    private SymlinkManager mSymlinkManager;

    /**
     * Hosts ready to attach; linkCurrentPanel links into the head while attachNativeHost removes
     * it.
     */
    private ConcurrentLinkedQueue<NativeHostItem> mNativeHostQueue;
    /**
     * Serial queue, so creation and linking work runs in order and off the caller's thread.
     */
    private MessageQueueThread mBackgroundThread;

    private String mBasePath;

    /**
     * Next fresh host id, used only when no freed id is waiting in mHostIdQueue.
     */
    private AtomicInteger mIndex;

    private static volatile SplitBundleRuntimeManager sInstance;

    /**
     * Set only when the base bundle copy succeeds, so a failed copy is tried again on the next
     * creation.
     */
    private boolean mIsBaseDirChecked;

    /**
     * Ids handed back by detachNativeHostById, taken first so their directories get reused.
     */
    private ConcurrentLinkedQueue<Integer> mHostIdQueue;

    /**
     * Holds at most one waiting callback; a later checkEnableRunSpiltServer call replaces it, and
     * it is cleared after being notified.
     */
    private EnableSplitCallback mEnableSplitCallback;

    /**
     * Code passed to onFailed when there is no symlink manager or no queued host.
     */
    private static int SYMLINK_MANAGER_FAIL = -666;

    /**
     * Double-checked locking on a volatile field, so only one instance is built even with
     * concurrent first calls.
     */
    public static SplitBundleRuntimeManager getInstance() {
        if (sInstance == null) {
            synchronized (SplitBundleRuntimeManager.class) {
                if (sInstance == null) {
                    sInstance = new SplitBundleRuntimeManager();
                }
            }
        }

        return sInstance;
    }

    private SplitBundleRuntimeManager() {
        mBackgroundThread = MessageQueueThreadImpl.create(MessageQueueThreadSpec.newBackgroundThreadSpec("BaseBundleThread"), new QueueThreadExceptionHandler() {
            @Override
            public void handleException(Exception e) {

            }
        });

        mNativeHostQueue = new ConcurrentLinkedQueue<>();
        mHostIdQueue = new ConcurrentLinkedQueue<>();

        mIndex = new AtomicInteger();

        mBasePath = SplitBundleFileUtil.storageBasePath();

        try {
            // SoLoader is initialised before the SymlinkManager is built; if either throws,
            // mSymlinkManager stays null.
            SoLoader.init(MicroContext.getApplication(), false);
            mSymlinkManager = new SymlinkManager(mBasePath);
        } catch (Exception e) {
        }
    }

    /**
     * Reuses freed ids before counting up: after hosts 0 and 1 are created and 0 is detached, this
     * returns 0; with nothing freed, the next call returns 2.
     */
    private int genHostId() {
        if (mHostIdQueue.isEmpty()) {
            return mIndex.getAndIncrement();
        } else {
            return mHostIdQueue.poll();
        }
    }

    private void checkBaseDir() {
        if (!mIsBaseDirChecked) {
            SplitBundleFileUtil.createStorageBasePathIfNeed();
            mIsBaseDirChecked = SplitBundleFileUtil.copyBaseBundleIfNeed();
        }
    }

    /**
     * Returns true only when both the unlink and the symlink return 0. Unlinking first clears
     * links left by an earlier host that used the same reused id.
     */
    private boolean prepareReactContext(String path, int index) {

        if (mSymlinkManager == null) {
            return false;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        int unlinkRet = mSymlinkManager.unlinkFiles("" + index);
        int symLinkRet = mSymlinkManager.createSymlink(SplitBundleFileUtil.currentVersionBaseBundlePath(), "" + index);

        return unlinkRet == 0 && symLinkRet == 0;
    }

    /**
     * The size check runs on the caller's thread before the task is queued, so it only sees hosts
     * already added.
     */
    public void createBaseReactContext() {
        if (mNativeHostQueue.size() > 0) {
            return;
        }

        mBackgroundThread.runOnQueue(new Runnable() {
            @Override
            public void run() {

                checkBaseDir();
                final int index = genHostId();
                String targetPath = mBasePath + File.separator + index;

                // If the base bundle could not be linked, no host is built.
                if (!prepareReactContext(targetPath, index)) {
                    return;
                }

                SplitPanelReactNativeHost splitPanelReactNativeHost = new SplitPanelReactNativeHost(MicroContext.getApplication(),
                        NativeHostBuilder.build().setUIPath("" + index));
                NativeHostItem nativeHostItem = new NativeHostItem(index, splitPanelReactNativeHost);
                // Queued before its context starts, so linkCurrentPanel can target it while
                // loading is still under way.
                mNativeHostQueue.add(nativeHostItem);

                // The listener is added before the context is started, so the initialization event
                // cannot be missed.
                splitPanelReactNativeHost.getReactInstanceManager().addReactInstanceEventListener(new InternalCreateBundle(nativeHostItem));
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // React Native requires createReactContextInBackground to be called on the
                        // UI thread.
                        splitPanelReactNativeHost.getReactInstanceManager().createReactContextInBackground();
                    }
                });
            }
        });
    }

    /**
     * A missing manager or an empty queue calls onFailed directly on the background thread; a link
     * result is delivered on the UI thread, with 0 meaning success.
     */
    public void linkCurrentPanel(final String panelPath, final SymlinkCallback callback) {
        mBackgroundThread.runOnQueue(new Runnable() {
            @Override
            public void run() {
                if (mSymlinkManager == null) {
                    callback.onFailed(SYMLINK_MANAGER_FAIL);
                    return;
                }

                final NativeHostItem headItem = mNativeHostQueue.peek();
                if (headItem == null) {
                    callback.onFailed(SYMLINK_MANAGER_FAIL);
                    return;
                }

                // The head is only peeked, so a following attachNativeHost returns this same host
                // unless another poll happens first.
                final int ret = mSymlinkManager.symlinkFilesInsideDir(panelPath, "" + headItem.mId);

                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (ret == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailed(ret);
                            }
                        }
                    }
                });
            }
        });
    }

    @NonNull
    public NativeHostItem attachNativeHost( ) {
        // Returns null when no host is queued.
        return mNativeHostQueue.poll();
    }

    public void detachNativeHostById(int id) {
        // Only records the id for reuse; the host and its directory links are left as they are
        // until a new host relinks that id.
        mHostIdQueue.add(id);
    }

    /**
     * Calls back at once if a host is queued, otherwise keeps the callback until the next host
     * context initializes.
     */
    public void checkEnableRunSpiltServer(EnableSplitCallback enableSplitCallback) {
        if (mNativeHostQueue.size() > 0) {
            enableSplitCallback.onSuccess();
        } else {
            mEnableSplitCallback = enableSplitCallback;
        }
    }

    /**
     * Marks its host ready when the React context is created and releases any waiting enable
     * callback.
     */
    class InternalCreateBundle implements ReactInstanceManager.ReactInstanceEventListener {

        private NativeHostItem mNativeHostItem;

        public InternalCreateBundle(@NonNull NativeHostItem nativeHostItem) {
            mNativeHostItem = nativeHostItem;
        }

        @Override
        public void onReactContextInitialized(ReactContext context) {
            mNativeHostItem.setContextInit(true);

            if (mEnableSplitCallback != null) {
                // Notified once, then cleared, so later hosts do not call it again.
                mEnableSplitCallback.onSuccess();
                mEnableSplitCallback = null;
            }
        }
    }

}
