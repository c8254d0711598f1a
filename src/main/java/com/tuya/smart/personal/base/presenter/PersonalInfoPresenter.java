/*
 * Drives a personal-profile screen: it turns menu taps into nickname edits, temperature-unit
 * changes, time-zone picking, phone binding or routed pages, and it runs the avatar flow from
 * camera or local pick through cropping to upload. The avatar flow chains activity results:
 * openCamera writes to a uid-named file, onActivityResult sends that file to cropImage, and the
 * crop result's bitmap is compressed, written to a temp file and uploaded. The model shares
 * mHandler with this presenter, and handleMessage turns its message codes into error tips or a
 * menu refresh. Every refresh ends in updateMenuList, which pushes the model's menu list to the
 * view.
 */
package com.tuya.smart.personal.base.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.tuya.smart.personal.base.model.PersonalInfoModel;
import com.tuya.smart.personal.base.utils.SystemUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.config2.PathConstants;
import com.syteno.stencil.event.EventPoster;
import com.syteno.stencil.event.model.ReservedEvent;
import com.syteno.stencil.helper.BitmapUtils;
import com.syteno.stencil.helper.FileCacheUtil;
import com.syteno.stencil.helper.PermissionHelper;
import com.syteno.stencil.helper.PushErrorReporter;
import com.syteno.stencil.helper.TempUnitHelper;

import java.io.File;
import java.util.HashMap;

public class PersonalInfoPresenter extends BasePresenter {
    private static final String TAG = "PersonalInfoPresenter";

    private final Activity mActivity;

    /**
     * Edge length, in both axes, that cropImage asks CropActivity to produce.
     */
    private static final int SQUARE = 50;
    /**
     * Size limit handed to BitmapUtils.compressBitmap before the avatar is written and uploaded.
     */
    private static final int IMAGE_SIZE = 200;
    /**
     * API level compared against Build.VERSION.SDK_INT to choose a FileProvider content Uri over a
     * plain file Uri for the camera output.
     */
    private static final int NOUGAT_VERSION = 24;

    /**
     * Request codes for startActivityForResult and permission requests; onActivityResult switches
     * on the activity-result ones, and the two permission callbacks below match the 0x05 and 0x06
     * requests.
     */
    public static final int CHOOSE_FROM_CAMERA = 0x01;
    public static final int CHOOSE_FROM_LOCAL = 0x02;

    public static final int READ_EXTERNAL_CODE = 0x03;
    public static final int CHOOSE_FROM_TIMEZONE = 0x04;
    public static final int READ_EXTERNAL_CODE_OPEN_CAMAER = 0x05;
    public static final int READ_EXTERNAL_CODE_CROP_IMAGE = 0x06;

    /**
     * Crop result held back when the read permission was not yet granted; saveFile consumes it
     * once and onDestroy drops it.
     */
    private Intent mImageData;

    private IPersonalInfoView mView;
    private final static int WHAT_UPDATE_PERSONAL_INFO_LIST = 20;
    private static final int RANDOM_ENLARGE_MULTIPLE = 100;
    /**
     * Chooses the phone-binding screen: empty or "style0" uses the plain route, anything else the
     * "bind_cellphonestyle1" template route.
     */
    private String mStyle;
    private static final int POSITIVE_STYLE = 2;

    private PersonalInfoModel mPersonalInfoModel;

    /**
     * The model receives this presenter's mHandler, the same handler whose messages handleMessage
     * dispatches.
     */
    public PersonalInfoPresenter(Activity mActivity, @NonNull IPersonalInfoView view) {
        this.mActivity = mActivity;
        this.mView = view;
        mPersonalInfoModel = new PersonalInfoModel(mActivity, mHandler);
    }

    /**
     * Re-entry point once the camera-path permissions (request code 0x05) are granted, since
     * getClick only opens the camera when both checks pass at once.
     */
    public void onCameraPermissionOpen() {
        openCamera();
    }

    /**
     * Re-entry point for the local-pick permission (request code 0x06) requested in
     * chooseFromLocal.
     */
    public void onCropImagePermissionOpen() {
        cropImage(null);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 10000 also hide the full-page loader before the error tip, so a failed
        // request started with a loader does not leave it showing; 5 and 8 only show the tip. Code
        // 2 carries the new nickname in the Result's obj, and codes 6, 7 and 20 all end in
        // updateMenuList (6 by re-posting 20).
        Result result;
        switch (msg.what) {
            case 1:
                result = (Result) msg.obj;
                ProgressUtils.hideLoadingViewFullPage();
                NetworkErrorHandler.showErrorTip(mActivity, result.errorCode, result.error);
                break;
            case 2:
                saveNickName((String) (((Result) msg.obj).getObj()));
                break;
            case 5:
                result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mActivity, result.errorCode, result.error);
                break;
            case 6:
                mHandler.sendEmptyMessage(WHAT_UPDATE_PERSONAL_INFO_LIST);
                break;
            case 7:
                updateMenuList();
                break;
            case 8:
                result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mActivity, result.errorCode, result.error);
                break;
            case WHAT_UPDATE_PERSONAL_INFO_LIST:
                updateMenuList();
                break;
            case 10000:
                result = (Result) msg.obj;
                ProgressUtils.hideLoadingViewFullPage();
                NetworkErrorHandler.showErrorTip(mActivity, result.errorCode, result.error);
                break;

            default:
                break;
        }
        // The base handler still sees every message, including those handled above.
        return super.handleMessage(msg);
    }


    /**
     * Camera needs both CAMERA (request code 13) and READ_EXTERNAL_STORAGE (0x05); if either check
     * has to ask, the camera is not opened here and the dialog is dismissed anyway.
     */
    public View.OnClickListener getClick(final Dialog dialog) {
        return v -> {
            if (R.id.choose_from_camera == v.getId()) {
                if (PermissionHelper.checkAndRequestPermission(mActivity, Manifest.permission.CAMERA, 13, mActivity.getString(R.string.ty_set_photo))) {
                    if (PermissionHelper.checkAndRequestPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_OPEN_CAMAER, mActivity.getString(R.string.ty_set_photoalbum))) {
                        openCamera();
                    }
                }
            } else if (R.id.choose_from_local == v.getId()) {
                chooseFromLocal();
            }

            dialog.dismiss();
        };
    }

    /**
     * Which storage permission is requested depends on SystemUtils.checkTargetVersion: true asks
     * for WRITE_EXTERNAL_STORAGE, false for READ_EXTERNAL_STORAGE, both under code 0x06 so
     * onCropImagePermissionOpen can resume.
     */
    public void chooseFromLocal() {
        if (SystemUtils.checkTargetVersion()) { // 判断Android版本
            if (PermissionHelper.checkAndRequestPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_CROP_IMAGE, mActivity.getString(R.string.ty_set_photoalbum))) {
                cropImage(null);
            }
        } else {
            if (PermissionHelper.checkAndRequestPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_CROP_IMAGE, mActivity.getString(R.string.ty_set_photoalbum))) {
                cropImage(null);
            }
        }
    }

    /**
     * Confirm routes to the template binding page with extra "style" = POSITIVE_STYLE when mStyle
     * is set and not "style0", otherwise to the plain "bind_cellphone" route; both buttons log a
     * push event.
     */
    private void guideToBindPhone() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_bind_phone_num),
                mActivity.getString(R.string.ty_not_bind_phone_num),
                mActivity.getString(R.string.ty_bind_phone_num_now), mActivity.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        PushErrorReporter.onEvent(mActivity, "event_person_info_change_cancel");
                    }

                    @Override
                    public void onConfirmClick() {
                        PushErrorReporter.onEvent(mActivity, "event_person_info_change_key_bind");
                        if (!TextUtils.isEmpty(mStyle) && !mStyle.equals("style0")) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("mode", "phone_bind");
                            Bundle bundle = new Bundle();
                            bundle.putString("_title_", mActivity.getString(R.string.mobile_binding));
                            bundle.putString("_template_json_", "");
                            bundle.putSerializable("_template_data_", hashMap);
                            bundle.putBoolean("_scroll_", false);
                            bundle.putBoolean("_needlogin_", true);
                            bundle.putInt("style", POSITIVE_STYLE);
                            UrlRouter.execute(new UrlBuilder(mActivity, "bind_cellphonestyle1").putExtras(bundle));
                        } else {
                            UrlRouter.execute(new UrlBuilder(mActivity, "bind_cellphone"));
                        }
                    }
                });
    }


    /**
     * A leftover file from an earlier capture is deleted first and the directory is created, so
     * the camera writes to a fresh path that onActivityResult later hands to cropImage by the same
     * uid-based name.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File headPicFile = new File(getHeadPicFilename());
        if (headPicFile.exists()) {
            FileUtil.deleteFileSafely(headPicFile);
        }
        mkHeadPicDirs();
        // getCaptureImageOutputUri returns null when the external cache dir is unavailable, in
        // which case EXTRA_OUTPUT is null.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(mActivity, headPicFile));
        mActivity.startActivityForResult(intent, CHOOSE_FROM_CAMERA);
    }

    private void mkHeadPicDirs() {
        File filePath = new File(getHeadPicPath());
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
    }

    /**
     * A null file leaves the intent without data, which the local-pick path relies on; a camera
     * file is passed as a file Uri. The explicit setClass means the custom action string does not
     * pick the target. Its result returns under CHOOSE_FROM_LOCAL with the bitmap in the "data"
     * extra because of "return-data".
     */
    private void cropImage(File file) {
        Intent intent = new Intent("com.syteno.action.CROP");
        if (file != null) {
            intent.setData(Uri.fromFile(file));
        }
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", SQUARE);
        intent.putExtra("outputY", SQUARE);
        intent.setClass(mActivity, CropActivity.class);
        mActivity.startActivityForResult(intent, CHOOSE_FROM_LOCAL);
    }

    /**
     * Missing extras or a non-Bitmap "data" throw inside the try and are swallowed, ending in the
     * failure toast like a null bitmap or a failed file write.
     */
    public void saveBitmap(Intent data) {
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            byte[] bytes = BitmapUtils.compressBitmap(bitmap, IMAGE_SIZE);
            // The upload reads the temp file rather than the capture file, so the uncropped
            // original at getHeadPicFilename is left untouched.
            if (FileUtil.byteToFile(bytes, getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mActivity);
                TuyaHomeSdk.getUserInstance().uploadUserAvatar(new File(getHeadPicTempFilename()), new IBooleanCallback() {
                    @Override
                    public void onSuccess() {
                        // SDK callbacks are moved onto the UI thread before touching views,
                        // posting the change event and refreshing the menu only on success; both
                        // paths hide the loader shown above.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventPoster.personalInfoChanged();
                                mHandler.sendEmptyMessage(WHAT_UPDATE_PERSONAL_INFO_LIST);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
                    }

                    @Override
                    public void onError(String errCode, String error) {

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.shortToast(mActivity, R.string.image_load_failure);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
                    }
                });
            } else {
                ToastUtil.shortToast(mActivity, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mActivity, R.string.image_load_failure);
        }
    }

    /**
     * Called once the read permission arrives; clearing mImageData afterwards stops a second call
     * from re-uploading the same picture.
     */
    public void saveFile() {
        if (mImageData != null) {
            saveBitmap(mImageData);
            mImageData = null;
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelled camera, crop or time-zone screens do nothing; a
     * fresh PermissionHelper is built for each call.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        PermissionHelper permissionHelper = new PermissionHelper(mActivity);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_FROM_CAMERA:
                    cropImage(new File(getHeadPicFilename()));
                    break;
                case CHOOSE_FROM_LOCAL:
                    // If the permission check fails, the crop result is stashed for saveFile
                    // instead of being uploaded.
                    if (permissionHelper.checkPermission2(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE)) {
                        saveBitmap(data);
                    } else {
                        mImageData = data;
                    }
                    break;
                case READ_EXTERNAL_CODE:
                    if (!permissionHelper.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        saveBitmap(data);
                    }
                    break;
                case CHOOSE_FROM_TIMEZONE:
                    // Reloads user info after the time-zone screen so the new zone can reach the
                    // menu.
                    mPersonalInfoModel.updateUserInfo();
                    break;
                default:
                    // Any other request code arriving with RESULT_OK shows the network-error
                    // toast.
                    ToastUtil.showToast(mActivity, R.string.ty_network_error);
                    break;
            }
        }
    }


    public void onMenuClick(MenuBean menuBean) {
        // The user is read up front but used only by the "bind_phone" branch, where a null user
        // would fail at getMobile.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        switch (menuBean.getTag()) {
            case "nick":
                mView.reNickName(mPersonalInfoModel.getNickName());
                break;

            case "unit":
                // Dialog position 0 maps to Celsius and any other position to Fahrenheit, so the
                // order of this array must match that mapping.
                final String[] temperunit = {"℃", "℉"};

                int t = 0;
                for (; t < 2; ++t) {
                    if (TextUtils.equals(temperunit[t], TempUnitHelper.loadTempUnit())) {
                        break;
                    }
                }

                FamilyDialogUtils.showBottomChooseDialog(mActivity, temperunit, new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onChoose(final int checkItem) {
                        TempUnitEnum tempUnitEnum;

                        if (checkItem == 0) {
                            tempUnitEnum = TempUnitEnum.Celsius;
                        } else {
                            tempUnitEnum = TempUnitEnum.Fahrenheit;
                        }

                        // The symbol is saved locally only after the server accepts the change; on
                        // success a ReservedEvent is posted and the dashboard gets a
                        // "temperature_update" action with the chosen symbol, e.g. choosing 1
                        // stores and sends "℉".
                        TuyaHomeSdk.getUserInstance().setTempUnit(tempUnitEnum, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                TempUnitHelper.saveTempUnit(temperunit[checkItem]);
                                TuyaSdk.getEventBus().post(new ReservedEvent());
                                final Bundle bundle = new Bundle();
                                bundle.putString("action", "temperature_update");
                                bundle.putString("unit", temperunit[checkItem]);
                                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "DashboardAction", bundle));
                                mHandler.sendEmptyMessage(WHAT_UPDATE_PERSONAL_INFO_LIST);
                            }

                            @Override
                            public void onError(String code, String error) {
                                NetworkErrorHandler.showErrorTip(mActivity, code, error);
                                LogUtil.i(TAG, "errorMsg is: " + error);
                            }
                        });
                    }
                });
                break;

            case "timeZone":
                Intent intent = new Intent(mActivity, ChooseTimeZoneActivity.class);
                mActivity.startActivityForResult(intent, CHOOSE_FROM_TIMEZONE);
                break;

            case "bind_phone":
                // An empty mobile number opens the first-time binding route, otherwise the
                // change-number route; the template route below is used for both cases and carries
                // no "style" extra.
                String intentUri = TextUtils.isEmpty(user.getMobile()) ? "bind_cellphone" : "bind_cellphone_change";
                if (TextUtils.isEmpty(mStyle) || mStyle.equals("style0")) {
                    UrlRouter.execute(mActivity, intentUri);
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("mode", "phone_bind");
                    Bundle bundle = new Bundle();
                    bundle.putString("_title_", mActivity.getString(R.string.mobile_binding));
                    bundle.putString("_template_json_", "");
                    bundle.putSerializable("_template_data_", hashMap);
                    bundle.putBoolean("_scroll_", false);
                    bundle.putBoolean("_needlogin_", true);
                    UrlBuilder urlBuilder = new UrlBuilder(mActivity, "bind_cellphonestyle1");
                    urlBuilder.putExtras(bundle);
                    UrlRouter.execute(urlBuilder);
                }
                break;

            default:
                // Unknown tags only navigate when the item is clickable and has a target, which
                // RouterConstants maps to a route.
                if (menuBean.getData().isClick() && null != menuBean.getData().getTarget()) {
                    UrlRouter.execute(mActivity, RouterConstants.getUri(menuBean.getData().getTarget()));
                }
                break;
        }
    }

    public void updateMenuList() {
        mView.updateItemList(mPersonalInfoModel.getMenuList());
    }

    /**
     * The loader shown here is hidden in saveNickName on success or in handleMessage codes 1 and
     * 10000 on error.
     */
    public void reNickName(String nickName) {
        // 发送后台，修改用户昵称
        ProgressUtils.showLoadingViewFullPage(mActivity);
        mPersonalInfoModel.reNickName(nickName);
    }

    /**
     * Updates the cached user before posting the change event so listeners read the new nickname,
     * then refreshes the menu through message 20.
     */
    private void saveNickName(String nickName) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        user.setNickName(nickName);
        TuyaHomeSdk.getUserInstance().saveUser(user);
        EventPoster.personalInfoChanged();
        ProgressUtils.hideLoadingViewFullPage();
        mHandler.sendEmptyMessage(WHAT_UPDATE_PERSONAL_INFO_LIST);
    }

    /**
     * Nothing is pushed when there is no user or the head-picture URL is empty, so the view keeps
     * its current image.
     */
    private void updateHeadPic() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String headPicUrl = user.getHeadPic();
            if (!TextUtils.isEmpty(headPicUrl)) {
                mView.updateHeadPic(headPicUrl);
            }
        }
    }

    /**
     * On Android 7.0 (API 24) and up a file Uri cannot be passed to another app, so a content Uri
     * from the "<package>.provider" FileProvider authority is used; the cache dir is only checked
     * for null.
     */
    private static Uri getCaptureImageOutputUri(@NonNull Context context, File saveFile) {
        Uri outputFileUri = null;
        File getImage = context.getExternalCacheDir();
        if (getImage != null) {
            if (Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
                outputFileUri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider", saveFile);
            } else {
                outputFileUri = Uri.fromFile(saveFile);
            }
        }
        return outputFileUri;
    }


    /**
     * Same directory as the capture file with "temp" before the uid, e.g. uid "u1" gives
     * "<path>tempu1" next to "<path>u1"; both builders require a logged-in user.
     */
    private String getHeadPicTempFilename() {
        return getHeadPicPath() + "temp" + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }


    private String getHeadPicFilename() {
        return getHeadPicPath() + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    private String getHeadPicPath() {
        // Ends with a separator so the name builders above can append the file name directly.
        return FileCacheUtil.getDeletableCachePath() + PathConstants.headPicPath + File.separator;
    }

    /**
     * Tears down the model and drops any stashed crop result so saveFile after destruction does
     * nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPersonalInfoModel.onDestroy();
        mImageData = null;
    }



}
