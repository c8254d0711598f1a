// Stand-in for Fresco's native bitmap helper (com.facebook.imagepipeline.nativecode, a native library that
// does not load on a JVM): the copy is done with a Canvas.
package com.facebook.imagepipeline.nativecode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Bitmaps {

    /** Copies the pixels of src into dest (same size and config). */
    public static void copyBitmap(Bitmap dest, Bitmap src) {
        // Fresco checks size and config first; this stub does not.
        new Canvas(dest).drawBitmap(src, 0, 0, null);
    }
}
