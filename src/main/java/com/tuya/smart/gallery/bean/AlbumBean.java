/*
 * Turns the cursor's current row into an album entry by reading each column by name. The cover
 * becomes a content URI when the row carries an image id and a file URI when it carries a video
 * path; a row may fill either, both or neither. The item count stays a string, as the cursor holds
 * it.
 */
package com.tuya.smart.gallery.bean;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * One album row of the album list (a row of AlbumLoadCursor): the bucket, its name, how many
 * items it holds, and its cover (an image id or a video path).
 */
public class AlbumBean {
    private String bucketId;
    private String bucketDisplayName;
    private String count;
    private int mediaType;
    private int orientation;
    private Uri imgUri;
    private Uri videoUri;

    /**
     * Reads only the row the cursor stands on; moving the cursor is left to the caller.
     */
    public static AlbumBean valueOf(Cursor cursor) {
        AlbumBean bean = new AlbumBean();
        bean.bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
        bean.bucketDisplayName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
        bean.count = cursor.getString(cursor.getColumnIndex("_count"));
        bean.mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
        bean.orientation = cursor.getInt(cursor.getColumnIndex("orientation"));
        String imageId = cursor.getString(cursor.getColumnIndex("fileColumnsImageId"));
        if (!TextUtils.isEmpty(imageId)) {
            // The image id is parsed as a long and appended to the external images collection,
            // e.g. id 42 gives that collection's URI ending in /42.
            bean.imgUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(imageId));
        }
        String videoPath = cursor.getString(cursor.getColumnIndex("fileColumnsVideoUri"));
        if (!TextUtils.isEmpty(videoPath)) {
            bean.videoUri = Uri.fromFile(new File(videoPath));
        }
        return bean;
    }

    public String getBucketId() { return bucketId; }
    public String getBucketDisplayName() { return bucketDisplayName; }
    public String getCount() { return count; }
    public int getMediaType() { return mediaType; }
    public int getOrientation() { return orientation; }
    public Uri getImgUri() { return imgUri; }
    public Uri getVideoUri() { return videoUri; }
}
