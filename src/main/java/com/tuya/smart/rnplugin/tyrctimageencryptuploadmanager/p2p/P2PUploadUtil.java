/*
 * Helpers for the P2P upload flow. They turn a batch offset into a percentage and record finished
 * transfers as history rows through DBManager. They also build and remove 300 by 300 thumbnails
 * under the app's external "Image" directory, delete files, compare history entries by calendar
 * day and title, and resolve a content URI to a file path. Thumbnails are named "thumb_" plus the
 * source file's name, and both creation and deletion depend on that naming.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.p2p;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class P2PUploadUtil {
    private static final int THUMB_IMAGE_WIDTH = 300;

    private static final int THUMB_IMAGE_HEIGHT = 300;

    /**
     * Rounds current / size to two decimals before scaling: for example, 150 / 200 = 0.75 formats
     * as ".75" and gives 75. Locale.US keeps '.' as the decimal point so parseDouble can read the
     * text on devices whose locale uses a comma.
     */
    public static int getProgress(int current, int size) {
        String fileSize0 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(current / (size * 1.0f));
        return (int) (Double.parseDouble(fileSize0) * 100);
    }


    public static void saveVideoFileInDb(VideoBean bean, File file, String deviceId) {
        //数据库保存
        DBManager.HistoryInfo info = new DBManager.HistoryInfo();
        info.type = DBManager.HistoryInfo.TYPE_VIDEO;
        File videoThumbPath = new File(bean.getVideoThumb().getVideoThumbUriToPath());
        info.thumbPath = Uri.fromFile(videoThumbPath).toString();
        long currentTimeMillis = System.currentTimeMillis();
        info.timestamp = currentTimeMillis;
        info.path = Uri.fromFile(file).toString();
        info.size = bean.getSize();
        info.duration = bean.getDuration();
        info.width = bean.getVideoWidth();
        info.height = bean.getVideoHeight();
        info.deviceId = deviceId;
        info.title = bean.getName();
        DBManager.getInstance().insert(info);
    }

    /**
     * Returns the new row's id as text, found by reading back the row with the timestamp just
     * written, or "" when that lookup finds nothing. For images, width, height and duration stay
     * 0, and thumbPath stays null when no thumbnail was made.
     */
    public static String saveImageFileInDb(ReactApplicationContext context, ImageOldBean bean, File file, String deviceId) {
        DBManager.HistoryInfo info = new DBManager.HistoryInfo();
        info.type = DBManager.HistoryInfo.TYPE_IMAGE;
        final String thumbFilePaths = saveThumbImage(context, file);
        if (!TextUtils.isEmpty(thumbFilePaths))
            info.thumbPath = Uri.fromFile(new File(thumbFilePaths)).toString();
        long currentTimeMillis = System.currentTimeMillis();
        info.timestamp = currentTimeMillis;
        info.path = Uri.fromFile(file).toString();
        info.size = bean.fileSize;
        info.title = bean.title;
        info.deviceId= deviceId;
        DBManager.getInstance().insert(info);
        DBManager.HistoryInfo item = DBManager.getInstance()
                .getUploadHistoryByTime(String.valueOf(currentTimeMillis));
        if (item != null) {
            return String.valueOf(item.id);
        }
        return "";
    }


    /**
     * @return 缩略图路径，目录不存在时为空串
     */
    private static String saveThumbImage(ReactApplicationContext context, File file) {
        // Also returns "" when decoding gives no thumbnail. Otherwise the path is returned even if
        // saveFile failed, because saveFile only prints its errors.
        String thumbFilePath = "";
        File dirFile = context.getExternalFilesDir("Image");
        if (dirFile.exists()) {
            final Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
            // extractThumbnail scales the image and crops its center to exactly 300 by 300.
            Bitmap target = ThumbnailUtils.extractThumbnail(source, THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT);
            if (target == null) {
                return thumbFilePath;
            }
            thumbFilePath = dirFile.getAbsolutePath() + "/thumb_" + file.getName();
            saveFile(target, thumbFilePath);
            target.recycle();
        }
        return thumbFilePath;
    }

    private static void saveFile(Bitmap bm, String path) {
        FileOutputStream fos = null;
        try {
            Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
            // The format follows the target name, which copies the source name: ".png" gives PNG,
            // and any other name gives JPEG.
            if (path.toLowerCase().endsWith(".png"))
                fmt = Bitmap.CompressFormat.PNG;
            File myCaptureFile = new File(path);
            fos = new FileOutputStream(myCaptureFile);
            bm.compress(fmt, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when compress or flush threw before the close in the try block.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the same "thumb_" path that saveThumbImage uses. Returns true only when that file
     * existed and was deleted.
     */
    public static boolean deleteThumbImage(ReactApplicationContext context, File file) {
        boolean res = false;
        File dirFile = context.getExternalFilesDir("Image");
        if (dirFile.exists()) {
            String thumbFilePath = dirFile.getAbsolutePath() + "/thumb_" + file.getName();
            File thumbFile = new File(thumbFilePath);
            if (thumbFile.isFile() && thumbFile.exists()) {
                res = thumbFile.delete();
            }
        }
        return res;
    }

    /**
     * A null or empty path, a directory or a missing file all give false.
     */
    public static boolean deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                return file.delete();
            }
        }
        return false;
    }


    /**
     * Calendar.getInstance uses the device's default time zone, so 23:59 and 00:01 of the next
     * local day do not match even though they are two minutes apart. Titles are compared with
     * TextUtils.equals, so two null titles match.
     */
    public static boolean isSameDayAndTitle(DBManager.HistoryInfo lastEntity, DBManager.HistoryInfo entity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastEntity.timestamp);
        int lastYear = calendar.get(Calendar.YEAR);
        int lastDay = calendar.get(Calendar.MONTH);
        int lastDayTime = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(entity.timestamp);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.MONTH);
        int dayTime = calendar.get(Calendar.DAY_OF_MONTH);

        return lastYear == year && lastDay == day && lastDayTime == dayTime && TextUtils.equals(lastEntity.title, entity.title);
    }

    /**
     * Reads MediaStore.Images.Media.DATA from the first row. Returns null when the resolver gives
     * no cursor or no rows, and closes any cursor it gets.
     */
    protected static String getImagePath(ReactApplicationContext context, Uri uri) {
        String selection = null;
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


}
