/*
 * Drives the device or group info screen: it loads the menu, and it lets an admin rename the item,
 * move it to a room, and change its picture from the camera, the album, a cloud icon list, or back
 * to the default icon. The constructor picks group or device mode from the intent, and that mode
 * decides which interactor exists and which SDK rename or image call each action uses. A picture
 * change runs as a chain of activity results: the camera writes a file, and the crop screen
 * returns a bitmap under the same request code as an album pick. That bitmap is compressed into a
 * temp file and uploaded. Name and room changes end in updateData, which refreshes the room name
 * and notifies the listener and the view; the host activity has to forward onActivityResult and
 * onRequestPermissionsResult here.
 */
package com.tuya.smart.panel.base.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.IconChooseActivity;
import com.tuya.smart.panel.base.model.DevBaseInfoModel;
import com.tuya.smart.panel.base.utils.PanelLogRecorder;
import com.tuya.smart.panel.base.utils.PhotoBitmapUtils;
import com.tuya.smart.panel.base.view.IDevBaseInfoView;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;
import com.tuya.smart.panel.usecase.panelmore.data.DeviceInfoRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.data.GroupInfoRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.ModifyDevInfoInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.ModifyDevInfoInteractorImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.ModifyGroupInfoInteractorImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.ModifyGroupInfoInteractor;
import com.tuya.smart.panel.usecase.panelmore.manager.DevBaseInfoUseCaseManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.callback.RenameCallback;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.config2.PathConstants;
import com.syteno.stencil.event.EventPoster;
import com.syteno.stencil.helper.BitmapUtils;
import com.syteno.stencil.helper.FileCacheUtil;
import com.syteno.stencil.helper.MessageHelper;
import com.syteno.stencil.helper.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DevBaseInfoPresenter extends BasePresenter {

    /**
     * This is a result code, not a request code: onActivityResult treats a CHOOSE_FROM_CLOUD reply
     * as a chosen icon only when the icon screen returns this value instead of RESULT_OK.
     */
    public static final int READ_FROM_CLOUD = 8;

    /**
     * Request code for the crop screen. Both the album path and the camera path end with a crop
     * launched under this code, so one onActivityResult case saves either result.
     */
    public static final int CHOOSE_FROM_LOCAL = 2;

    /**
     * Request code for IconChooseActivity; the reply is recognised by this code together with the
     * READ_FROM_CLOUD result code.
     */
    public static final int CHOOSE_FROM_CLOUD = 7;

    /**
     * Request code for the camera capture; its result is rotation-corrected and passed on to the
     * crop screen.
     */
    public static final int CHOOSE_FROM_CAMERA = 1;

    /**
     * Upper bound in KB that both compression steps aim for before upload.
     */
    private static final int IMAGE_SIZE = 200;

    /**
     * Width and height in pixels requested from the crop screen.
     */
    private static final int SQUARE = 200;

    private static final String TAG = "DEVBASEINFOPRESENTER";

    /**
     * Handler message whose arg1 is a string resource id shown as a short toast.
     */
    protected static final int MSG_TOASTE = 1011;

    /**
     * Handler message carrying the new name in a Result; handleMessage stores it and calls
     * updateData.
     */
    protected static final int MSG_TITLE_CHANGE_SUCC = 1012;

    /**
     * API level 24 (Android 7.0), from which the camera gets a FileProvider content URI instead of
     * a file URI.
     */
    private static final int NOUGAT_VERSION = 24;

    protected Context mContext;

    /**
     * Device handle used for non-mesh renames; only updateDataTool assigns it, and onDestroy
     * releases it.
     */
    protected ITuyaDevice mDevice;

    private IDevBaseInfoView mIDevInfoView;

    /**
     * Built with this presenter's handler and destroyed in onDestroy; getIsAdmin reads it on every
     * call.
     */
    private DevBaseInfoModel mModel;

    public static final int READ_EXTERNAL_CODE_OPEN_CAMAER = 5;

    public static final int READ_EXTERNAL_CODE = 3;

    public static final int READ_EXTERNAL_CODE_CROP_IMAGE = 6;

    public static final int WRITE_EXTERNAL_CODE = 4;

    /**
     * True when the intent marks the screen as a group; it is fixed at construction and chooses
     * group or device behaviour throughout.
     */
    private boolean mDumpType;

    protected String mPanelName;

    public static final String EXTRA_PANEL_NAME = "extra_panel_name";

    protected String mDevId;

    /**
     * Captured once in the constructor, so onItemClick and the image menus do not see later admin
     * changes.
     */
    protected boolean isAdmin;

    protected long mGroupId;

    /**
     * -1 means no room is known. Only getRoomBaseInfo updates it, and the constructor does not
     * call that, so it stays -1 until updateData runs.
     */
    protected long currentRoomId = -1;
    /**
     * File name under getPicPath that the camera writes to and that is read back after the
     * capture.
     */
    private String tempFileName = "img";

    /**
     * Starts true and is refreshed asynchronously by isDefaultIcon(); while it is true, the image
     * menu leaves out the reset-to-default entry.
     */
    private boolean isDefaultIcon = true;
    private String currentRoomName = "";
    /**
     * Set from the icon-list answer in handleMessage; when true, the device image menu gets an
     * extra icon-list entry at index 1.
     */
    private boolean insertDefaultIcon = false;

    private PanelMorePresenter.DevInfoChangeListener mDevInfoChangeListener;

    private ModifyDevInfoInteractor mModifyDevInfoInteractor;
    private ModifyGroupInfoInteractor mModifyGroupInfoInteractor;
    private DevBaseInfoUseCaseManager devBaseInfoUseCaseManager;
    /**
     * Icon list for the product, handed to IconChooseActivity; it is null when the product has
     * none.
     */
    private ArrayList<ProductImageBean> productImageBeans;

    /**
     * The model is built before getIsAdmin is called because getIsAdmin reads it. Only one
     * interactor is created, so mModifyDevInfoInteractor is null in group mode and
     * mModifyGroupInfoInteractor is null in device mode; each method that uses one of them may run
     * only in the matching mode. In device mode the default-icon check starts right away.
     */
    public DevBaseInfoPresenter(Context context, Intent intent, IDevBaseInfoView view) {
        mContext = context;
        mIDevInfoView = view;
        mDumpType = intent.getBooleanExtra(PanelMorePresenter.EXTRA_IS_GROUP, false);
        mModel = new DevBaseInfoModel(mContext, mHandler);
        // -1 is the value used when the extra is absent, and getRoomBean treats -1 as no group.
        mGroupId = intent.getLongExtra(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, -1);
        mPanelName = intent.getStringExtra(EXTRA_PANEL_NAME);
        isAdmin = getIsAdmin();
        mDevId = intent.getStringExtra("intent_devid");
        devBaseInfoUseCaseManager = new DevBaseInfoUseCaseManager(context);
        if (mDumpType) {
            GroupInfoRepositoryImpl groupRepository = new GroupInfoRepositoryImpl(context);
            mModifyGroupInfoInteractor = new ModifyGroupInfoInteractorImpl(groupRepository);
        } else {
            DeviceInfoRepositoryImpl deviceRepository = new DeviceInfoRepositoryImpl(mContext);
            mModifyDevInfoInteractor = new ModifyDevInfoInteractorImpl(deviceRepository);
            isDefaultIcon();
        }
        // Only the room name is filled here; currentRoomId keeps -1 until getRoomBaseInfo runs.
        RoomBean roomBean = getRoomBean();
        if (roomBean != null) {
            currentRoomName = roomBean.getName();
        }
    }

    /**
     * Non-admins get no reaction. When a device bean exists, the menu is not shown here: the model
     * is asked for the icon list by product id, and handleMessage cases 1 and 2 are what then open
     * the menu. Without a bean the menu opens at once, using whatever insertDefaultIcon already
     * holds.
     */
    private void checkDevSupportDefaultIconChoose() {

        if (!isAdmin) {
            return;
        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean != null) {
            String uuid = deviceBean.getProductId();
            mModel.getIconListData(uuid);
        } else {
            setDevImage();
        }
    }

    /**
     * Returns the last encoding produced, even when it is still above maxkb after the quality-10
     * pass.
     */
    private byte[] compressImageOnByteArray(Bitmap image, int maxkb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Size is measured in whole KB by integer division. For example, 205,000 bytes gives 200
        // and passes a limit of 200, while 206,000 gives 201 and triggers another pass. Passes run
        // at quality 100, 90, … down to 10, and the loop stops once options reaches 0.
        while (baos.toByteArray().length / 1024 > maxkb && options > 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.PNG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        return baos.toByteArray();
    }

    /**
     * Without write-storage permission nothing is launched. A null file opens the crop screen with
     * no input data, as on the album path; after a camera capture the file is passed as a file
     * URI. return-data is set so that the result can carry the cropped bitmap in the "data" extra
     * that saveDevBitmap and saveGroupBitmap read.
     */
    private void cropImage(File picFile) {
        PermissionHelper permissionHelper = new PermissionHelper((Activity) mContext);
        if (permissionHelper.checkPermission2(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_CODE)) {
            Intent intent = new Intent("com.syteno.action.CROP");
            if (null != picFile) {
                Uri uri = Uri.fromFile(picFile);
                intent.setData(uri);
            }

            intent.putExtra("return-data", true);
            intent.putExtra("outputX", SQUARE);
            intent.putExtra("outputY", SQUARE);
            // 应用内部的cropActivity
            intent.setClass(mContext, CropActivity.class);
            ((Activity) mContext).startActivityForResult(intent, CHOOSE_FROM_LOCAL);
        }
    }

    /**
     * Decodes the image at url through the Fresco pipeline, with the callbacks delivered on the UI
     * thread. A failure only hides the loading view and shows no message.
     */
    private void getBitmapByUrl(String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Loading is shown before the request is issued. The success path hands over to
        // saveDevBitmapByBitmap, which manages the loading view itself.
        ProgressUtils.showLoadingViewFullPage(mContext);
        Fresco.getImagePipeline().fetchDecodedImage(request, mContext).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                ProgressUtils.hideLoadingViewFullPage();
                // The Fresco bitmap is only valid during this callback, so it is compressed here
                // synchronously; a null bitmap ends in the load-failure toast inside
                // saveDevBitmapByBitmap.
                saveDevBitmapByBitmap(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                ProgressUtils.hideLoadingViewFullPage();
            }
        }, UiThreadImmediateExecutorService.getInstance());

    }

    /**
     * Falls back to a plain file URI below API 24 or when there is no external cache dir.
     * Otherwise it builds a content URI through the FileProvider whose authority is the package
     * name plus ".fileprovider", because Android 7 and later reject file URIs handed to other
     * apps.
     */
    private Uri getCaptureImageOutputUri(@NonNull Context context, File pictureFile) {
        Uri imageUri = Uri.fromFile(pictureFile);
        if ((context.getExternalCacheDir()) != null && Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
            imageUri = FileProvider.getUriForFile(context, context.getApplicationContext()
                    .getPackageName() + ".fileprovider", pictureFile);
        }
        return imageUri;
    }

    private String getHeadPicPath() {
        return FileCacheUtil.getDeletableCachePath() + PathConstants.headPicPath + File.separator;
    }

    /**
     * Path of the compressed image that gets uploaded; the name is fixed per device id, so each
     * upload overwrites the same temp file.
     */
    private String getHeadPicTempFilename() {
        return getHeadPicPath() + "temp" + getDevId();
    }

    private String getPicFilename() {
        return getPicPath() + tempFileName;
    }

    /**
     * Camera output folder: the deletable cache on API 24 and later, and the app's external
     * directory before that. On 24 and later it is the same folder as getHeadPicPath.
     */
    private String getPicPath() {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return FileCacheUtil.getDeletableCachePath() + PathConstants.headPicPath + File.separator;
        } else {
            return FileCacheUtil.getExternalDirectory(mContext, "") + PathConstants.headPicPath
                    + File.separator;
        }
    }

    /**
     * Refreshes both room fields, falling back to an empty name and -1 when no room is found.
     */
    private void getRoomBaseInfo() {
        RoomBean bean = getRoomBean();
        if (bean != null) {
            currentRoomName = bean.getName();
            currentRoomId = bean.getRoomId();
        } else {
            currentRoomName = "";
            currentRoomId = -1;
        }
    }

    /**
     * Looks up the group's room only in group mode with a group id from the intent; otherwise it
     * looks up the device's room by mDevId.
     */
    private RoomBean getRoomBean() {
        RoomBean bean;
        if (mDumpType && mGroupId != -1) {
            bean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(mGroupId);
        } else {
            bean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        }
        return bean;
    }

    /**
     * Returns true if the folder already exists or was just created; openCamera ignores the
     * result.
     */
    private boolean mkHeadPicDirs() {
        File file = new File(getPicPath());
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * Deletes any earlier capture so the path can only hold the new shot, makes sure the folder
     * exists, and tells the camera to write to getPicFilename. The read-grant flag is added only
     * from API 24, where the URI is a content URI.
     */
    private void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        File picFile = new File(getPicFilename());
        if (picFile.exists()) {
            FileUtil.deleteFileSafely(picFile);
        }
        mkHeadPicDirs();

        Uri imageUri = getCaptureImageOutputUri(mContext, picFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) mContext).startActivityForResult(intent, CHOOSE_FROM_CAMERA);
    }

    /**
     * Builds the option list for an admin, in this order: camera, then the icon list only when
     * insertDefaultIcon is set, then album, then reset only when the current icon is not the
     * default. That order must match the index mapping in onChoose.
     */
    private void setDevImage() {

        if (isAdmin) {
            PanelLogRecorder.getInstance().handleLog(8, null);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(mContext.getString(R.string.my_profile_choose_pic_from_camera));
            if (insertDefaultIcon) {
                arrayList.add(mContext.getString(R.string.ty_device_select_icon));
            }
            arrayList.add(mContext.getString(R.string.my_profile_choose_pic_from_local));

            if (!isDefaultIcon) {
                arrayList.add(mContext.getString(R.string.panel_reset_default_icon));
            }

            // The dialog shows these labels in list order, so the chosen index refers to this
            // array.
            String[] dataArray = arrayList.toArray(new String[arrayList.size()]);
            FamilyDialogUtils.showBottomChooseDialog(mContext, dataArray, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int index) {
                    // With the icon list present, i is 1: index 0 is camera, 1 is the icon list, 2
                    // (after ++i) is the album and 3 is reset. Without it, i stays 0: the first
                    // test catches index 0, the second test never matches, and after ++i index 1
                    // is the album and 2 is reset.
                    int i = 0;
                    if (insertDefaultIcon) {
                        i = 1;
                    }

                    if (index == 0) {
                        chooseFromCamera();
                    } else if (index == (0 + i)) {
                        chooseFromIconList();
                    } else {
                        if (index == (++i)) {
                            chooseFromLocal();
                        } else {
                            resetIcon();
                        }
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    /**
     * Groups get only camera and album; any index other than 0 means album.
     */
    private void setGroupImage() {
        if (isAdmin) {
            PanelLogRecorder.getInstance().handleLog(8, null);
            String[] data = new String[] {mContext.getString(R.string.my_profile_choose_pic_from_camera),
                    mContext.getString(R.string.my_profile_choose_pic_from_local)};
            FamilyDialogUtils.showBottomChooseDialog(mContext, data, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int index) {
                    if (index == 0) {
                        chooseFromCamera();
                    } else {
                        chooseFromLocal();
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    /**
     * Asks for camera permission first and storage read permission second, both under
     * READ_EXTERNAL_CODE_OPEN_CAMAER, and opens the camera only when both are already held.
     * onRequestPermissionsResult calls back into this method, so each grant moves the chain one
     * step forward.
     */
    public void chooseFromCamera() {
        if (PermissionHelper.checkAndRequestPermission((Activity) mContext, Manifest.permission.CAMERA, READ_EXTERNAL_CODE_OPEN_CAMAER, mContext.getString(R.string.ty_set_photo))) {
            if (PermissionHelper
                    .checkAndRequestPermission((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE,
                            READ_EXTERNAL_CODE_OPEN_CAMAER, mContext.getString(R.string.ty_set_read_external_permission))) {
                openCamera();
            }
        }
    }

    /**
     * The icon screen receives the cached icon list, and its pick comes back to onActivityResult
     * under CHOOSE_FROM_CLOUD.
     */
    public void chooseFromIconList() {
        Intent intent = new Intent(mContext, IconChooseActivity.class);
        intent.putExtra("device_id_intent", getDevId());
        intent.putExtra("data_intent", productImageBeans);
        ((Activity) mContext).startActivityForResult(intent, CHOOSE_FROM_CLOUD);
    }

    /**
     * Needs storage read permission; a request made under READ_EXTERNAL_CODE_CROP_IMAGE comes back
     * here through onRequestPermissionsResult. The crop screen is opened without an input file.
     */
    public void chooseFromLocal() {
        if (PermissionHelper
                .checkAndRequestPermission((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE,
                        READ_EXTERNAL_CODE_CROP_IMAGE, mContext.getString(R.string.ty_set_photoalbum))) {
            PanelLogRecorder.getInstance().handleLog(7, null);
            cropImage(null);
        }
    }

    /**
     * Loads the menu for the current mode and hands it to the view. Errors from both menu loaders
     * and from the icon check are ignored, so the view keeps whatever it already had.
     */
    public void getBaseInfo() {
        if (mDumpType) {
            devBaseInfoUseCaseManager.getGroupMenuList(mGroupId, getIsAdmin(), new ITuyaResultCallback<List<MenuBean>>() {
                @Override
                public void onSuccess(List<MenuBean> result) {
                    mIDevInfoView.updateData(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else {
            // Reads the id from the activity's intent again instead of using mDevId, and skips the
            // device menu when that id is empty.
            String devId = ((Activity) mContext).getIntent().getStringExtra("intent_devid");
            if (!TextUtils.isEmpty(devId)) {
                devBaseInfoUseCaseManager.getDevMenuList(devId, getIsAdmin(), new ITuyaResultCallback<List<MenuBean>>() {
                    @Override
                    public void onSuccess(List<MenuBean> result) {
                        mIDevInfoView.updateData(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            }
        }

        // Runs in both modes, independent of the menu request; the icon is shown only on a true
        // answer.
        devBaseInfoUseCaseManager.isSupportShowIcon(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result)
                    mIDevInfoView.showIcon();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Asks the model on every call, unlike the isAdmin field captured at construction.
     */
    public boolean getIsAdmin() {
        return mModel.getIsAdmin();
    }

    public DevBaseInfoModel getModel() {
        return mModel;
    }

    /**
     * Room picker for a device; request code 1005 makes onActivityResult call updateData so the
     * new room name is shown.
     */
    protected void gotoConfigDevicePosition() {
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", getDevId());
        intent.putExtra("intent_action_roomid", currentRoomId);
        ((Activity) mContext).startActivityForResult(intent, 1005);
    }

    /**
     * Group version of the room picker, answered under 1006 with the same refresh.
     */
    protected void gotoConfigGroupPosition() {
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_groupid", mGroupId);
        intent.putExtra("intent_action_roomid", currentRoomId);
        ((Activity) mContext).startActivityForResult(intent, 1006);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Whatever the message, the superclass handler still runs after the local handling.
        switch (msg.what) {
            case 1:
                // no icon list for this product
                productImageBeans = null;
                insertDefaultIcon = false;
                setDevImage();
                break;
            case 2:
                // icon list for this product loaded
                productImageBeans = (ArrayList<ProductImageBean>) ((Result) msg.obj).obj;
                if (productImageBeans != null && productImageBeans.size() > 0) {
                    insertDefaultIcon = true;
                } else {
                    insertDefaultIcon = false;
                }
                setDevImage();
                break;
            case MSG_TITLE_CHANGE_SUCC:
                // Posted by both renameTitle variants on success, so updateData runs on this
                // handler's thread.
                Result result = (Result) msg.obj;
                mPanelName = (String) result.getObj();
                updateData();
                break;
            case MSG_TOASTE:
                // arg1 is a string resource id, not text.
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Valid only in device mode, because it uses the device interactor. The answer arrives later;
     * until then, and after an error, the flag is true and the reset entry stays hidden.
     */
    public void isDefaultIcon() {
        mModifyDevInfoInteractor.isDefaultIcon(mDevId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                L.d(TAG, "default icon:" + result);
                isDefaultIcon = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.d(TAG, "error:" + errorMessage);
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                isDefaultIcon = true;
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Icon-list picks are checked first because they return the custom result code
        // READ_FROM_CLOUD, which the RESULT_OK switch below would drop; an empty url does nothing.
        if (requestCode == CHOOSE_FROM_CLOUD && resultCode == READ_FROM_CLOUD) {
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                getBitmapByUrl(url);
            }
            return;
        }

        PermissionHelper permissionHelper = new PermissionHelper((Activity) mContext);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_FROM_CAMERA:
                    // The capture is rotation-corrected first, then the returned path is cropped,
                    // and the crop reply comes back as CHOOSE_FROM_LOCAL.
                    String uri = PhotoBitmapUtils.amendRotatePhoto(getPicFilename(), Uri.fromFile(new File(getPicFilename())), mContext);
                    cropImage(new File(uri));
                    break;
                case CHOOSE_FROM_LOCAL:
                    // Storage read permission is checked again before the cropped bitmap is read;
                    // without it the result is dropped silently.
                    if (permissionHelper.checkPermission2(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE)) {
                        if (mDumpType) {
                            saveGroupBitmap(data);
                        } else {
                            saveDevBitmap(data);
                        }
                    }
                    break;
                // Room changes for a device (1005) and a group (1006) both just refresh the
                // displayed room and name.
                case 1005:
                    updateData();
                    break;

                case 1006:
                    updateData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDevice exists only if updateDataTool ran in device mode, hence the null check.
        if (null != mDevice) {
            mDevice.onDestroy();
        }

        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    public void onItemClick(int menuId) {
        // The three image entries share one path. Their menus check isAdmin themselves, while
        // rename and position are gated here. Devices go through the icon-list check first; groups
        // get the short menu.
        if (menuId == R.id.action_show_group_img
                || menuId == R.id.sd_panel_base_info_dev_img
                || menuId == R.id.action_show_dev_img) {
            if (mDumpType) {
                setGroupImage();
            } else {
                checkDevSupportDefaultIconChoose();
            }
        } else if (menuId == R.id.action_group_rename) {
            if (isAdmin) {
                // The null callback is accepted by the group renameTitle, which checks it before
                // use.
                showRenameDialog(null);
            }
        } else if (menuId == R.id.action_rename) {
            if (isAdmin) {
                showRenameDialog();
            }
        } else if (menuId == R.id.action_group_position) {
            if (isAdmin) {
                gotoConfigGroupPosition();
            }
        } else if (menuId == R.id.action_dev_position) {
            if (isAdmin) {
                PanelLogRecorder.getInstance().handleLog(5, null);
                gotoConfigDevicePosition();
            }
        }

    }


    /**
     * grantResults is not read; the chooser is simply entered again and checks the permissions
     * itself, so a denial leads back to the permission request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_EXTERNAL_CODE_OPEN_CAMAER) {
            chooseFromCamera();
        } else if (requestCode == READ_EXTERNAL_CODE_CROP_IMAGE) {
            chooseFromLocal();
        }
    }

    /**
     * * 修改device名称
     *
     * @param titleName 新的Title名称
     */
    protected void renameTitle(final String titleName) {
        // Success stores the name, notifies DeviceServiceManager and posts MSG_TITLE_CHANGE_SUCC
        // so the listener and the view refresh; failure shows the error behind the fail text.
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                mPanelName = titleName;
                DeviceServiceManager.onDeviceNameChanged(getDevId(), titleName);
                Result result = new Result(titleName);
                mHandler.sendMessage(MessageHelper.createMessageWithObj(MSG_TITLE_CHANGE_SUCC, result));
            }

            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
            }
        };
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        // Non-virtual Sig Mesh devices are renamed through their mesh instance. Every other case,
        // including a missing device bean, uses mDevice, so updateDataTool must have created it
        // first.
        if (deviceBean != null && deviceBean.isSigMesh() && !deviceBean.isVirtual()) {
            TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.getMeshId()).renameMeshSubDev(deviceBean.getDevId(), titleName, callback);
        } else {
            mDevice.renameDevice(titleName, callback);
        }
    }

    /**
     * Device mode only. On success the view gets the image url returned by the reset, and the flag
     * becomes true so the next image menu drops the reset entry.
     */
    public void resetIcon() {
        ProgressUtils.showLoadingViewFullPage(mContext);
        mModifyDevInfoInteractor.resetDefaultIcon(mDevId, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ProgressUtils.hideLoadingViewFullPage();
                mIDevInfoView.updateDeviceImg(getDevId(), result);
                isDefaultIcon = true;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                L.d(TAG, "error:" + errorMessage);
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
            }
        });
    }

    /**
     * Any exception while reading the extras, such as null extras, becomes a null bitmap and ends
     * in the failure toast.
     */
    public void saveDevBitmap(Intent data) {
        Bitmap bitmap;
        try {
            bitmap = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        saveDevBitmapByBitmap(bitmap);
    }

    /**
     * Compresses the bitmap toward IMAGE_SIZE KB, writes the temp file and uploads it together
     * with the current name; a null bitmap or a failed write only shows a toast. A successful
     * upload marks the icon as custom, so the reset entry appears in the next menu.
     */
    public void saveDevBitmapByBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] photoBytes = compressImageOnByteArray(bitmap, IMAGE_SIZE);
            if (FileUtil.byteToFile(photoBytes, getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mContext);
                mModifyDevInfoInteractor.modifyDeviceImg(getDevId(), mPanelName,
                        new File(getHeadPicTempFilename()), new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {
                            @Override
                            public void onModifyDeviceImgSuccess(String deviceImg) {
                                ProgressUtils.hideLoadingViewFullPage();
                                mIDevInfoView.updateDeviceImg(getDevId(), deviceImg);
                                isDefaultIcon = false;
                            }

                            @Override
                            public void onModifyDeviceImgFailure() {
                                ToastUtil.shortToast(mContext, R.string.image_load_failure);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure);
        }
    }

    /**
     * Group counterpart of saveDevBitmap, using BitmapUtils compression and the group interactor.
     * The view is still updated through updateDeviceImg keyed by getDevId(), and the default-icon
     * flag is left unchanged.
     */
    public void saveGroupBitmap(Intent data) {
        Bitmap bitmap;
        try {
            bitmap = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        if (bitmap != null) {
            byte[] photoBytes = BitmapUtils.compressBitmap(bitmap, IMAGE_SIZE);
            if (FileUtil.byteToFile(photoBytes, getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mContext);
                mModifyGroupInfoInteractor.modifyGroupImg(mGroupId, new File(getHeadPicTempFilename()),
                        new ModifyGroupInfoInteractor.ModifyGroupImgCallback() {
                            @Override
                            public void onModifyGroupImgSuccess(String groupImg) {
                                ProgressUtils.hideLoadingViewFullPage();
                                mIDevInfoView.updateDeviceImg(getDevId(), groupImg);
                            }

                            @Override
                            public void onModifyGroupImgFailure() {
                                ToastUtil.shortToast(mContext, R.string.image_load_failure);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure);
        }
    }

    /**
     * The listener receives the current panel name on every updateData call.
     */
    public void setDevInfoChangeListener(PanelMorePresenter.DevInfoChangeListener listener) {
        mDevInfoChangeListener = listener;
    }

    /**
     * Device rename dialog: null or empty input is refused with a toast posted through the
     * handler, and the return value tells the dialog whether the name was accepted.
     */
    protected void showRenameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename),
                "", "", mPanelName, mContext.getString(R.string.save), mContext.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String s) {
                        boolean isConfirmed;
                        if (s != null && s.length() != 0) {
                            PanelLogRecorder.getInstance().handleLog(6, null);
                            renameTitle(s);
                            isConfirmed = true;
                        } else {
                            isConfirmed = false;
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(MSG_TOASTE, R.string.device_name_is_null));
                        }
                        return isConfirmed;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Room fields are refreshed from the SDK cache first, so the listener and the view see the
     * room that was current at the time of the call.
     */
    public void updateData() {
        getRoomBaseInfo();

        if (null != mDevInfoChangeListener) {
            mDevInfoChangeListener.onDevInfoChange(mPanelName);
        }

        if (mIDevInfoView != null) {
            mIDevInfoView.updateDeviceLocation(currentRoomName);
        }
    }

    /**
     * Device mode only. runOnUiThread runs at once on the UI thread but only posts from any other
     * thread, so mDevice may still be null right after a call from a background thread.
     */
    public void updateDataTool() {
        if (!mDumpType) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDevice = TuyaHomeSdk.newDeviceInstance(getDevId());
                }
            });

        }
    }

    protected void showRenameDialog(final RenameCallback callback) {
        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename),
                "", "", mPanelName, mContext.getString(R.string.save), mContext.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String s) {
                        boolean isConfirmed;
                        // The emptiness check uses the trimmed text, so whitespace-only names are
                        // refused, but the untrimmed text is what gets sent to renameTitle.
                        if (s.trim().isEmpty()) {
                            isConfirmed = false;
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(MSG_TOASTE, com.syteno.stencil.R.string.device_name_is_null));
                        } else {
                            isConfirmed = true;
                            renameTitle(s, callback);
                        }
                        return isConfirmed;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Renames the group by mGroupId. On success the caller's callback, if any, runs before the
     * group-name event, the DeviceServiceManager notice and the toast. The name then reaches
     * mPanelName and updateData only through MSG_TITLE_CHANGE_SUCC.
     */
    @SuppressLint("JavaChineseString")
    protected void renameTitle(final String titleName, final RenameCallback callback) {
        TuyaHomeSdk.newGroupInstance(mGroupId).renameGroup(titleName, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(titleName);
                }
                EventPoster.groupNameEdit();
                DeviceServiceManager.onGroupNameChanged(mGroupId, titleName);

                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                Result result = new Result();
                result.obj = titleName;
                mHandler.sendMessage(MessageHelper.createMessageWithObj(MSG_TITLE_CHANGE_SUCC, result));
            }

            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
            }
        });
    }
}
