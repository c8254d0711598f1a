/*
 * Runs one P2P file transfer and turns its callbacks into "p2p_UploadProgress" events for the
 * React Native side. startUpload registers a callback on the shared P2PWorkManager and then
 * dispatches the file on this task's channel. When a file finishes, onFinish stores it in the
 * upload history, and the task whose index is size - 1 reports the result for the whole batch.
 * Channel 3 carries images and channel 1 carries videos, and each channel builds its own event
 * shape. Images that succeed are gathered in a static list shared by all instances; image success,
 * failure and cancel events read that list and then empty it.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.p2p;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EventUtil;
import com.tuya.smart.transferpeertopeer.P2PWorkManager;
import com.tuya.smart.transferpeertopeer.callback.P2PCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class P2PTaskInfo {

    /**
     * Each of these values is sent as the event's "code" field.
     */
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_PROGRESS = 1;
    public static final int UPLOAD_FAIL = 2;
    public static final int UPLOAD_CANCEL = 3;

    private ReactApplicationContext mContext;
    public int channel;
    public String deviceId;
    public String taskId;
    /**
     * Number of files in the batch. onFinish treats index == size - 1 as the last file, and image
     * progress is scaled against size * 100.
     */
    public int size;
    public File file;
    public Object taskBean;
    /**
     * Zero-based position of this file in its batch, set by the caller. It offsets progress and
     * decides which task sends the final event.
     */
    public int index = 0;

    /**
     * All images in the batch. collectFailedImages reads it, so it must be set before an image
     * task ends.
     */
    public List<ImageOldBean> listAllBeans;
    /**
     * Static, so it outlives a single task and fills up across the whole batch. clear() or any
     * image success, failure or cancel event empties it.
     */
    private static volatile List<ImageOldBean> listSuccessBeans = new ArrayList<>();

    private boolean isCancel = false;
    private long lastTime = 0;

    public P2PTaskInfo(ReactApplicationContext reactContext, int channel, String deviceId, String taskId, int size, File file, Object taskBean) {
        this.mContext = reactContext;
        this.channel = channel;
        this.deviceId = deviceId;
        this.taskId = taskId;
        this.size = size;
        this.file = file;
        this.taskBean = taskBean;
    }

    public static void clear() {
        if (listSuccessBeans != null) {
            listSuccessBeans.clear();
        }
    }


    /**
     * Marks the task as cancelled and reports the cancel code itself with progress 0. Unlike
     * cancelRunningTask, it leaves P2PWorkManager alone.
     */
    public void cancelPrepareTask() {
        isCancel = true;
        sendEvent(3, 0);
    }

    /**
     * Marks the task as cancelled and turns the shared upload status off; this method sends no
     * event.
     */
    public void cancelRunningTask() {
        isCancel = true;
        P2PWorkManager.INSTANCE.setUploadStatus(false);
    }

    public boolean isCanceled() {
        return isCancel;
    }


    public void sendEvent(int code, int progress) {
        // 通道 3 为图片，1 为视频
        if (channel == 3) {
            sendImageEvent(code, progress);
        } else if (channel == 1) {
            sendVideoEvent(code, progress);
        }
    }

    private void sendImageEvent(int code, int progress) {
        // Only progress events are throttled to one per second, and only they update lastTime, so
        // success, failure and cancel events always go out.
        if (code == UPLOAD_PROGRESS) {
            if (System.currentTimeMillis() - lastTime < 1000) {
                return;
            }
            lastTime = System.currentTimeMillis();
        }

        WritableMap params = Arguments.createMap();
        params.putInt("code", code);
        params.putString("batchTaskId", taskId);
        switch (code) {
            case UPLOAD_SUCCESS: {
                WritableMap successMap = Arguments.createMap();
                successMap.putArray("fileIds", collectSuccessImages());
                successMap.putArray("failedImages", collectFailedImages());
                params.putMap("success", successMap);
                listSuccessBeans.clear();
                EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", params);
            }
            break;
            case UPLOAD_PROGRESS: {
                // progress arrives as index * 100 plus this file's percent, and dividing by size *
                // 100 gives the batch percentage. For example, size 2, index 1 and 50 give 150 /
                // 200, which is 75.
                int progressFinal = P2PUploadUtil.getProgress(progress, size * 100);
                params.putInt("progress", progressFinal);
                EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", params);
            }
            break;
            case UPLOAD_FAIL:
            // Failure and cancel carry the same payload as success, so the app learns which images
            // did upload before the batch stopped.
            case UPLOAD_CANCEL: {
                WritableMap successMap = Arguments.createMap();
                successMap.putArray("fileIds", collectSuccessImages());
                successMap.putArray("failedImages", collectFailedImages());
                params.putMap("success", successMap);
                listSuccessBeans.clear();
                EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", params);
            }
            break;
            default:
                EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", params);
                break;
        }
    }

    private WritableArray collectSuccessImages() {
        WritableArray successIds = Arguments.createArray();
        for (ImageOldBean item : listSuccessBeans) {
            successIds.pushString(item.fileId);
        }
        return successIds;
    }


    /**
     * Counts an image as failed when no success bean has an equal image value under
     * TextUtils.equals. The work grows with the product of the two list sizes.
     */
    private WritableArray collectFailedImages() {
        WritableArray failedImages = Arguments.createArray();
        for (ImageOldBean all : listAllBeans) {
            boolean isFind = false;
            for (ImageOldBean success : listSuccessBeans) {
                if (TextUtils.equals(success.image, all.image)) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                failedImages.pushString(all.image);
            }
        }
        return failedImages;
    }


    public void sendVideoEvent(int code, int progress) {
        if (code == UPLOAD_PROGRESS) {
            if (System.currentTimeMillis() - lastTime < 1000) {
                return;
            }
            lastTime = System.currentTimeMillis();
        }
        // item stays null unless taskBean is a VideoBean. The success and failure cases read from
        // it.
        VideoBean item = null;
        if (taskBean instanceof VideoBean) {
            item = (VideoBean) taskBean;
        }
        WritableMap params = Arguments.createMap();
        params.putInt("code", code);
        params.putString("batchTaskId", taskId);
        switch (code) {
            case UPLOAD_PROGRESS:
                // Video progress is passed on unscaled, unlike the image path.
                params.putInt("progress", progress);
                break;
            case UPLOAD_SUCCESS:
                WritableMap success = Arguments.createMap();
                success.putString("fileId", String.valueOf(item.getFileId()));
                success.putString("videoThumbUrl", item.getVideoThumb().getImageUrl());
                success.putString("videoUrl", item.getVideoUrl());
                params.putMap("success", success);
                break;
            case UPLOAD_FAIL:
                WritableMap error = Arguments.createMap();
                error.putString("errorCode", item.getError().errorCode);
                error.putString("errorMessage", item.getError().errorMsg);
                params.putMap("error", error);
                break;
            case UPLOAD_CANCEL:

                break;
        }
        EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", params);
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void startUpload() {
        // The callback is registered before the status is switched on and the file dispatched, so
        // events raised by the dispatch reach this task.
        P2PWorkManager.INSTANCE.setP2PCallBack(new P2PCallback() {
            @Override
            public void onProgress(int progress) {
                // Adds 100 for each earlier file in the batch to this file's own percent.
                sendEvent(UPLOAD_PROGRESS, index * 100 + progress);
            }

            @Override
            public void onFinish() {
                if (channel == 3) {
                    // The history row is written before the bean joins the success list. As a
                    // result, the reported fileId is the id read back from the database, or "" if
                    // that lookup found nothing.
                    ImageOldBean imageOldBean = (ImageOldBean) taskBean;
                    imageOldBean.fileId = P2PUploadUtil.saveImageFileInDb(mContext, imageOldBean, file, deviceId);
                    listSuccessBeans.add(imageOldBean);
                } else if (channel == 1) {
                    P2PUploadUtil.saveVideoFileInDb((VideoBean) taskBean, file, deviceId);
                }
                // Only the last file's task sends success. Earlier tasks only add to the shared
                // list.
                if (size - 1 == index) {
                    sendEvent(UPLOAD_SUCCESS, 0);
                }
            }


            @Override
            public void onError(@NotNull Exception e) {
                sendEvent(UPLOAD_FAIL, 0);
            }

            @Override
            public void cancel() {
                sendEvent(UPLOAD_CANCEL, 0);
            }
        });
        P2PWorkManager.INSTANCE.setUploadStatus(true);
        P2PWorkManager.INSTANCE.dispatchData(channel, file);
    }
}
