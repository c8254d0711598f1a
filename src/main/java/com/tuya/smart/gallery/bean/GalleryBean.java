/*
 * Holds one MediaStore.Files row of the gallery. valueOf copies the cursor's current row (id,
 * media type, MIME type, file path, orientation, duration) into a new bean, and the getters and
 * URI helpers read it back. The cursor must already sit on the wanted row, as the adapters'
 * moveToPosition calls ensure.
 */
package com.tuya.smart.gallery.bean;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * One image or video of the gallery grid (a MediaStore.Files row).
 */
public class GalleryBean {
    private long id;
    private int mediaType;
    private String mimeType;
    private String path;
    private int orientation;
    private long duration;

    /**
     * Reads by column name, so the projection's column order does not matter.
     */
    public static GalleryBean valueOf(Cursor cursor) {
        GalleryBean bean = new GalleryBean();
        bean.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        bean.mediaType = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
        bean.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
        bean.path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        int orientationIndex = cursor.getColumnIndex("orientation");
        // getColumnIndex gives -1 for a column the query did not select, so a missing orientation
        // or duration becomes 0 instead of being read.
        bean.orientation = orientationIndex < 0 ? 0 : cursor.getInt(orientationIndex);
        int durationIndex = cursor.getColumnIndex("duration");
        bean.duration = durationIndex < 0 ? 0 : cursor.getLong(durationIndex);
        return bean;
    }

    public long getId() { return id; }
    public int getMediaType() { return mediaType; }
    public String getMimeType() { return mimeType; }
    public String getPath() { return path; }
    public int getOrientation() { return orientation; }
    public long getDuration() { return duration; }

    public boolean isVideo() {
        return mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    public Uri getImgUri() {
        // Always builds an Images content URI from the row id, whatever the media type.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public Uri getVideoUri() {
        return path == null ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id) : Uri.fromFile(new File(path));
    }
}
