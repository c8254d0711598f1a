/*
 * Connects host callbacks to an ImagePicker. Activity results are routed by request code, and the
 * storage permission answer either opens the picker or reports a denial. Host destruction releases
 * the picker's upload model. mContext is used only to look up the denial message.
 */
package com.tuya.smart.jsbridge.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.PermissionListener;

public class ImageUploadCallBack implements PermissionListener, ActivityEventListener, LifecycleEventListener {

    private Context mContext;

    private ImagePicker mImagePicker;

    public ImageUploadCallBack(ImagePicker imagePicker, Context context) {
        mImagePicker = imagePicker;
        mContext = context;
    }

    /**
     * Codes 3 and 4 (crop and album) go to uploadImage and 5 goes to sendImage; any other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相册选择
        if (ImagePicker.REQUEST_IMAGE_CROP_CODE == requestCode
                || ImagePicker.REQUEST_IMAGE_CODE == requestCode) {
            mImagePicker.uploadImage(data, resultCode);
        } else if (ImagePicker.REQUEST_IMAGE_ORIGIN_CODE == requestCode) {
            mImagePicker.sendImage(data, resultCode);
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are not handled here; the method returns true on every path.
        if (requestCode != ImagePicker.REQUEST_PERMISSION_CODE) {
            return true;
        }
        // Only the read-storage entry matters: a grant opens the picker, and a refusal sends
        // PERMISSION_DENY with the storage tip text. If that permission is absent from the array,
        // nothing is reported.
        for (int i = 0; i < permissions.length; i++) {
            // 相册/文件读写
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (mImagePicker != null) {
                        mImagePicker.selectSingleImage();
                    }
                } else {
                    if (mImagePicker != null) {
                        mImagePicker.uploadFailCallBack(ImagePicker.PERMISSION_DENY, mContext.getString(R.string.ty_permission_tip_write_storage));
                    }
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    /**
     * Frees the picker's upload model when the host goes away.
     */
    @Override
    public void onHostDestroy() {
        if (null != mImagePicker) {
            mImagePicker.onDestroy();
        }
    }
}
