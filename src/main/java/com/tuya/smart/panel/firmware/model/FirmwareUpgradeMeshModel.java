/*
 * Drives firmware upgrades for a mesh device: it checks the server for upgrade info, downloads and
 * verifies the package, then runs either a mesh OTA from the file bytes or a wifi OTA. Results go
 * back through resultSuccess and resultError with numeric codes. Those codes are 1001 and 1002 for
 * a manual check, 1003 and 1004 for download, 1005 for an unreadable package, and 1008 for an
 * automatic check that found an upgrade. OTA progress and outcome are forwarded to the
 * IOtaListener given to setUpgradeDeviceUpdateAction. onDestroy releases whichever OTA instances
 * were created.
 */
package com.tuya.smart.panel.firmware.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.base.download.DefaultDownloader;
import com.syteno.stencil.base.download.DownloadListener;
import com.syteno.stencil.helper.FileCacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FirmwareUpgradeMeshModel extends BaseModel implements IFirmwareUpgradeMeshModel {

    private static final String TAG = "FirmwareUpgradeMeshModel";
    /**
     * Public status constants; nothing in this class reads them.
     */
    public static final int NO_UPGRADE = 0;
    public static final int UPGRADE = 1;
    public static final int UPGRADING = 2;
    /**
     * Looked up once in the constructor from the SDK's cached data; it is null if the device is
     * unknown there.
     */
    private DeviceBean mDevBean;
    private ITuyaBlueMeshOta mMeshOta;

    private ITuyaOta iTuyaOta;

    private IOtaListener mOtaListener;


    private String mDevID;

    private String mMeshId;
    /**
     * Package-private, so classes in this package can reach the current downloader; it is null
     * after cancelDownload until the next download.
     */
    DefaultDownloader mDefaultDownloader;

    public FirmwareUpgradeMeshModel(Context contxt, SafeHandler handler, String devid, String meshId) {
        super(contxt, handler);
        mDevID = devid;
        mMeshId = meshId;
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevID);
        mDefaultDownloader = new DefaultDownloader(mContext);
    }

    /**
     * Bridges mesh OTA callbacks to mOtaListener, reading the field at callback time so a listener
     * set after the OTA starts still gets events. On success or failure the mesh OTA instance is
     * also destroyed.
     */
    private MeshUpgradeListener mListener = new MeshUpgradeListener() {

        @Override
        public void onSendSuccess() {
            if (mOtaListener != null) {
                mOtaListener.onSuccess(1);
            }
        }

        @Override
        public void onUpgrade(int progress) {
            if (mOtaListener != null) {
                mOtaListener.onProgress(1, progress);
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

        @Override
        public void onFail(String code, String error) {
            if (mOtaListener != null) {
                mOtaListener.onFailure(0, code, error);
            }
            if (mMeshOta != null) {
                mMeshOta.onDestroy();
            }
        }
    };

    /**
     * True only when the device bean exists and reports being online on the local network;
     * autoCheck uses this to skip checking.
     */
    private boolean checkDevNetwok() {
        return mDevBean != null && mDevBean.getIsLocalOnline();
    }


    @Override
    public void downloadUpgradePackage(BLEUpgradeInfoBean info) {
        // Any running download is cancelled and a fresh downloader created so results from an
        // earlier download's listener cannot be mixed with this one.
        String path = FileCacheUtil.getDeletableCachePath() + "/MESH";
        if (mDefaultDownloader != null) {
            mDefaultDownloader.cancel();
        }
        mDefaultDownloader = new DefaultDownloader(mContext);
        mDefaultDownloader.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
                L.d(TAG, "onDownloadProgress: " + progress);
            }

            @Override
            public void onDownloadFinish(String path) {
                // The path handed to this callback shadows the cache directory path above and is
                // the path that gets verified and reported with 1004.
                if (fileCheck(path, info)) {
                    L.e(TAG, "onDownloadFinish: " + path);
                    resultSuccess(1004, path);
                } else {
                    resultError(1003, "-9", "file check fail");
                }

            }

            @Override
            public void onDownloadError(int errorCode, String errorMsg) {
                L.e(TAG, "onDownloadError: " + errorCode + "  " + errorMsg);
                // A download error is reported with the same 1003 code and message as a failed
                // file check, so callers cannot tell the two apart.
                resultError(1003, "-9", "file check fail");
            }
        });
        mDefaultDownloader.download(info.getGw().getUrl(), path, info.getGw().getFileSize());
    }

    /**
     * Checks in order that the file exists, that its length equals the server's size, and that its
     * base64 MD5 equals the server's md5. For example, an expected size of 1024 against a
     * 1000-byte file fails without hashing, and an IOException while hashing also yields false.
     */
    private boolean fileCheck(String path, BLEUpgradeInfoBean info) {
        //检测路径
        File tempFile = new File(path);
        if (tempFile.exists()) {
            if (tempFile.length() == info.getGw().getFileSize()) {
                try {
                    String md5Value = MD5Util.md5AsBase64(tempFile);
                    if (md5Value.equals(info.getGw().getMd5())) {
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return false;
    }

    /**
     * Reads the whole file into one array sized by available(); returns null when the file is
     * missing or any exception occurs, and the finally block closes the stream either way.
     */
    private byte[] getFromFile(String path) {
        FileInputStream stream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                L.e(TAG, "bin file not exist. ");
                return null;
            }
            stream = new FileInputStream(file);
            byte[] data = new byte[stream.available()];
            stream.read(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same read pattern for an app asset; any failure prints the trace and returns null.
     */
    public byte[] getFromAssets(String filename) {
        try {
            InputStream in = mContext.getResources().getAssets().open(filename);
            byte[] data = new byte[in.available()];
            in.read(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void upgradeCheck() {
        // An empty list from the server is reported as a check error.
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(mDevID, new IRequestUpgradeInfoCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "upgradeCheck error:   " + errorCode + "  " + errorMsg);
                resultError(1002, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> upgradeList) {
                L.e(TAG, "upgradeCheck success:   " + JSON.toJSONString(upgradeList));
                String dspVersion = "";
                String nsVersion = "";
                BLEUpgradeInfoBean obj = new BLEUpgradeInfoBean();
                if (upgradeList.isEmpty()) {
                    resultError(1002, "-9", "upgrade list is empty");
                    return;
                }
                // The first entry is the default, and any entry with upgrade status 1 replaces it,
                // so the last such entry wins. For example, [A status 0, B status 1, C status 1]
                // picks C, while a list with no status 1 keeps A.
                BLEUpgradeBean bleUpgradeBean = upgradeList.get(0);
                for (BLEUpgradeBean item : upgradeList) {

                    if (item.getUpgradeStatus() == 1) {
                        bleUpgradeBean = item;
                    }
                    if (item.getType() == 0) {
                        nsVersion = item.getCurrentVersion();
                    }
                    if (item.getType() == 1) {
                        dspVersion = item.getCurrentVersion();
                    }

                }
                obj.setGw(bleUpgradeBean);
                // The hint joins the type-0 and type-1 current versions with no separator, e.g.
                // 1.0 and 2.0 give 1.02.0; a missing type leaves its part empty.
                obj.setVersionHintMessage(nsVersion + dspVersion);

                resultSuccess(1001, obj);

            }
        });
    }

    @Override
    public void autoCheck() {
        if (!checkDevNetwok()) {
            return;
        }
        // Unlike upgradeCheck, errors here are only logged, and nothing is reported unless an
        // upgrade is found.
        TuyaHomeSdk.getMeshInstance().requestUpgradeInfo(mDevID, new IRequestUpgradeInfoCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "upgradeCheck error:   " + errorCode + "  " + errorMsg);
            }

            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> upgradeList) {
                L.e(TAG, "upgradeCheck success:   " + JSON.toJSONString(upgradeList));
                BLEUpgradeInfoBean obj = new BLEUpgradeInfoBean();
                ArrayList<BLEUpgradeBean> bleUpgradeInfoBeanArrayList = new ArrayList<>();
                String version_ns = "";
                String version_dsp = "";
                for (BLEUpgradeBean item : upgradeList) {
                    // Only entries with upgrade status 1 and an upgrade type other than 3 are
                    // kept, and only those kept entries supply the version hint.
                    if (item.getUpgradeStatus() == 1
                            && item.getUpgradeType() != 3) {
                        bleUpgradeInfoBeanArrayList.add(item);

                        if (item.getType() == 0) {
                            version_ns = item.getCurrentVersion();
                        }
                        if (item.getType() == 1) {
                            version_dsp = item.getCurrentVersion();
                        }
                    }
                }
                // The first kept entry becomes the result posted with 1008; an empty filter result
                // posts nothing.
                if (bleUpgradeInfoBeanArrayList.size() > 0) {
                    obj.setGw(bleUpgradeInfoBeanArrayList.get(0));
                    obj.setVersionHintMessage(version_ns + version_dsp);

                    resultSuccess(1008, obj);
                }

            }
        });
    }

    @Override
    public void upgradeMeshDevice(BLEUpgradeInfoBean info, String jarPath) {

        L.e(TAG, "downloadOverRequestFirmwareUpgrade path:" + jarPath);
        // The package is read fully into memory. A null read skips the OTA and reports 1005, and
        // the builder uses mDevBean for product key, node id and mac.
        byte[] data = getFromFile(jarPath);
        if (data != null) {
            mMeshOta = TuyaHomeSdk.newMeshOtaManagerInstance(new TuyaBlueMeshOtaBuilder()
                    .setData(data)
                    .setMeshId(mMeshId)
                    .setProductKey(mDevBean.getProductId())
                    .setNodeId(mDevBean.getNodeId())
                    .setTuyaBlueMeshActivatorListener(mListener)
                    .setDevId(mDevID)
                    .setMac(mDevBean.getMac())
                    .setVersion(info == null ? "1.0" : info.getGw().getVersion())
                    .bulid());
            mMeshOta.startOta();
        } else {
            resultError(1005, "-9", "file check fail");
        }
    }

    @Override
    public void upgradeWifiDevice() {

        // The listener is handed over when the OTA is created here, so
        // setUpgradeDeviceUpdateAction has to be called before this for the wifi OTA to report
        // anything.
        iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevID);
        iTuyaOta.setOtaListener(mOtaListener);
        iTuyaOta.startOta();
    }

    @Override
    public void setUpgradeDeviceUpdateAction(IOtaListener ugListener) {
        this.mOtaListener = ugListener;
    }

    @Override
    public void cancelDownload() {
        // Nulling the field after cancelling keeps a second cancel from acting on the same
        // downloader; downloadUpgradePackage creates a new one when needed.
        if (mDefaultDownloader != null) {
            mDefaultDownloader.cancel();
            mDefaultDownloader = null;
        }
    }

    @Override
    public void onDestroy() {
        // Both OTA instances are released if they exist; the downloader is left as it is, so
        // cancelDownload is separate.
        if (mMeshOta != null) {
            mMeshOta.onDestroy();
        }
        if (iTuyaOta != null) {
            iTuyaOta.onDestroy();
        }
    }
}
