package com.tuya.smart.camera.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a file the camera saved, so it shows in the album.
 */
public class MediaScannerManager {

    private final Context mContext;

    public MediaScannerManager(Context context) {
        // The application context is kept so that a passed Activity is not held by this object.
        this.mContext = context.getApplicationContext();
    }

    /** type is the file's MIME type ("image/jpeg", "video/mp4"); null lets the scanner guess. */
    public void notifyAlbum(String path, String type) {
        // A null path is ignored and no scan starts.
        if (path == null) {
            return;
        }
        // There is no completion listener, and the scan runs asynchronously.
        MediaScannerConnection.scanFile(mContext, new String[]{path}, type == null ? null : new String[]{type}, null);
    }
}
