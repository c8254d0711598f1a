/*
 * Loader callbacks for the album list. They choose a MediaStore selection from the show-image and
 * show-video flags and can add a MIME-type filter. They then create an AlbumLoadCursor over the
 * external Files table, ordered by date taken newest first. Each finished cursor is swapped into
 * the AlbumListAdapter, and on reset the adapter gets null.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.tuya.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String BUCKET_ORDER_BY = "datetaken DESC";

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    /**
     * Any image, or a video with one given MIME type shorter than a given duration, with non-zero
     * size in both cases. Positional placeholders mean the arguments must come in this order:
     * image type, video type, MIME type, duration.
     */
    private static final String SELECTION_ALL =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + ")"
                    + ")"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_IMAGE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_VIDEO =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private Context mContext;
    private AlbumListAdapter mAlbumAdapter;
    /**
     * Boxed flags: a null value would throw NullPointerException when getSelect unboxes it.
     */
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;
    private int mVideoMaxLength;
    private ArrayList<String> mSelectedTypes;


    public AlbumLoader(Context context, AlbumListAdapter albumAdapter, ArrayList<String> selectedTypes, int videoMaxLength, Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mAlbumAdapter = albumAdapter;
        mSelectedTypes = selectedTypes;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    private String getSelect() {
        String select = SELECTION_ALL;
        // Both flags true or both false fall through to SELECTION_ALL.
        if (mIsShowImage && !mIsShowVideo) {
            select = SELECTION_JUST_IMAGE;
        } else if (!mIsShowImage && mIsShowVideo) {
            select = SELECTION_JUST_VIDEO;
        } else {
            select = SELECTION_ALL;
        }
        if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
            // The MIME list is appended after the base clause, so its values must follow the base
            // arguments; genQueryHolder supplies one placeholder for each selected type.
            select += String.format(" AND " + MediaStore.Files.FileColumns.MIME_TYPE
                    + " IN (%s)", QueryUtil.genQueryHolder(mSelectedTypes.size()));
        }
        return select;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The seconds limit becomes milliseconds, e.g. 60 × 1000 = 60000, to compare with the
        // MediaStore duration. The bucket id is null because the album list covers all buckets.
        return new AlbumLoadCursor(mContext, QUERY_URI, null, getSelect(), QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, null, mSelectedTypes, mVideoMaxLength * 1000), BUCKET_ORDER_BY);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {

        // The adapter takes the cursor that the loader produced.
        mAlbumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Passing null makes the adapter drop its reference before the loader's cursor goes away.
        mAlbumAdapter.swapCursor(null);
    }

}
