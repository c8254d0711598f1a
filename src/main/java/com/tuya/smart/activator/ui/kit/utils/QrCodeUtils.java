/*
 * Turns a string into a square QR-code Bitmap of black modules on a transparent background, using
 * ZXing with UTF-8 text and no quiet zone.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeUtils {

    /**
     * 将字符串转换成二维码的图片
     */
    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        // 生成二维矩阵,编码时指定大小
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        //字符转码格式设置
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);//间距
        // Throws WriterException when the text cannot be encoded, for example when it is too long
        // for any QR version.
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

        // Uses the matrix's own size, which ZXing may make larger than requested when the code has
        // more modules than the requested pixel size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Unset pixels stay 0, which is fully transparent, while set ones become
                    // opaque black. The index is row-major: at width 200, x 3 and y 2 give 2*200+3
                    // = 403.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private QrCodeUtils() {
    }

}
