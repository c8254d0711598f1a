package com.syteno.stencil.base.download;

/**
 * The download callback under the name the mesh firmware model uses.
 */
public interface DownloadListener extends com.syteno.stencil.component.download.DownloadListener {
}
