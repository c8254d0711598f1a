package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean;

import com.facebook.react.bridge.Callback;

/**
 * One encrypted video to download: where from, the key, the ids naming its cache file, and what
 * is reported to JS (progress, the decrypted file's uri, the error).
 */
public class VideoDownLoadBean {

    /** Error of a failed download, as sent to JS. */
    public static class ErrorBean {
        /**
         * Empty rather than null, so JS always gets both fields.
         */
        public String errorCode = "";
        public String errorMsg = "";
    }

    public String videoPath;
    public String encryptKey;
    public String taskId;
    public String fileId;
    public String deviceId;
    public String videoUri;
    public int progress;
    public ErrorBean error = new ErrorBean();
    /**
     * Invoked once with the taskId; everything after that goes out as events.
     */
    public Callback successCb;
}
