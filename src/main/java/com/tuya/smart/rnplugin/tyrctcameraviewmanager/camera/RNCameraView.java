/*
 * A SurfaceView that shows a preview from the phone's own camera through CameraManager and takes
 * still photos for React Native callers. The setters for camera type, flash mode and picture size
 * only store a value and post to a LiveData. Its observer, bound to the host activity's lifecycle,
 * then reopens the camera on this view's surface, applies flash and size, and starts preview.
 * Surface creation posts the same signal, and surface destruction stops preview, turns off the
 * light and closes the driver. takePhoto queues callbacks, and the picture callback serves them
 * one at a time, saving each rotated JPEG under the external cache and answering with its file
 * URI.
 */
package com.tuya.smart.rnplugin.tyrctcameraviewmanager.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RNCameraView extends SurfaceView {
    /**
     * A size string such as "1280x720"; only the four strings matched in the observer change
     * sizes, and any other non-empty value leaves the current sizes in place.
     */
    private String pictureSize;
    /**
     * A change signal whose value is ignored, because the observer reapplies every current
     * setting. postValue coalesces posts made before the main thread runs, so several setters
     * called in a row cause one reapply. The observer only runs while the activity is started.
     */
    private final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
    /**
     * Stays -1 until setType runs, and the observer does not reopen the camera until then. It is 0
     * for the back camera or any unrecognized type and 1 for the front camera.
     */
    private int cameraId = -1;
    /**
     * Callbacks of photo requests in arrival order; index 0 is the request that the outstanding
     * takePicture will answer.
     */
    private ArrayList<Callback> pictureQueue = new ArrayList<>();
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // The back camera (id 0) is turned 90 degrees, and any other id, such as the front
                // camera (1), is turned -90.
                bitmap = rotateBitmap(bitmap, cameraId == 0 ? 90 : -90);
                File file = saveBitmap(bitmap);
                // Camera.takePicture stops the preview, so it is restarted here before the next
                // queued shot can be taken.
                camera.startPreview();
                if (file != null) {
                    Uri uri = Uri.fromFile(file);
                    String s = uri.toString();
                    WritableMap result = Arguments.createMap();
                    result.putString("url", s);
                    // If saving throws, the catch below clears the flag and fails the pending
                    // requests.
                    isTaking.getAndSet(false);
                    // The head of the queue is the request this picture answers; it is removed
                    // before invoking so the size check below sees only the waiting requests.
                    Callback c = pictureQueue.get(0);
                    if (c != null) {
                        pictureQueue.remove(c);
                        c.invoke(result);
                    }
                    // take the next queued picture, if any
                    if (pictureQueue.size() > 0) {
                        isTaking.getAndSet(true);
                        cameraManager.getCamera().takePicture(null, null, pictureCallback);
                    }
                }
            } catch (Exception e) {
                // Any failure in decoding, rotating, saving or restarting fails every queued
                // request with E_TAKE_PICTURE_FAILED; String.valueOf turns a null message into
                // "null".
                isTaking.set(false);
                while (!pictureQueue.isEmpty()) {
                    Callback pending = pictureQueue.remove(0);
                    if (pending != null) {
                        pending.invoke("E_TAKE_PICTURE_FAILED", String.valueOf(e.getMessage()));
                    }
                }
            }
        }

    };

    /**
     * Returns a new bitmap rotated about its bounds, with width and height swapped for ±90, so
     * 1920x1080 becomes 1080x1920. On any exception, including a null input, the input is returned
     * unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // 创造一个新的Matrix对象
        Matrix m = new Matrix();
        // 设置旋转的参数
        m.postRotate(rotate);
        try {
            // 创造一个旋转后的新的Bitmap
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    m, true);
        } catch (Exception ex) {
        }
        return bitmap;
    }

    @Nullable
    private File saveBitmap(Bitmap bitmap) {
        // The path is external cache/temp/<millis>.jpg at JPEG quality 100. getExternalCacheDir
        // returns null when external storage is unavailable, and that exception, thrown outside
        // the try, reaches the picture callback's catch.
        File pictureDir = new File(getContext().getExternalCacheDir().getAbsolutePath() + File.separator + "temp");
        if (!pictureDir.exists()) {
            pictureDir.mkdir();
        }
        String path = pictureDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = null;
        try {
            file = new File(path);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return file;
    }

    public int getCameraId() {
        return cameraId;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private CameraManager cameraManager;

    /**
     * Returns false whenever cameraManager is null, which is the case when camera permission was
     * missing at construction or this view was built with the attrs constructor.
     */
    public boolean isCameraOpen() {
        if (cameraManager != null) {
            return cameraManager.isOpen();
        }
        return false;
    }

    /**
     * This constructor creates no CameraManager and registers no callbacks, so takePhoto fails at
     * once and the camera never opens.
     */
    public RNCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fixed sizes that the pictureSize strings select; p228 holds the 352x288 entry.
     */
    public static final Point p1080 = new Point(1920, 1080);
    public static final Point p720 = new Point(1280, 720);
    public static final Point p480 = new Point(640, 480);
    public static final Point p228 = new Point(352, 288);


    /**
     * Requires an exact width and height match; a null or empty list gives false.
     */
    public boolean checkSize(int width, int height, List<Camera.Size> sizeList) {
        if (sizeList != null && !sizeList.isEmpty()) {
            for (Camera.Size size : sizeList) {
                if (size.width == width && size.height == height) {
                    return true;
                }
            }
        }
        return false;
    }

    public RNCameraView(Context context) {
        super(context);
        // Permission is checked only here, so granting it after the view is built does not give
        // this view a camera.
        int permissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            cameraManager = new CameraManager(context);
            // getContext() must be a ThemedReactContext or the cast throws. If the current
            // activity is not a LifecycleOwner, no observer exists and posted signals never open
            // the camera.
            if (((ThemedReactContext) getContext()).getCurrentActivity() instanceof LifecycleOwner) {
                liveData.observe(((LifecycleOwner) ((ThemedReactContext) getContext()).getCurrentActivity()), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (cameraManager == null) {
                            return;
                        }
                        // Each signal fully closes the driver and reopens it on this view's holder
                        // with the current id, which is how a front/back switch takes effect; an
                        // IOException is only printed.
                        if (cameraId != -1) {
                            try {
                                cameraManager.stopPreviewCallback();
                                cameraManager.stopPreview();
                                cameraManager.closeDriver();
                                cameraManager.openDriver(getHolder(), cameraId);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // "on" and "auto" apply only to the back camera (id 0), "off" applies to
                        // any camera, and other strings are ignored; isInitialized guards against
                        // a failed open.
                        if (!TextUtils.isEmpty(flashMode) && cameraManager.isInitialized()) {
                            if ("on".equals(flashMode) && cameraId == 0) {
                                cameraManager.openLight();
                            } else if ("off".equals(flashMode)) {
                                cameraManager.offLight();
                            } else if ("auto".equals(flashMode) && cameraId == 0) {
                                cameraManager.autoLight();
                            }
                        }
                        // A size is applied only if it appears in both the supported picture list
                        // and the supported preview list. For example, "1280x720" is skipped when
                        // preview lacks 1280x720, yet the format change and the preview start
                        // below still run. All of this happens only when pictureSize is non-empty.
                        if (!TextUtils.isEmpty(pictureSize) && cameraManager.isInitialized()) {
                            List<Camera.Size> pictureSizes = cameraManager.getCamera().getParameters().getSupportedPictureSizes();
                            List<Camera.Size> previewSizes = cameraManager.getCamera().getParameters().getSupportedPreviewSizes();
                            if ("1920x1080".equals(pictureSize) && checkSize(p1080.x, p1080.y, pictureSizes) && checkSize(p1080.x, p1080.y, previewSizes)) {
                                cameraManager.setPreviewSize(p1080.x, p1080.y);
                                cameraManager.setPictureSize(p1080.x, p1080.y);
                            } else if ("1280x720".equals(pictureSize) && checkSize(p720.x, p720.y, pictureSizes) && checkSize(p720.x, p720.y, previewSizes)) {
                                cameraManager.setPreviewSize(p720.x, p720.y);
                                cameraManager.setPictureSize(p720.x, p720.y);
                            } else if ("640x480".equals(pictureSize) && checkSize(p480.x, p480.y, pictureSizes) && checkSize(p480.x, p480.y, previewSizes)) {
                                cameraManager.setPreviewSize(p480.x, p480.y);
                                cameraManager.setPictureSize(p480.x, p480.y);
                            } else if ("352x288".equals(pictureSize) && checkSize(p228.x, p228.y, pictureSizes) && checkSize(p228.x, p228.y, previewSizes)) {
                                cameraManager.setPreviewSize(p228.x, p228.y);
                                cameraManager.setPictureSize(p228.x, p228.y);
                            }
                            try {
                                // A device that rejects YV12 only prints the error, and preview
                                // starts with the previous format.
                                cameraManager.setPreviewFormat(ImageFormat.YV12);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            cameraManager.startPreview();
                            for (Camera.Size size : cameraManager.camera.getParameters().getSupportedPreviewSizes()) {
                                L.e("preview", size.width + " " + size.height);
                            }
                            for (Camera.Size size : cameraManager.camera.getParameters().getSupportedPictureSizes()) {
                                L.e("picture", size.width + " " + size.height);
                            }
                        }
                    }
                });
            }
            getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Opening needs the holder's surface, so its creation triggers the first full
                    // reapply of settings.
                    liveData.postValue(true);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Releases the camera when the surface goes away; the next surfaceCreated
                    // reopens it through the observer with the stored settings.
                    if (cameraManager != null) {
                        cameraManager.stopPreviewCallback();
                        cameraManager.stopPreview();
                        cameraManager.offLight();
                        cameraManager.closeDriver();
                    }
                }
            });
        }
    }


    private String flashMode;

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
        liveData.postValue(true);
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
        liveData.postValue(true);
    }

    /**
     * Any type other than "front", null included, selects id 0.
     */
    public void setType(String type) {
        cameraId = 0;
        if ("back".equals(type)) {
            cameraId = 0;
        } else if ("front".equals(type)) {
            cameraId = 1;
        }
        liveData.postValue(true);
    }

    /**
     * True while a takePicture call is outstanding; it is cleared before each callback is answered
     * and set again when a queued request starts its shot.
     */
    private final AtomicBoolean isTaking = new AtomicBoolean();

    /**
     * A request made during a shot only joins the queue, and the picture callback starts it later;
     * otherwise the request is queued and the shot starts now. On success the callback gets a map
     * with "url"; on failure it gets an error code and a message.
     */
    public void takePhoto(Callback c) {
        if (cameraManager == null) {
            c.invoke("E_TAKE_PICTURE_FAILED", "cameraManager is null");
            return;
        }
        if (isTaking.get()) {
            pictureQueue.add(c);
        } else {
            pictureQueue.add(c);
            cameraManager.getCamera().takePicture(null, null, pictureCallback);
        }
        isTaking.getAndSet(true);
    }
}
