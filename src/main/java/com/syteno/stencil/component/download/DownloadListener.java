package com.syteno.stencil.component.download;

import com.syteno.stencil.network.download.DownloadCallback;

/**
 * The download callback under the name the firmware models use.
 */
public interface DownloadListener extends DownloadCallback {
}
