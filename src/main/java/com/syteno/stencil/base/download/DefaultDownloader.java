package com.syteno.stencil.base.download;

import android.content.Context;

/**
 * The downloader under the name the mesh firmware model uses.
 */
public class DefaultDownloader extends com.syteno.stencil.component.download.Downloader {

    public DefaultDownloader(Context context) {
        super(context);
    }
}
