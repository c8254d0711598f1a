/*
 * Runs firmware upgrades for Bluetooth mesh devices on top of the normal model. It fetches upgrade
 * info through the mesh API and downloads the firmware package into a cache folder. It then reads
 * the file into memory and hands the bytes to a mesh OTA manager. The manager's callbacks go to
 * mListener, which turns them into calls on the IOtaListener given at construction and releases
 * the manager when the upgrade fails or completes. The expected order is checkOTAInfo, then
 * downloadUpgradePackage, then startOTA with the path of the downloaded file.
 */
package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.component.download.DownloadListener;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.helper.FileCacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeshOtaModel extends OTANormalModel {

    private static final String TAG = "MeshOtaModel";

    /**
     * Replaced on every download after the previous one is cancelled; the instance built in the
     * constructor is only there to be cancelled by the first download.
     */
    private Downloader mDefaultDownloader;

    /**
     * Created anew by each startOTA call that reads its file; released by mListener on failure or
     * upgrade success, and again in onDestroy.
     */
    private ITuyaBlueMeshOta mMeshOta;
    private IOtaListener mOtaListener;

    /**
     * Looked up once from the SDK's cache in the constructor; startOTA reads its mesh id, product
     * id, node id and MAC.
     */
    private DeviceBean mDevBean;

    public MeshOtaModel(Context context, SafeHandler handler, String devId,IOTAView.IOTAControlModel model,IOtaListener otaListener) {
        super(context, handler, devId,model);
        init();
        mDefaultDownloader = new Downloader(mContext);
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mOtaListener = otaListener;
    }

    /**
     * Reads the whole file into one array sized by available(). Returns null when the file is
     * missing or any exception is thrown, and startOTA reports that as a file check failure.
     */
    private byte[] getFromFile(String path) {
        File file = null;
        FileInputStream fis = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                L.e(TAG, "bin file not exist. ");
                return null;
            }
            fis = new FileInputStream(file);
            byte[] arrayOfByte = new byte[fis.available()];
            fis.read(arrayOfByte);
            return arrayOfByte;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Uses the mesh API instead of the per-device OTA instance the parent uses. The BLEUpgradeBean
     * list is copied into a List<UpgradeInfoBean>, which addAll accepts because each element is an
     * UpgradeInfoBean, so callers get the same type as from OTANormalModel.
     */
    @Override
    public void checkOTAInfo(IUpdateInfoParse updateInfoParse) {
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(mDevId, new IRequestUpgradeInfoCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "upgradeCheck error:   " + errorCode + "  " + errorMsg);
                updateInfoParse.onError(errorCode,errorMsg);
            }

            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> upgradeInfoBean) {
                L.e(TAG, "upgradeCheck success:   " + JSON.toJSONString(upgradeInfoBean));
                List<UpgradeInfoBean> lists = new ArrayList<>();
                lists.addAll(upgradeInfoBean);
                updateInfoParse.onReceivedInfo(lists);
            }
        });
    }

    /**
     * Files are written under a "MESH" folder in the deletable cache path, and the bean's file
     * size is passed along with its URL. Nothing here starts the upgrade; the caller does that
     * with startOTA once the listener reports the file.
     */
    public void downloadUpgradePackage(BLEUpgradeBean bleUpgradeBean, DownloadListener listener) {
        String downPathA = FileCacheUtil.getDeletableCachePath() + "/MESH";
        if (mDefaultDownloader != null) {
            mDefaultDownloader.cancel();
        }
        mDefaultDownloader = new Downloader(mContext);
        mDefaultDownloader.setDownloadListener(listener);
        mDefaultDownloader.download(bleUpgradeBean.getUrl(), downPathA, bleUpgradeBean.getFileSize());
    }

    /**
     * The parent first releases its own OTA instance and request helper; the mesh manager, if one
     * was built, is released after.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMeshOta != null) {
            mMeshOta.onDestroy();
        }
    }

    /**
     * Builds a fresh mesh OTA manager from the file bytes and the cached device fields, and starts
     * it at once; the version falls back to "1.0" when no bean is passed.
     */
    public void startOTA(BLEUpgradeBean upgradeInfoBean,String path) {
        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + path);
        byte[] data = getFromFile(path);
        if (data != null) {
            mMeshOta = TuyaHomeSdk.newMeshOtaManagerInstance(new TuyaBlueMeshOtaBuilder()
                    .setData(data)
                    .setMeshId(mDevBean.getMeshId())
                    .setProductKey(mDevBean.getProductId())
                    .setNodeId(mDevBean.getNodeId())
                    .setTuyaBlueMeshActivatorListener(mListener)
                    .setDevId(mDevId)
                    .setMac(mDevBean.getMac())
                    .setVersion(upgradeInfoBean == null? "1.0" : upgradeInfoBean.getVersion())
                    .bulid());
            mMeshOta.startOta();

        } else {
            // When the file cannot be read, no manager is built. The control model gets status 2,
            // the same status the parent's failure callbacks send, with type -1 and a Result
            // holding "-9".
            mModel.onStatusChanged(2,-1,mDevId,new Result("-9","file check fail"));
        }
    }

    /**
     * Translates mesh events into IOtaListener calls with fixed type numbers: 0 for failure, 1 for
     * progress and send success, and 3 for upgrade success. onFail and onUpgradeSuccess also
     * destroy the manager; onSendSuccess leaves it running.
     */
    private MeshUpgradeListener mListener = new MeshUpgradeListener() {
        @Override
        public void onFail(String code, String msg) {
            if (mOtaListener != null) {
                mOtaListener.onFailure(0, code, msg);
            }
            if (mMeshOta != null) {
                mMeshOta.onDestroy();
            }
        }

        @Override
        public void onUpgrade(int progress) {
            if (mOtaListener != null) {
                mOtaListener.onProgress(1, progress);
            }
        }

        @Override
        public void onSendSuccess() {
            if (mOtaListener != null) {
                mOtaListener.onSuccess(1);
            }
        }

        @Override
        public void onUpgradeSuccess() {
            if (mOtaListener != null) {
                mOtaListener.onSuccess(3);
            }
            if (mMeshOta != null) {
                mMeshOta.onDestroy();
            }
        }

    };

    /**
     * Uses the parent's network-checked upgrade start; the mesh file upgrade goes through the
     * two-argument overload instead.
     */
    @Override
    public void startOTA() {
        super.startOTA();
    }
}
