package com.tuya.smart.panel.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;

/** Photo fixes for the icon picker. */
public final class PhotoBitmapUtils {
    private PhotoBitmapUtils() {
    }

    /**
     * Turns the photo at path upright by its EXIF orientation (writing it back) and returns the
     * path; a photo without rotation, or one that cannot be read, is left as it is.
     */
    public static String amendRotatePhoto(String path, Uri uri, Context context) {
        int degree = 0;
        try {
            // A missing orientation tag counts as normal, so degree stays 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations set a degree; mirrored orientations leave it at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degree = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degree = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degree = 270;
        } catch (IOException e) {
            return path;
        }
        if (degree == 0) {
            return path;
        }
        // An unreadable image file decodes to null, and the photo is then kept.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 turn swaps width and height; filter true smooths the turned pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Overwrites the file at path in place, always as JPEG at quality 90.
        try (FileOutputStream out = new FileOutputStream(path)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return path;
        }
        return path;
    }
}
