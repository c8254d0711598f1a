/*
 * Lets a hybrid web page pick one image and returns it through a completion handler, either as raw
 * bytes or, after upload, as a cloud key. selectSingleImage opens a chooser and launches either
 * the crop screen or the system picker with mRequestCode. ImageUploadCallBack routes the activity
 * result to uploadImage or sendImage by request code. uploadImage decodes a cropped or downsampled
 * bitmap and either returns its JPEG bytes or hands it to processAndUploadImage, which saves it to
 * cache on an IO thread and uploads it. Outcomes reach the page through mHandle.complete via the
 * shared response helpers.
 */
package com.tuya.smart.jsbridge.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.facebook.common.internal.ByteStreams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.multimedia.crop.ImageLoader;
import com.tuya.smart.rpc.model.UploadFileModel;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImagePicker {

    /**
     * Request code that ImageUploadCallBack expects for the storage permission prompt; a grant
     * leads to selectSingleImage and a refusal to the PERMISSION_DENY error code.
     */
    public static final int REQUEST_PERMISSION_CODE = 2;
    // 允许访问存储
    public static final int PERMISSION_DENY = 2002;
    // 打开相册
    public static final int REQUEST_IMAGE_CODE = 4;
    // 打开相册，相册选择后跳入截图页面
    public static final int REQUEST_IMAGE_CROP_CODE = 3;
    // 打开相册，相册选择后将图片原样返回，不做处理
    public static final int REQUEST_IMAGE_ORIGIN_CODE = 5;
    /**
     * Target maximum decode width for uncropped picks; uploadImage doubles the sample size until
     * the width fits.
     */
    public static final int MIN_WIDTH = 512;
    private HybridContext mContext;
    private CompletionHandler<Object> mHandle;
    private String mBizCode;
    /**
     * Chooses the crop screen over the plain picker and, in uploadImage, decides where the bitmap
     * is read from.
     */
    private boolean mNeedCrop;
    /**
     * When set, each response is sent as the text JSON.stringify(<json>) instead of the bare JSON
     * string.
     */
    private boolean mNeedStringify;

    /**
     * When set, uploadImage returns the JPEG bytes directly instead of uploading.
     */
    private boolean mIsOrigin;
    /**
     * Passed to startActivityForResult. ImageUploadCallBack routes results by it: 3 or 4 lead to
     * uploadImage, 5 to sendImage.
     */
    private int mRequestCode;
    private int mUserCancelCode;
    /**
     * File name set when the crop screen is launched and reused in uploadImage to rebuild the same
     * content URI, so both calls must happen on the same instance.
     */
    private String mPickName;

    private UploadFileModel mUploadFileModel;

    /**
     * Only stores the arguments and creates the upload model; no UI or I/O happens until
     * selectSingleImage or a result method runs.
     */
    public ImagePicker(HybridContext activity,
                       int requestCode, String bizCode,
                       boolean needCrop, boolean needStringify, int userCancelCode,
                       boolean isOrigin,
                       CompletionHandler<Object> handle) {
        mContext = activity;
        mUploadFileModel = new UploadFileModel(activity);
        mBizCode = bizCode;
        mNeedCrop = needCrop;
        mIsOrigin = isOrigin;
        mUserCancelCode = userCancelCode;
        mHandle = handle;
        mRequestCode = requestCode;
        mNeedStringify = needStringify;
    }

    /**
     * Compression and the file write run on an IO thread. The code then switches to the UI thread
     * for the loading dialog, the upload call and each handler completion.
     */
    private void processAndUploadImage(Bitmap bitmap) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                //bitmap change to IO
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                // Quality 100 adds no lossy shrinking here; any size reduction happened earlier,
                // during decoding.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytestream);
                byte[] picData = bytestream.toByteArray();
                // 生成的图片名称
                final String picName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis()
                        + ((int) (Math.random() * 100)) + ".jpg";
                // The file is named user id + current milliseconds + a random 0 to 99 + ".jpg".
                // Because the deletable cache path already ends with a separator, the full path is
                // <cache>/deletable/h5/<name>.
                final String picPath = StorageUtil.getTuyaDeletableCacheDirectory(mContext) + "h5" + File.separator + picName;
                boolean saveSuccess = FileUtil.byteToFile(picData, picPath);
                // A failed write never reaches the upload; it is reported as a load failure along
                // with a toast.
                if (saveSuccess) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtil.showLoading(mContext, "");
                            // The upload callbacks post back to the UI thread before hiding the
                            // loading dialog and completing the handler.
                            mUploadFileModel.upload(picName, new File(picPath), "image", mBizCode, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String s) {
                                    //fail callback
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressUtil.hideLoading();
                                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, businessResponse.getErrorMsg());
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, final UploadFileModel.FileUploadData fileUploadData, String s) {
                                    //return cloudKey
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressUtil.hideLoading();
                                            //需要再次封装一层
                                            ResponseData responseData = new ResponseData();
                                            responseData.setSuccess(true);
                                            // The cloud key is wrapped as {cloudKey: ...} inside
                                            // the response data rather than sent as the data
                                            // itself.
                                            Map<String, String> returnWrapData = new HashMap<>();
                                            returnWrapData.put("cloudKey", fileUploadData.cloudKey);
                                            responseData.setData(returnWrapData);
                                            if (mNeedStringify) {
                                                // The JSON is embedded in a JavaScript expression
                                                // string, for example
                                                // JSON.stringify({"success":true,...}).
                                                mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
                                            } else {
                                                mHandle.complete(JSON.toJSONString(responseData));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, R.string.image_load_failure);
                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
                        }
                    });
                }
            }
        });
    }

    /**
     * Rotates through a Matrix passed to Bitmap.createBitmap with filtering on; for 90 or 270
     * degrees the result's width and height are swapped.
     */
    public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Reports success with the raw image bytes as data, using an ErrorResponseData object with
     * success set to true.
     */
    private void sendOrigin(byte[] bytes) {
        ResponseData responseData = new ErrorResponseData();
        responseData.setSuccess(true);
        responseData.setData(bytes);
        if (mNeedStringify) {
            mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
        } else {
            mHandle.complete(JSON.toJSONString(responseData));
        }
    }

    /**
     * Reports a cancel with the caller-chosen mUserCancelCode as the error code; no message is
     * set.
     */
    private void userCancel() {
        ErrorResponseData responseData = new ErrorResponseData();
        responseData.setErrorCode(mUserCancelCode);
        if (mNeedStringify) {
            mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
        } else {
            mHandle.complete(JSON.toJSONString(responseData));
        }
    }

    /**
     * Releases the upload model; ImageUploadCallBack calls this when the host is destroyed.
     */
    public void onDestroy() {
        if (null != mUploadFileModel) {
            mUploadFileModel.onDestroy();
        }
    }

    /**
     * 从相册选择一张图片
     */
    public void selectSingleImage() {
        //选择照片来源
        FamilyDialogUtils.showBottomChooseDialog(mContext.getCurrentActivity(), mContext.getResources().getString(R.string.discover_choose_pic_source),
                "", new String[] {mContext.getResources().getString(R.string.my_profile_choose_pic_from_local)},
                new FamilyDialogUtils.SingleChooseListener() {
                    // Dismissing the chooser counts as a user cancel, not a failure.
                    @Override
                    public void onCancelClick() {
                        userCancel();
                    }

                    // The index is not read because the dialog offers only the single local-album
                    // option.
                    @Override
                    public void onChoose(int index) {
                        //照片选择后回调
                        Intent intent = new Intent();
                        if (mNeedCrop){
                            // The crop screen writes its result to this content URI, and
                            // uploadImage rebuilds the same URI from mPickName to read it back.
                            mPickName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis()
                                    + ((int) (Math.random() * 100)) + ".jpg";
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.parse(String.format("content://%s.hybrid.imageCrop?", mContext.getPackageName())
                                            + "pic_name="
                                            + mPickName));
                            intent.setClass(mContext.getCurrentActivity(), CropActivity.class);
                        }else {
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                        }

                        // The launch goes through the context's interceptor so that the result
                        // returns to the hybrid host; with no interceptor, nothing is launched.
                        if (mContext.getActivityLaunchInterceptor() != null) {
                            mContext.getActivityLaunchInterceptor().startActivityForResult(intent, mRequestCode);
                        }
                    }
                }
        );
    }

    /**
     * Handles the REQUEST_IMAGE_ORIGIN_CODE result by sending the picked file's bytes back without
     * uploading. Unlike uploadImage, a non-OK result is reported as a load failure, not as a user
     * cancel.
     */
    public void sendImage(Intent data, int resultCode) {
        if (mHandle == null || data == null || data.getData() == null || resultCode != Activity.RESULT_OK) {
            ToastUtil.showToast(mContext, R.string.image_load_failure);
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
            return;
        }
        final byte[] image;
        // Only IOException is caught here, unlike the broad catch in uploadImage.
        try {
            InputStream stream = mContext.getContentResolver().openInputStream(data.getData());

            int degree = ImageLoader.getMetadataRotation(mContext, data.getData());
            // Normalizes the angle into 0 to 359; for example, -90 becomes ((-90 % 360) + 360) %
            // 360 = 270.
            degree = ((degree % 360) + 360) % 360;
            // Only 90 or 270 cause a decode, rotation and JPEG re-encode. Any other angle,
            // including 180, sends the file's bytes unchanged.
            if (degree % 180 == 90) {
                Bitmap bitmap = rotatingImageView(degree, BitmapFactory.decodeStream(stream));
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytestream);
                image = bytestream.toByteArray();
            } else {
                image = ByteStreams.toByteArray(stream);
            }

            sendOrigin(image);
        } catch (IOException e) {
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
        }
    }

    /**
     * The shared failure path; with no handler it does nothing, so the result is dropped.
     */
    public void uploadFailCallBack(int errorCode, String errorMsg) {
        if (mHandle != null) {
            ErrorResponseData responseData = new ErrorResponseData();
            responseData.setSuccess(false);
            responseData.setErrorCode(errorCode);
            responseData.setErrorMsg(errorMsg);
            if (mNeedStringify) {
                mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
            } else {
                mHandle.complete(JSON.toJSONString(responseData));
            }
        }
    }

    /**
     * Handles crop and plain album results. A non-OK result counts as a user cancel. The decoded
     * bitmap then either goes back as JPEG bytes (mIsOrigin) or goes to processAndUploadImage.
     */
    public void uploadImage(Intent data, int resultCode) {
        Bitmap bitmap;
        if (Activity.RESULT_OK != resultCode) {
            if (mHandle != null) {
                userCancel();
            }
            return;
        }
        try {
            if (mNeedCrop){
                // The same URI that selectSingleImage gave the crop screen as EXTRA_OUTPUT; the
                // cropped image is decoded at full size.
                Uri imageUri = Uri.parse(String.format("content://%s.hybrid.imageCrop?", mContext.getPackageName())
                        + "pic_name="
                        + mPickName);

                BitmapFactory.Options options = new BitmapFactory.Options();
                InputStream inputStream = mContext.getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }else {
                Uri uri = data.getData();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the dimensions, without allocating pixels.
                opts.inJustDecodeBounds = true;
                InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, opts);
                int width = opts.outWidth;
                int scale = 1;
                // Example: a width of 3000 halves to 1500 (scale 2), 750 (scale 4) and 375 (scale
                // 8), so the scale is 8. A width of 512 or less keeps a scale of 1.
                while (width > MIN_WIDTH) {
                    scale *= 2;
                    width /= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = scale;
                // The stream is reopened because the bounds pass consumed the first one.
                inputStream = mContext.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any decode-stage exception, such as a missing crop result or an unreadable URI, ends
            // as a load failure.
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
            return;
        }
        // decodeStream returns null for data it cannot decode, which is also reported as a load
        // failure.
        if (bitmap != null) {
            if (mIsOrigin){
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytestream);
                byte[] picData = bytestream.toByteArray();
                sendOrigin(picData);
            }else {
                processAndUploadImage(bitmap);
            }

        } else {
            ToastUtil.showToast(mContext, R.string.image_load_failure);
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
        }
    }
}
