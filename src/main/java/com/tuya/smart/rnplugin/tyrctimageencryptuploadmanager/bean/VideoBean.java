/*
 * Holds the state of one video upload task. It starts with the JS-supplied paths, size, duration
 * and dimensions, and later holds the keys, urls, encrypted files, cancel flag, progress and
 * error. String fields start as empty strings and numbers start at zero. The File fields and
 * callBack start null until they are set. The thumbnail is a separate VideoThumb with the same
 * uri, url, key and destFile shape. setError writes a failed BusinessResponse into the existing
 * ErrorBean in place.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;

/**
 * One video upload task: the video and its thumbnail, the keys and urls they get on the way, the
 * progress and the error. callBack answers JS once the task has started.
 */
public class VideoBean {

    /** Error of a failed task, as sent to JS. */
    public static class ErrorBean {
        /**
         * The defaults are empty strings, so a task that never failed still reports a blank code
         * and message.
         */
        public String errorCode = "";
        public String errorMsg = "";
    }

    /** The video's thumbnail image. */
    public static class VideoThumb {
        /**
         * imageUri holds the raw thumbPath from JS. imageUrl, cloudKey and localKey start empty.
         */
        private String imageUri = "";
        private String imageUrl = "";
        private String cloudKey = "";
        private String localKey = "";
        /**
         * Both files start null. uploadVideo sets videoThumbFile only when thumbPath is non-empty.
         */
        private File destFile;
        private File videoThumbFile;

        public String getImageUri() { return imageUri; }
        public void setImageUri(String imageUri) { this.imageUri = imageUri; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getCloudKey() { return cloudKey; }
        public void setCloudKey(String cloudKey) { this.cloudKey = cloudKey; }
        public String getLocalKey() { return localKey; }
        public void setLocalKey(String localKey) { this.localKey = localKey; }
        public File getDestFile() { return destFile; }
        public void setDestFile(File destFile) { this.destFile = destFile; }
        public File getVideoThumbFile() { return videoThumbFile; }
        public void setVideoThumbFile(File videoThumbFile) { this.videoThumbFile = videoThumbFile; }

        /** The thumbnail's file path: the thumbnail file when known, else its uri as a path. */
        public String getVideoThumbUriToPath() {
            // With videoThumbFile = new File("/a/t.jpg") this returns "/a/t.jpg". With
            // videoThumbFile null it falls back to imageUri, which is "" when JS sent no
            // thumbPath.
            return videoThumbFile != null ? videoThumbFile.getPath() : imageUri;
        }
    }

    private String taskId = "";
    private String name = "";
    /**
     * videoUri is the raw videoPath. videoFile is null when that path was empty.
     */
    private String videoUri = "";
    private File videoFile;
    private String videoUrl = "";
    private String cloudKey = "";
    private String localKey = "";
    /**
     * size, duration, videoWidth and videoHeight are ints, and uploadVideo sets each to 0 when its
     * key is missing.
     */
    private int size;
    private int duration;
    private int videoWidth;
    private int videoHeight;
    private File destFile;
    private boolean isCancel;
    private long fileId;
    private int progress;
    /**
     * No setter replaces this object, and setError writes into it. A reference taken from getError
     * earlier therefore sees later errors.
     */
    private ErrorBean error = new ErrorBean();
    /**
     * Replacing videoThumb drops the thumbnail file and uri that uploadVideo set on the default
     * instance.
     */
    private VideoThumb videoThumb = new VideoThumb();
    private Callback callBack;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVideoUri() { return videoUri; }
    public void setVideoUri(String videoUri) { this.videoUri = videoUri; }
    public File getVideoFile() { return videoFile; }
    public void setVideoFile(File videoFile) { this.videoFile = videoFile; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getCloudKey() { return cloudKey; }
    public void setCloudKey(String cloudKey) { this.cloudKey = cloudKey; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }
    public File getDestFile() { return destFile; }
    public void setDestFile(File destFile) { this.destFile = destFile; }
    public boolean isCancel() { return isCancel; }
    public void setCancel(boolean cancel) { isCancel = cancel; }
    public long getFileId() { return fileId; }
    public void setFileId(long fileId) { this.fileId = fileId; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public ErrorBean getError() { return error; }
    /**
     * This returns the live ErrorBean, so changes made by the caller show up on the task.
     */
    public VideoThumb getVideoThumb() { return videoThumb; }
    public void setVideoThumb(VideoThumb videoThumb) { this.videoThumb = videoThumb; }
    public Callback getCallBack() { return callBack; }
    public void setCallBack(Callback callBack) { this.callBack = callBack; }

    /** Takes the code and message of a failed cloud answer. */
    public void setError(BusinessResponse response) {
        // This overwrites both fields of the existing ErrorBean with the response's code and
        // message.
        error.errorCode = response.getErrorCode();
        error.errorMsg = response.getErrorMsg();
    }
}
