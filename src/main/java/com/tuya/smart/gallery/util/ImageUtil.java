/*
 * Decodes an image file at full resolution and rotates it for an orientation of 90, 180 or 270
 * degrees. Any other orientation value returns the decoded bitmap unrotated. Returns null when
 * decoding yields nothing or when any exception occurs, such as a missing file.
 */
package com.tuya.smart.gallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {
    @Nullable
    public static Bitmap getPortraitImage(String src, int mOrientation) {
        int angle=0;
        // 270 maps to -90, which ends in the same orientation; every other value leaves angle at
        // 0, so no rotation is done.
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
        BufferedInputStream is =null;
        Bitmap sourceOrOriginBitmap;
        try {
            BitmapFactory.Options options= new BitmapFactory.Options();
            is = new BufferedInputStream(new FileInputStream(src));
            // Default options mean no sampling, so large images are decoded at full size.
            Bitmap tempBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            if (tempBitmap!=null){
                if(angle!=0){
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    sourceOrOriginBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, false);
                    // The source is recycled only when a rotated copy replaces it; the caller owns
                    // whichever bitmap is returned.
                    tempBitmap.recycle();
                    return sourceOrOriginBitmap;
                }
                return tempBitmap;
            }else {
                return null;
            }
        }catch ( Exception e){
            return null;
        }finally {
            try {
                if(is!=null){
                    is.close();
                }
            }catch (IOException e){}
        }
    }
}
