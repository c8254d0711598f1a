package com.syteno.stencil.helper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] compressBitmap(Bitmap sourceBitmap, int kilo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality starts at 100 and drops by 10 on each retry while the size exceeds the
        // limit, for example 100, 90, and so on. Once the quality is below 0 the loop stops and
        // the last output is returned, even if it is still over the limit.
        int options = 100;
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //Loop if compressed picture is greater than kilo KB, compress less option at a time
        while (baos.toByteArray().length / 1024 > kilo && options >= 0) {
            baos.reset();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

}
