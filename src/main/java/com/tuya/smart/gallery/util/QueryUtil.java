package com.tuya.smart.gallery.util;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection arguments for the gallery's MediaStore queries, in the order of the loaders'
 * placeholders: media types (and for videos the mp4 type and the longest duration in ms), then
 * the bucket when one is chosen ("-1" is the all-media album), then the chosen MIME types.
 */
public class QueryUtil {

    private static final String VIDEO_MIME_TYPE = "video/mp4";

    /** "?,?,?" for three values. */
    public static String genQueryHolder(int size) {
        // A size of zero or less gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /**
     * The argument order must match the loader's placeholders for the same flags. Both Boolean
     * flags are unboxed, so neither may be null.
     */
    public static String[] getSelectionAlbumArgsForeMediaType(Boolean isShowImage, Boolean isShowVideo, String bucketId,
                                                              List<String> selectedTypes, int videoMaxDurationMs) {
        List<String> args = new ArrayList<>();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (isShowImage && !isShowVideo) {
            args.add(image);
        } else if (!isShowImage && isShowVideo) {
            args.add(video);
            args.add(VIDEO_MIME_TYPE);
            args.add(String.valueOf(videoMaxDurationMs));
        } else {
            args.add(image);
            args.add(video);
            args.add(VIDEO_MIME_TYPE);
            args.add(String.valueOf(videoMaxDurationMs));
        }
        // An empty bucket or "-1" adds no argument, so the selection for those must have no bucket
        // placeholder.
        if (!TextUtils.isEmpty(bucketId) && !"-1".equals(bucketId)) {
            args.add(bucketId);
        }
        // For example, images only, bucket "12" and types [image/jpeg] give {"1", "12",
        // "image/jpeg"}.
        if (selectedTypes != null) {
            args.addAll(selectedTypes);
        }
        return args.toArray(new String[0]);
    }
}
