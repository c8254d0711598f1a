/*
 * Manages one android.hardware.Camera. openDriver opens it once and binds it to a surface,
 * startPreview and stopPreview toggle the preview, and closeDriver releases the device and resets
 * all state. Call openDriver before startPreview. The flash, size and format setters change one
 * parameter each and do nothing while no camera is open.
 */
package com.tuya.smart.rnplugin.tyrctcameraviewmanager.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens one Camera1 device onto a surface and sets its preview, picture size and flash.
 */
public class CameraManager {

    private final Context mContext;
    /**
     * Null whenever no camera is open; isOpen tests exactly this.
     */
    public Camera camera;
    /**
     * Set only after the surface has been bound, and cleared by closeDriver.
     */
    private boolean mInitialized;
    /**
     * Tracks whether a preview is running, so repeated start or stop calls do not reach the camera
     * twice.
     */
    private boolean mPreviewing;

    public CameraManager(Context context) {
        mContext = context;
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public synchronized void openDriver(SurfaceHolder holder, int cameraId) throws IOException {
        // If a camera is already open, a different cameraId is ignored and only the holder is
        // rebound.
        if (camera == null) {
            camera = Camera.open(cameraId);
            if (camera == null) {
                // A null camera becomes an IOException, so callers handle one checked failure.
                throw new IOException("camera " + cameraId + " could not be opened");
            }
        }
        // If binding the surface throws, the camera stays open but mInitialized keeps its old
        // value.
        camera.setPreviewDisplay(holder);
        mInitialized = true;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Releasing the camera frees the device. The flags are reset even when no camera was
            // open.
            camera.release();
            camera = null;
        }
        mInitialized = false;
        mPreviewing = false;
    }

    public synchronized void startPreview() {
        // For example, two startPreview calls in a row start the preview once.
        if (camera != null && !mPreviewing) {
            camera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && mPreviewing) {
            camera.stopPreview();
            mPreviewing = false;
        }
    }

    public synchronized void stopPreviewCallback() {
        if (camera != null) {
            // Only the frame callback is removed; the preview keeps running.
            camera.setPreviewCallback(null);
        }
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void autoLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        // This is a read-modify-write: the current parameters are read, one value is changed, and
        // all are written back. Camera.setParameters throws a RuntimeException if a value is not
        // supported.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    public void setPreviewSize(int width, int height) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Sizes outside the camera's supported list make setParameters throw.
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
    }

    public void setPictureSize(int width, int height) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(width, height);
        camera.setParameters(parameters);
    }

    public void setPreviewFormat(int format) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(format);
        camera.setParameters(parameters);
    }
}
