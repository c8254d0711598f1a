/*
 * Starts and tracks UI package downloads, one DownloadTask per task key, and turns each task's
 * callbacks into ActionEvents posted on the SDK event bus. The start methods build a DownloadKey
 * and a TaskBuilder and pass them to startTask. startTask replaces any running task with the same
 * key, registers this manager as listener and then starts the info request. Success and failure
 * remove the task from the map, while progress is only forwarded.
 */
package com.syteno.stencil.download;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.model.ActionEvent;

import java.util.HashMap;

public final class DownloadManager implements DownloadTask.DownloadListener {
    /**
     * Double-checked locking: because INSTANCE is volatile, the second null check under the class
     * lock sees a fully built instance.
     */
    public static DownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManager();
                }
            }
        }
        return INSTANCE;

    }

    private static volatile DownloadManager INSTANCE;

    /**
     * Keyed by TaskBuilder.getTaskKey(); an entry lives from startTask until that task reports
     * success or failure.
     */
    private HashMap<String, DownloadTask> downloaders = new HashMap<>();

    private DownloadManager() {
    }

    /**
     * Each post helper sends an ActionEvent carrying the DownloadKey, and the constructor used
     * marks the kind: with progress, with nothing, or with code and message.
     */
    protected static void postEvent(Object object) {
        TuyaSmartSdk.getEventBus().post(object);
    }

    public static void postProgress(DownloadKey key, int p) {
        postEvent(new ActionEvent(key, p));
    }

    public static void postSuccess(DownloadKey key) {
        postEvent(new ActionEvent(key));
    }

    public static void postError(DownloadKey key, String code, String msg) {
        postEvent(new ActionEvent(key, code, msg));
    }

    @Override
    public void onSuccess(DownloadTask.TaskBuilder taskBuilder) {
        downloaders.remove(taskBuilder.getTaskKey());
        // The key is cast back to DownloadKey, so every task started here must be built with one,
        // as both start methods do.
        postSuccess((DownloadKey) taskBuilder.getKey());
    }

    @Override
    public void onProgress(DownloadTask.TaskBuilder taskBuilder, int progress) {
        postProgress((DownloadKey) taskBuilder.getKey(), progress);
    }

    @Override
    public void onFailure(DownloadTask.TaskBuilder taskBuilder, String errorCode, String errorMsg) {
        downloaders.remove(taskBuilder.getTaskKey());
        postError((DownloadKey) taskBuilder.getKey(), errorCode, errorMsg);
    }

    private void startTask(DownloadTask.TaskBuilder taskBuilder) {
        DownloadTask downloadTask = downloaders.get(taskBuilder.getTaskKey());
        boolean isExistDownloader = downloadTask != null;
        // A cancelled task suppresses its own callbacks, so the old task never removes the entry
        // stored below for the new one.
        if (isExistDownloader) {
            L.d("TuyaUIDownloadManager", "startDownloader failure");
            downloadTask.cancel();
        }

        downloadTask = taskBuilder.build();
        downloadTask.setListener(this);
        downloaders.put(taskBuilder.getTaskKey(), downloadTask);
        downloadTask.fetchInfo();
    }

    public void startDownloadNoId(int type, String key, String productId, String version, String uiType, String uiPhase) {
        // Keyed by an empty name in mode 1; the key argument becomes the file name used in the
        // task key.
        DownloadKey downloadKey = new DownloadKey("", type);
        DownloadTask.TaskBuilder taskBuilder = new DownloadTask.TaskBuilder();
        taskBuilder.setKey(downloadKey).setUiType(uiType)
                .setUiPhase(uiPhase).setVersion(version)
                .setFileName(key)
                .setProductId(productId);

        getInstance().startTask(taskBuilder);
    }

    public void startDeviceDownload(DeviceBean deviceBean, long id, int type, String key, String productId) {
        startDownloadWithId(deviceBean.getDevId(), id, type, key, productId, deviceBean.getAppRnVersion(),
                deviceBean.getProductBean().getUiInfo().getType(), deviceBean.getProductBean().getUiInfo().getPhase());
    }

    public void startDownloadWithId(String devId, long id, int type, String key,
                                    String productId, String version, String uiType, String uiPhase) {
        DownloadKey downloadKey;
        // An id of -1 means none: id 42 gives DownloadKey(42, type) in mode 2, while -1 falls back
        // to the device id in mode 1.
        if (id != -1) {
            downloadKey = new DownloadKey(id, type);
        } else {
            downloadKey = new DownloadKey(devId, type);
        }
        DownloadTask.TaskBuilder taskBuilder = new DownloadTask.TaskBuilder();
        taskBuilder.setKey(downloadKey).setUiType(uiType)
                .setUiPhase(uiPhase).setVersion(version)
                .setFileName(key)
                .setProductId(productId);

        getInstance().startTask(taskBuilder);

    }

    /**
     * Identifies which download an ActionEvent belongs to; only the field for its mode is set, and
     * the other stays null.
     */
    public static class DownloadKey implements com.syteno.stencil.common.action.ActionHost.Source {
        private Long id;

        private int type;

        // 1 when keyed by name, 2 when keyed by id
        private int mode;

        private String name;

        public DownloadKey(String name, int type) {
            this.name = name;
            this.mode = 1;
            this.type = type;
        }

        public DownloadKey(Long id, int type) {
            this.id = id;
            this.type = type;
            this.mode = 2;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public Long getId() {
            return id;
        }

        public int getMode() {
            return mode;
        }
    }
}
