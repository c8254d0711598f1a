/*
 * Declares the calls that a React Native module for camera messages must provide. By their
 * signatures they cover querying message days, schemes and lists, deleting messages, downloading a
 * video attachment, and playing video or audio with pause, resume and stop. Every method returns
 * void, so results reach script code only through Callback arguments.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTCameraMessageManagerSpec {

    void obtainMessageDaysFor(int year, int month, Callback onSuccess, Callback onError);

    void obtainMessageSchemes(Callback onSuccess, Callback onError);

    /**
     * The list is requested with an array of message codes, an int time window, and an offset and
     * limit for paging.
     */
    void obtainMessageList(ReadableArray msgCodes, int startTime, int endTime, int offset, int limit, Callback onSuccess, Callback onError);

    void deleteMessage(ReadableArray ids, Callback onSuccess, Callback onError);

    void startDownloadVideoMessageAttachmentWithUrl(String url, String key, int rotate, Callback onSuccess, Callback onError);

    void cancelDownloadVideoMessageAttachment(Callback onSuccess, Callback onError);

    /**
     * This method and the other ReadableMap-only methods below take no callbacks, so they cannot
     * report a result to the caller.
     */
    void downloadMediaVideoProgress(ReadableMap data);

    void downloadMediaVideoFinished(ReadableMap data);

    void playMediaVideoWithPath(String path, String key, int rotate, Callback onSuccess, Callback onError);

    void pauseVideoPlay(Callback onSuccess, Callback onError);

    void resumeVideoPlay(Callback onSuccess, Callback onError);

    void stopVideoPlay(Callback onSuccess, Callback onError);

    void playMediaAudioWithPath(String path, String key, int rotate, Callback onSuccess, Callback onError);

    void pauseAudioPlay(Callback onSuccess, Callback onError);

    void resumeAudioPlay(Callback onSuccess, Callback onError);

    void stopAudioPlay(Callback onSuccess, Callback onError);

    void playMediaVideoInfo(ReadableMap data);

    void playMediaVideoFinished(ReadableMap data);

    void playMediaAudioInfo(ReadableMap data);

    void playMediaAudioFinished(ReadableMap data);

    /**
     * Same callback pair as the playback calls; a failure here is reported only through onError.
     */
    void createMediaDevice(Callback onSuccess, Callback onError);

    void enableMute(boolean mute, Callback onSuccess, Callback onError);
}
