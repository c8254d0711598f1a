/*
 * Builds the bitmap Fresco shows for the image at a URI, applying a rotation when one is
 * requested. The orientation given to the constructor picks the path. A value of zero or less just
 * copies the decoded source pixels. A positive value re-reads the original content through the
 * content resolver, downsamples it to the source bitmap's size and rotates it. The cache key comes
 * only from the URI string. process returns a clone and closes its own working reference, so the
 * caller ends up holding the only reference.
 */
package com.tuya.smart.gallery.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.tuya.smart.api.MicroContext;

import java.io.BufferedInputStream;
import java.io.File;

public class ImageRotateProcessor implements Postprocessor {
    private final Uri mUri;
    private final int mOrientation;
    private CacheKey mCacheKey;

    public ImageRotateProcessor(Uri src, int orientation) {
        mUri = src;
        mOrientation = orientation;
    }

    /**
     * Returns ORIENTATION_NORMAL when the path is empty, when the file does not exist, or when
     * reading EXIF throws. It also returns it when the path matches neither check: the lowercased
     * path ending in "jpg", or the raw path ending in "jpeg".
     */
    private int getImageOrientation(String srcPath) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        if (TextUtils.isEmpty(srcPath)) {
            return  orientation;
        }
        if(srcPath.toLowerCase().endsWith("jpg")||srcPath.endsWith("jpeg")){
            if(!new File(srcPath).exists()){
                return orientation;
            }
            try {
                ExifInterface exif = new ExifInterface(srcPath);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }catch (Exception e){}
        }
        return orientation;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Built lazily, and only once it succeeds; while the URI is null or its string is empty
        // this returns null and the next call tries again.
        if(mCacheKey==null){
            if(mUri!=null&&!TextUtils.isEmpty(mUri.toString())){
                mCacheKey=new SimpleCacheKey(mUri.toString());
            }

        }
        return mCacheKey;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        // Bitmap.getConfig returns null for formats it cannot describe, so Fresco's fallback
        // config is used for the copy target.
        Bitmap.Config config = sourceBitmap.getConfig();
        if (config == null) {
            config = BasePostprocessor.FALLBACK_BITMAP_CONFIGURATION;
        }
        // Same-size target that is the result on every non-rotating path and on any exception; it
        // is released in finally.
        CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), config);
        BufferedInputStream is =null;
        try {
            CloseableReference<Bitmap> sourceOrOriginBitmap;
            if(mOrientation<=0){
                Bitmaps.copyBitmap(bitmapRef.get(), sourceBitmap);
                sourceOrOriginBitmap = CloseableReference.cloneOrNull(bitmapRef);
            }else{
                // Unmapped orientations are used as the rotation angle as-is
                int angle=mOrientation;
                // 270 becomes -90, which gives the same final orientation because rotating by -90
                // degrees equals rotating by 270. Any other positive value, for example 45, is
                // used unchanged.
                switch (mOrientation){
                    case 90:
                        angle= 90;
                        break;
                    case 180:
                        angle= 180;
                        break;
                    case 270:
                        angle= -90;
                        break;
                    default:
                        break;
                }
                // First pass decodes bounds only, filling outWidth and outHeight without
                // allocating pixels; the stream is then closed and reopened for the real decode.
                BitmapFactory.Options options= new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                is = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
                if (bmp!=null){
                    bmp.recycle();
                }
                is.close();
                int actualWidth = options.outWidth;
                int actualHeight = options.outHeight;

                int desiredWidth =sourceBitmap.getWidth();
                int desiredHeight = sourceBitmap.getHeight();
                // Integer ratio of original size to source size. Example: original 4000x3000 and
                // source 1000x750 give max(4, 4) = 4, so the second decode is about 1000x750. A
                // ratio below 1 gives 0, which BitmapFactory treats like 1.
                int scale = Math.max(
                        actualWidth / desiredWidth,
                        actualHeight / desiredHeight);

                options.inSampleSize= scale;
                options.outWidth=sourceBitmap.getWidth();
                options.outHeight=sourceBitmap.getHeight();

                options.inJustDecodeBounds = false;
                is = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                Bitmap tempBitmap = BitmapFactory.decodeStream(is, null, options);
                is.close();
                if (tempBitmap!=null){
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    // Rotating with the matrix yields a new bitmap whose width and height are
                    // swapped for 90 or -90; the platform factory wraps it in a closeable
                    // reference.
                    CloseableReference<Bitmap> rotatedRef = bitmapFactory.createBitmap(Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, false));
                    // The unrotated placeholder is released before bitmapRef is reassigned, so
                    // that reference is not lost.
                    CloseableReference.closeSafely(bitmapRef);
                    bitmapRef = rotatedRef;
                    tempBitmap.recycle();
                    tempBitmap.recycle();
                    sourceOrOriginBitmap = CloseableReference.cloneOrNull(bitmapRef);
                }else{
                    // If the full decode returns null, the result falls back to a plain copy of
                    // the source pixels.
                    Bitmaps.copyBitmap(bitmapRef.get(), sourceBitmap);
                    sourceOrOriginBitmap = CloseableReference.cloneOrNull(bitmapRef);
                }

            }
            return sourceOrOriginBitmap;
        }catch ( Exception e){
            // On a failure such as a stream that cannot be opened, the result is whatever
            // bitmapRef holds at that point, which can still be the empty same-size bitmap.
            return CloseableReference.cloneOrNull(bitmapRef);
        }finally {
            // Runs after the clone for the return value is taken, so the bitmap stays alive
            // through the caller's clone.
            CloseableReference.closeSafely(bitmapRef);
            try {
                if(is!=null){
                    is.close();
                }
            }catch (Exception e){}

        }

    }

    @Override
    public String getName() {
        return "ImageRotate";
    }
}
