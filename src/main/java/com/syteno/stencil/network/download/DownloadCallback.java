package com.syteno.stencil.network.download;

/**
 * What a {@link Downloader} reports, on the main thread: progress in percent, the saved file's
 * path, or an error code and message.
 */
public interface DownloadCallback {
    /**
     * After cancel() only this is called, with ERROR_CANCELLED; progress and finish events stop.
     */
    void onDownloadError(int errorCode, String error);

    void onDownloadFinish(String path);

    void onDownloadProgress(int progress);
}
