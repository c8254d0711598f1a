/*
 * Declares the calls that a React Native native module for a camera device must provide. By their
 * signatures they cover connection, pan-tilt movement, live preview and clarity, talk, mute, local
 * recording and snapshots, playback by time range, cloud data, and opening other screens. Every
 * method returns void, so results reach script code only through bridge Callback arguments. A
 * query takes one callback, an action takes an onSuccess and onError pair, and the remaining calls
 * take no callback at all.
 */
package com.tuya.smart.rnplugin.tyrctcameramanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The interface fixes only names, parameter order and types, which script callers depend on; how
 * and when each callback is invoked is left to the implementation.
 */
public interface ITYRCTCameraManagerSpec {

    void connect(Callback onSuccess, Callback onError);

    void disconnect();

    void isConnected(Callback callback);

    /**
     * None of the four start calls takes a speed, a duration or a callback, and stopPtz takes no
     * direction, so stopPtz is the only declared way to end a started movement.
     */
    void startPtzLeft();

    void startPtzRight();

    void startPtzUp();

    void startPtzDown();

    void stopPtz();

    void getStatusBarHeight(Callback callback);

    void showTip(String tip);

    void configCloudData(String data);

    /**
     * Takes the same data string as configCloudData but adds callbacks, so the caller can learn
     * the outcome; configCloudData returns nothing to the caller.
     */
    void configCloudDataV2(String data, Callback onSuccess, Callback onError);

    void getCloudRequestInfo(Callback callback);

    void startTalk(Callback onSuccess, Callback onError);

    void stopTalk(Callback onSuccess, Callback onError);

    void supportedAudioMode(Callback callback);

    void startPreview(Callback onSuccess, Callback onError);

    void stopPreview(Callback onSuccess, Callback onError);

    void isPreviewOn(Callback callback);

    void startPreviewWithDefinition(int definition, Callback onSuccess, Callback onError);

    void snapShoot(Callback onSuccess, Callback onError);

    void startRecord(Callback onSuccess, Callback onError);

    void stopRecord(Callback onSuccess, Callback onError);

    void photos();

    /**
     * Directory and file name are passed separately, and snapshootWithFilePath uses the same
     * order.
     */
    void startRecordWithFilePath(String filePath, String fileName, Callback onSuccess, Callback onError);

    void snapshootWithFilePath(String filePath, String fileName, Callback onSuccess, Callback onError);

    void snapShootAndFetchPath(Callback onSuccess, Callback onError);

    void stopRecordAndFetchPath(Callback onSuccess, Callback onError);

    void enableCloudMute(boolean mute, Callback onSuccess, Callback onError);

    void enableMute(boolean mute, Callback onSuccess, Callback onError);

    void isMuting(Callback callback);

    void gotoCloudStoragePanel();

    void gotoCloudStoragePanelWithParams(ReadableMap params);

    void gotoCameraMessageCenterPanel();

    void gotoCameraMessageCenterPanelWithParams(ReadableMap params);

    void gotoCameraPanelMore();

    void gotoCameraApmodelPanel();

    void gotoCameraNewPlaybackPanel();

    void gotoCameraNewPlaybackPanelWithParams(ReadableMap params);

    void gotoCameraDevicePhotoLibraryWithParams(ReadableMap params);

    void gotoCameraAlbumPanelWithParams(ReadableMap params);

    void setScreenOrientation(int orientation);

    void getVideoClarity(Callback onSuccess, Callback onError);

    void updateName(String name, Callback onSuccess, Callback onError);

    void wakeUpDoorBell();

    void enableHd(boolean enable, Callback onSuccess, Callback onError);

    void isHDOn(Callback callback);

    void isSupportedCloudStorage(Callback callback);

    /**
     * The three time values are strings, passed in the same order to playbackSeek and
     * playbackStart.
     */
    void playbackSeek(String startTime, String endTime, String playTime, Callback onSuccess, Callback onError);

    void playbackStart(String startTime, String endTime, String playTime, Callback onSuccess, Callback onError);

    void playbackPause(Callback onSuccess, Callback onError);

    void playbackResume(Callback onSuccess, Callback onError);

    void playbackStop(Callback onSuccess, Callback onError);

    void isPlaybackStarting(Callback callback);

    void isSupportedSound(Callback callback);

    /**
     * No other method takes a device id, so the calls that follow name no device; destoryDevice
     * likewise takes none.
     */
    void createDevice(String deviceId, String extInfo);

    void isSupportedTalk(Callback callback);

    void isTalkBacking(Callback callback);

    void isRecording(Callback callback);

    void destoryDevice();

    void setVideoClarity(int clarity, Callback onSuccess, Callback onError);

    void obtainWifiSignal(Callback callback);

    void obtainCameraConfigInfo(Callback callback);

    /**
     * Date parts are separate ints; getBackDataByMonth takes year and month the same way.
     */
    void requestPlaybackTimeSliceDataByDay(int year, int month, int day, Callback callback);

    void switchChannelWithChannel(int channel, Callback onSuccess, Callback onError);

    void connectIPC(Callback onSuccess, Callback onError);

    void gotoPhotoLibrary();

    void gotoMultiCameraPanel();

    void gotoMediaPlayer(ReadableMap params);

    void getIpcTimeZoneId(Callback callback);

    void getVideoBitRateKBPS(Callback callback);

    void gotoHybridContainer(String url);

    void isMobileDataNetworkType(Callback callback);

    void getBackDataByMonth(int year, int month, Callback onSuccess, Callback onError);

    void tuyaStartRecord(Callback onSuccess, Callback onError);

    void tuyaStopRecord(Callback onSuccess, Callback onError);

    void tuyaIsRecording(Callback callback);

    void tuyaSnapShoot(Callback onSuccess, Callback onError);

    void ipcRNOperatorLog(String log);

    /**
     * data, url and the encrypted flag come before the two time strings; the pause, resume and
     * stop calls after it take only callbacks.
     */
    void cloudPlaybackStart(String data, String url, boolean encrypted, String startTime, String endTime, Callback onSuccess, Callback onError);

    void cloudPlaybackPause(Callback onSuccess, Callback onError);

    void cloudPlaybackResume(Callback onSuccess, Callback onError);

    void cloudPlaybackStop(Callback onSuccess, Callback onError);

    void alarm();
}
