package com.syteno.stencil.component.download;

import android.content.Context;

/**
 * The downloader under the names the firmware models use: setDownloadListener and download.
 */
public class Downloader extends com.syteno.stencil.network.download.Downloader {

    public Downloader(Context context) {
        super(context);
    }

    public void setDownloadListener(DownloadListener listener) {
        setCallback(listener);
    }

    /**
     * size is the expected byte count. It is used for progress only when the server sends no
     * length.
     */
    public void download(String url, String dir, long size) {
        start(url, dir, size);
    }
}
