/*
 * Drives the camera QR pairing screen. createQRCode asks the model for the pairing URL using the
 * stored ssid, password and token. It encodes the URL into a bitmap sized to the screen and passes
 * it to the view on the UI thread. startActivator then opens the activation screen and finishes
 * this one.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.CameraConfigHelpActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.model.CameraQRCodeModel;
import com.tuya.smart.activator.ui.body.ui.contract.model.ICameraQRCodeModel;
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView;
import com.tuya.smart.activator.ui.kit.utils.QrCodeUtils;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.utils.ToastUtil;

public class CameraQRCodeFragmentPresenter extends BaseQRCodePresenter {
    private ICameraQRCodeModel mModel;

    /**
     * 配网激活
     */
    protected ITuyaCameraDevActivator mTuyaActivator;

    private ICameraView mView;

    private String mSsid;
    private String mPass;
    private String mToken;

    private Activity context;

    /**
     * The context must be an Activity; it is cast here and later used for runOnUiThread, finish
     * and toasts.
     */
    public CameraQRCodeFragmentPresenter(Context context, ICameraView view, String ssid, String password, String token) {
        mView = view;
        this.context = (Activity) context;
        mModel = new CameraQRCodeModel();
        mSsid = ssid;
        mPass = password;
        mToken = token;
    }

    @Override
    public void gotoHelpActivity(Context context) {
        // A null argument falls back to the activity given at construction.
        if (context == null) {
            context = this.context;
        }
        Intent intent = new Intent(context, CameraConfigHelpActivity.class);
        // NEW_TASK lets the start succeed even when a non-activity context is passed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startActivator() {
        // An empty or null ssid selects QC_NO_WIFI mode; otherwise QC is used.
        ConfigModeEnum modeEnum = TextUtils.isEmpty(mSsid) ? ConfigModeEnum.QC_NO_WIFI : ConfigModeEnum.QC;
        DeviceActivatorActivity.Companion.actionStart(context, mSsid, mPass, mToken, modeEnum);
        context.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }

    /**
     * 获取配网二维码内容并生成二维码
     */
    @Override
    public void createQRCode() {
        mModel.createQRCodeUrl(mSsid, mPass, mToken, new IDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                createQRCode((String) result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    public void createQRCode(String text) {
        // The image is the screen width minus a 50dp margin. For example, if 50dp converts to 150
        // pixels on a 1080-pixel screen, it is 930 pixels wide.
        int deviation = DensityUtil.dip2px(context, 50.0F);
        int imageWidth = DensityUtil.getScreenDispalyWidth(context) - deviation;
        Bitmap mBitmap = null;

        // If encoding throws, the stack trace is printed and the view receives a null bitmap.
        try {
            mBitmap = QrCodeUtils.createQRCode(text, imageWidth);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        final Bitmap finalBitmap = mBitmap;
        // runOnUiThread makes sure the view is touched on the main thread, whichever thread
        // delivered the model callback.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    mView.showQRCode(finalBitmap);
            }
        });
    }

}
