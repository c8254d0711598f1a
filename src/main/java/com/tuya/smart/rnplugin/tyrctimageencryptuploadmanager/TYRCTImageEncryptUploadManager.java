/*
 * Lets JS start and cancel video uploads. uploadVideo copies the loosely typed JS map into a
 * VideoBean and passes it, with the device id, to the one UploadVideoManager this module owns.
 * cancelUpload passes a task id to that same manager. onCatalystInstanceDestroy tells the manager
 * to shut down when the React instance goes away.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadVideoManager;

import java.io.File;

/**
 * The JS module that encrypts a video and its thumbnail and uploads them to the device's cloud
 * album; progress and the result come as "videoUploadProgress" events.
 */
public class TYRCTImageEncryptUploadManager extends ReactContextBaseJavaModule {

    /**
     * The manager is created once per module, and every upload, cancel and teardown goes through
     * this one instance.
     */
    private final UploadVideoManager mUploadManager;

    public TYRCTImageEncryptUploadManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mUploadManager = new UploadVideoManager(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTImageEncryptUploadManager";
    }

    /**
     * A missing or null key gives an empty string, so callers can test isEmpty() and never need a
     * null check.
     */
    private static String optString(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key) ? map.getString(key) : "";
    }

    /**
     * A missing or null key gives 0.
     */
    private static int optInt(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key) ? map.getInt(key) : 0;
    }

    /**
     * params: taskId, name, videoPath and thumbPath (files), size, duration, width, height;
     * callback gets the task (batchTaskId, videoThumbUri, videoUri, duration, size) once it starts.
     */
    @ReactMethod
    public void uploadVideo(String deviceId, ReadableMap params, Callback callback) {
        VideoBean bean = new VideoBean();
        bean.setTaskId(optString(params, "taskId"));
        bean.setName(optString(params, "name"));
        String videoPath = optString(params, "videoPath");
        bean.setVideoUri(videoPath);
        // An empty path leaves videoFile null instead of building a File from ""; videoUri still
        // keeps the raw string.
        bean.setVideoFile(videoPath.isEmpty() ? null : new File(videoPath));
        String thumbPath = optString(params, "thumbPath");
        bean.getVideoThumb().setImageUri(thumbPath);
        // The thumbnail follows the same rule: its uri is kept as given, but its File is set only
        // for a non-empty path.
        bean.getVideoThumb().setVideoThumbFile(thumbPath.isEmpty() ? null : new File(thumbPath));
        bean.setSize(optInt(params, "size"));
        bean.setDuration(optInt(params, "duration"));
        bean.setVideoWidth(optInt(params, "width"));
        bean.setVideoHeight(optInt(params, "height"));
        bean.setCallBack(callback);
        // The bean is queued only after every field and the callback are set.
        mUploadManager.addWork(deviceId, bean);
    }

    @ReactMethod
    public void cancelUpload(String taskId) {
        mUploadManager.cancelTask(taskId);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        mUploadManager.onDestroy();
    }
}
