/*
 * React Native module. Each JS download call copies its map fields and callbacks into a bean,
 * hands the bean to the image or the video manager, and starts that manager. Cancelling and album
 * saving go to the video manager only, and both managers are shut down when the bridge is
 * destroyed.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager.ImageDownLoadManager;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager.VideoDownLoadManager;

/**
 * The JS module that downloads encrypted camera images and videos and decrypts them: an image
 * goes to the album (success/failure callbacks), a video's progress and result come as
 * "videoDownloadProgress" events.
 */
public class TYRCTEncryptImageDownloadManager extends ReactContextBaseJavaModule {

    private final ImageDownLoadManager mImageManager;
    private final VideoDownLoadManager mVideoManager;

    public TYRCTEncryptImageDownloadManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Each module instance creates its two managers once, and all JS calls share them.
        mImageManager = new ImageDownLoadManager(reactContext);
        mVideoManager = new VideoDownLoadManager(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this exact string, so changing it breaks the JS callers.
        return "TYRCTEncryptImageDownloadManager";
    }

    /** params: imagePath (url), encryptKey, taskId. */
    @ReactMethod
    public void downloadImage(ReadableMap params, Callback success, Callback failure) {
        ImageDownLoadBean bean = new ImageDownLoadBean();
        bean.imagePath = params.getString("imagePath");
        bean.encryptKey = params.getString("encryptKey");
        bean.taskId = params.getString("taskId");
        // React Native allows each callback to be invoked at most once.
        bean.successCb = success;
        bean.failureCb = failure;
        // The bean is queued before downloadImage runs, because that call takes no arguments and
        // works from what addParams stored.
        mImageManager.addParams(bean);
        mImageManager.downloadImage();
    }

    /** params: videoPath (url), encryptKey, taskId, fileId, deviceId; success gets the taskId. */
    @ReactMethod
    public void downloadVideo(ReadableMap params, Callback success) {
        VideoDownLoadBean bean = new VideoDownLoadBean();
        bean.videoPath = params.getString("videoPath");
        bean.encryptKey = params.getString("encryptKey");
        bean.taskId = params.getString("taskId");
        bean.fileId = params.getString("fileId");
        bean.deviceId = params.getString("deviceId");
        // No failure callback is passed for videos.
        bean.successCb = success;
        mVideoManager.addParams(bean);
        mVideoManager.downloadVideo();
    }

    @ReactMethod
    public void cancelDownloadTask(String taskId) {
        // Only the video manager is told to cancel; image downloads are not cancelled here.
        mVideoManager.cancelTask(taskId);
    }

    @ReactMethod
    public void saveToAlbum(String videoPath) {
        mVideoManager.saveToAlbum(videoPath);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // The bridge calls this when its instance shuts down; both managers are stopped so no work
        // outlives it.
        mImageManager.onDestroy();
        mVideoManager.onDestroy();
    }
}
