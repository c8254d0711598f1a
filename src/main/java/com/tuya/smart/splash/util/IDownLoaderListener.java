package com.tuya.smart.splash.util;

/** Progress of a Downloader run. */
public interface IDownLoaderListener {
    void onDownloadProgress(int progress);

    void onDownloadError(int errCode, String errMsg);

    /**
     * Marks a successful end, as distinct from onDownloadError.
     */
    void onDownloadFinish();
}
