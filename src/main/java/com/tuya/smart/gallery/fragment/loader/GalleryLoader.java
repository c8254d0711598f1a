/*
 * Loader callbacks for the media grid of one album. They use the same show flags and MIME filter
 * as the album list, plus a bucket id. A bucket id of "-1" or an empty one means the all-media
 * album, so no bucket_id clause is added. getQueryString picks one of six selections from the
 * flags and whether a bucket is given. A plain CursorLoader runs the query, and its rows go
 * straight into the GalleryAdapter without being reshaped.
 */
package com.tuya.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.adapter.GalleryAdapter;
import com.tuya.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

/**
 * 图库加载数据
 */
public class GalleryLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Newest items first, the same order the album list uses.
     */
    private static final String ORDER_BY = "datetaken DESC";

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String SELECTION_ALL =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + ")"
                    + ")"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * SELECTION_ALL plus a trailing bucket_id placeholder, so the bucket argument comes after the
     * duration argument and before any MIME list values.
     */
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + ")"
                    + ")"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0"
                    + " AND " + "bucket_id" + "=?";

    private static final String SELECTION_JUST_IMAGE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";
    /**
     * Image-only selection limited to one bucket; the bucket id is its second argument.
     */
    private static final String SELECTION_JUST_IMAGE_WITH_BUCKET_ID =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0"
                    + " AND " + "bucket_id" + "=?";

    private static final String SELECTION_JUST_VIDEO =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";
    /**
     * Video-only selection limited to one bucket; the bucket id comes after type, MIME type and
     * duration.
     */
    private static final String SELECTION_JUST_VIDEO_WITH_BUCKET_ID =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0"
                    + " AND " + "bucket_id" + "=?";

    private GalleryAdapter mGalleryAdapter;
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;
    /**
     * Bucket whose items are listed; "-1", as in the album list's "all" row, or an empty value
     * means every bucket.
     */
    private String mBuckId;
    private Context mContext;
    private int mVideoMaxLength;
    private ArrayList<String> mImageSelectedTypes;

    public GalleryLoader(Context context, String buckId, ArrayList<String> imageSelectedTypes, GalleryAdapter galleryAdapter,
                         int videoMaxLength, Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mBuckId = buckId;
        mImageSelectedTypes = imageSelectedTypes;
        mGalleryAdapter = galleryAdapter;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    /**
     * Static so the same selection can be built without a loader instance. The flag pair picks
     * images only, videos only, or both, and the bucket id picks the filtered or unfiltered form,
     * e.g. (true, false, "123") gives SELECTION_JUST_IMAGE_WITH_BUCKET_ID.
     */
    public static String getQueryString(String buckId, ArrayList<String> imageSelectedTypes, Boolean isShowImage, Boolean isShowVideo) {
        String queryString = SELECTION_ALL;
        if (isShowImage && !isShowVideo) {
            if ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) {
                queryString = SELECTION_JUST_IMAGE;
            } else {
                queryString = SELECTION_JUST_IMAGE_WITH_BUCKET_ID;
            }
        } else if (!isShowImage && isShowVideo) {
            if ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) {
                queryString = SELECTION_JUST_VIDEO;
            } else {
                queryString = SELECTION_JUST_VIDEO_WITH_BUCKET_ID;
            }
        } else {
            // Both flags equal, whether both true or both false, use the mixed image-and-video
            // selection.
            if ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) {
                queryString = SELECTION_ALL;
            } else {
                queryString = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
            }
        }
        // A null or empty type list adds no MIME filter; otherwise one placeholder per type is
        // appended at the end.
        if (imageSelectedTypes != null && imageSelectedTypes.size() != 0) {
            queryString += String.format(" AND " + MediaStore.Files.FileColumns.MIME_TYPE
                    + " IN (%s)", QueryUtil.genQueryHolder(imageSelectedTypes.size()));
        }
        return queryString;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String queryString = getQueryString(mBuckId, mImageSelectedTypes, mIsShowImage, mIsShowVideo);

        // QueryUtil gets the same flags, bucket id and type list, and its argument array has to
        // line up with the placeholders chosen above; the duration limit goes from seconds to
        // milliseconds, e.g. 30 → 30000.
        return new CursorLoader(mContext, QUERY_URI, null, queryString,
                QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, mBuckId, mImageSelectedTypes, mVideoMaxLength * 1000), ORDER_BY);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {

        // The adapter takes the finished cursor, e.g. when a new bucket's load completes.
        mGalleryAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // On reset the adapter gets null so it stops using the loader's cursor.
        mGalleryAdapter.swapCursor(null);
    }
}
