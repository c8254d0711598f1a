/*
 * Runs the media query in the background and turns its rows into an album list with one row per
 * bucket. It makes two passes over the query result: the first counts the items in each bucket,
 * and the second adds one row for each bucket id the first time that id is seen. That first item
 * is the album's cover, so with the newest-first order that AlbumLoader passes it is the newest
 * item. A leading "all" row with bucket id -1 and the total count comes before the bucket rows,
 * and the two are joined into a MergeCursor.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.tuya.smart.gallery.R;

import java.util.HashMap;
import java.util.HashSet;

public class AlbumLoadCursor extends CursorLoader {
    /**
     * Every output row has these seven string columns in this order. The last two hold the image
     * _id for image covers or the _data path for other covers, and the unused one is left empty.
     */
    private static final String[] COLUMNS = new String[]{"bucket_id", "bucket_display_name", "_count", "media_type", "orientation", "fileColumnsImageId", "fileColumnsVideoUri"};

    public AlbumLoadCursor(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    protected Cursor onLoadInBackground() {
        // CursorLoader's loadInBackground runs the actual query; the rest of this method only
        // reshapes its rows.
        Cursor cursor = super.loadInBackground();

        MatrixCursor matrixCursor = new MatrixCursor(COLUMNS);
        MatrixCursor mediaCursor = new MatrixCursor(COLUMNS);
        HashMap<String, Long> counts = new HashMap<>();

        HashSet<String> bucketIds = new HashSet<>();
        if (null != cursor) {
            // First pass, counting only: rows with bucket ids A, A, B give A=2 and B=1.
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                Long count = counts.get(bucketId);
                if (null != count) {
                    counts.put(bucketId, count + 1);
                } else {
                    counts.put(bucketId, 1L);
                }
            }
            // first row: the "all media" album covering every item
            matrixCursor.addRow(new String[]{"-1", getContext().getResources().getString(R.string.ty_gallery_all_img), String.valueOf(cursor.getCount()), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE), String.valueOf(0), "", ""});

            // moveToFirst rewinds after the counting pass and returns false on an empty result, so
            // then only the "all" row is produced.
            if (cursor.moveToFirst()) {
                do {
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    // Only the first row of each bucket is used, and it supplies the name, count,
                    // type, orientation and cover for the album.
                    if (!bucketIds.contains(bucketId)) {
                        String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        String count = "1";
                        Long countObj = counts.get(bucketId);
                        if (null != countObj) {
                            count = String.valueOf(countObj);
                        }
                        int i = cursor.getInt(cursor.getColumnIndex("media_type"));
                        int orientation = cursor.getInt(cursor.getColumnIndex("orientation"));
                        if (MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE == i) {
                            String imageId = cursor.getString(cursor.getColumnIndex("_id"));
                            mediaCursor.addRow(new String[]{String.valueOf(bucketId), bucketName, count, String.valueOf(i), String.valueOf(orientation), imageId, ""});
                        } else {
                            String videoId = cursor.getString(cursor.getColumnIndex("_data"));
                            mediaCursor.addRow(new String[]{String.valueOf(bucketId), bucketName, count, String.valueOf(i), String.valueOf(orientation),"", videoId});
                        }
                        bucketIds.add(bucketId);
                    }
                } while (cursor.moveToNext());
            }
            // Every needed value has been copied into the matrix cursors, so the source cursor is
            // closed here.
            cursor.close();
        }

        // With a null query result both parts are empty, so even the "all" row is missing.
        return new MergeCursor(new Cursor[]{matrixCursor, mediaCursor});
    }
}
