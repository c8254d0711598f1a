/*
 * Copies a local image or video file into the device's shared media store. The flow first inserts
 * a metadata row to get a content Uri, then streams the file's bytes into that Uri, optionally
 * deletes the source, broadcasts a scan request and finally queries the stored file path back.
 * Each early exit or failure returns the caller's original srcPath, so callers can always use the
 * result as a path. All resolver and broadcast work goes through the application context from
 * MicroContext.
 */
package com.syteno.stencil.helper;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlbumUtils {

    private AlbumUtils() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily under the JVM's class-initialisation guarantee.
     */
    private static class SingletonHolder {
        private final static AlbumUtils instance = new AlbumUtils();
    }

    public static AlbumUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Shorthand for insertMedia with deleteSource set to true.
     */
    public String insertMediaDeletingSource(String srcPath, String type) {
        return insertMedia(srcPath, type, true);
    }

    /**
     * 往媒体资源库插入数据
     *
     * @param srcPath      资源路径
     * @param type         媒体类型
     * @param deleteSource 是否删除原文件
     * @return 媒体所在资源路径
     */
    public String insertMedia(String srcPath, String type, boolean deleteSource) {
        // An empty path comes back unchanged. So does a bare file name such as "a.jpg", whose
        // getParent is null.
        if (TextUtils.isEmpty(srcPath)) {
            return srcPath;
        }

        File file = new File(srcPath);
        String parentDir = file.getParent();
        if (TextUtils.isEmpty(parentDir)) {
            return srcPath;
        }

        Uri uri = null;
        // Only MIME types beginning with "image/" or "video/" are inserted. Anything else, for
        // example "audio/mpeg", leaves uri null and returns srcPath.
        if (type.startsWith("image/")) {
            uri = insertImage(file, type);
        } else if (type.startsWith("video/")) {
            uri = insertVideo(file, type);
        }

        if (uri == null) {
            return srcPath;
        }

        // The source is deleted only after its bytes were fully copied. If the copy fails, the
        // original file is kept and srcPath is returned.
        if (copyFileToUri(srcPath, uri)) {
            L.d("Stencil-AlbumUtils", "insert media into mediaStore success");
            if (deleteSource) {
                boolean delete = file.delete();
                if (delete) {
                    L.d("Stencil-AlbumUtils", "delete srcFile success");
                }
            }
            scanMediaFile(uri);
            // The result may be null if the cursor query yields nothing.
            return getFilePathFromUri(uri);
        }

        L.d("Stencil-AlbumUtils", "insert media into mediaStore fail");
        return srcPath;
    }

    @Nullable
    private String getFilePathFromUri(Uri uri) {
        Application application = MicroContext.getApplication();
        String filePathColumn[] = {MediaStore.Images.Media.DATA};
        // loadInBackground runs the query synchronously on the calling thread, so this call blocks
        // until the resolver answers.
        Cursor cursor = new CursorLoader(application, uri, filePathColumn, null, null, null).loadInBackground();

        if (cursor == null) {
            return null;
        }

        int cIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the DATA column of the first row only.
        cursor.moveToFirst();
        String path = cursor.getString(cIdx);
        cursor.close();
        return path;
    }

    private Uri insertImage(File srcFile, String type) {
        ContentResolver context = MicroContext.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, srcFile.getName());
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, srcFile.getName());
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, srcFile.lastModified());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, type);

        return context.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private Uri insertVideo(File srcFile, String type) {
        ContentResolver context = MicroContext.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, srcFile.getName());
        values.put(MediaStore.Video.VideoColumns.DESCRIPTION, srcFile.getName());
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, srcFile.lastModified());
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, type);

        return context.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void scanMediaFile(Uri mediaFileUri) {
        Intent mediaScanIntent;
        // From KitKat on, a single-file scan action is broadcast. Older releases fall back to the
        // media-mounted action for the same Uri.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mediaFileUri);
        } else {
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, mediaFileUri);
        }
        MicroContext.getApplication().sendBroadcast(mediaScanIntent);

    }

    private boolean copyFileToUri(final String inputPath, final Uri destUri) {
        if (destUri == null) {
            return false;
        }

        ContentResolver contentResolver = MicroContext
                .getApplication().getContentResolver();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // The destination stream is opened before the source is checked. A missing input file
            // or any exception during the copy yields false.
            outputStream = contentResolver.openOutputStream(destUri);
            if (outputStream == null) {
                return false;
            }
            File inputFile = new File(inputPath);
            if (!inputFile.exists()) {
                return false;
            }
            inputStream = new FileInputStream(inputFile);
            return copyStream(outputStream, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean copyStream(OutputStream outputStream, InputStream inputStream) {
        if (outputStream == null || inputStream == null) {
            return false;
        }
        // Data moves in 1444-byte chunks, and each chunk is flushed before the next read.
        byte buffer[] = new byte[1444];
        int chars;
        try {
            while ((chars = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, chars);
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also true for an empty source file, since the loop simply ends at once. Both streams are
        // already closed here by the finally block.
        return true;
    }
}
