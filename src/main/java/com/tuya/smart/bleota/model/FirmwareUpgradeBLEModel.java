/*
 * Fetches BLE firmware upgrade info and downloads upgrade packages, reporting each outcome through
 * resultSuccess or resultError. It uses codes 1001 to 1004, which match the presenter's MSG
 * constants, so results reach the presenter's handler. A downloaded file is reported only after
 * its size and MD5 match the values in the BLEUpgradeBean.
 */
package com.tuya.smart.bleota.model;

import android.content.Context;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bleota.business.BleConfigBusionss;
import com.syteno.stencil.component.download.DownloadListener;
import com.syteno.stencil.component.download.Downloader;
import com.syteno.stencil.helper.FileCacheUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FirmwareUpgradeBLEModel extends BaseModel implements IFirmwareUpgradeBLEModel {

    /**
     * Owned by this model and released in onDestroy.
     */
    private BleConfigBusionss mBusiness = new BleConfigBusionss();

    public FirmwareUpgradeBLEModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void bleFirmwareUpgradeCheck(String devId) {
        mBusiness.getUpgradeInfo(devId, new Business.ResultListener<ArrayList<BLEUpgradeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BLEUpgradeBean> bleUpgradeBeans, String apiName) {
                // The server's error code and message are passed on under code 1002.
                resultError(1002, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BLEUpgradeBean> bleUpgradeBeans, String apiName) {
                // The list is forwarded unchanged, even when it is null; the presenter replaces
                // null with an empty list.
                resultSuccess(1001, bleUpgradeBeans);
            }
        });
    }

    /**
     * The length comparison runs first, so hashing happens only for a file of the expected size.
     * The Base64 MD5 must equal getMd5 exactly. An IOException while hashing counts as a mismatch.
     */
    private boolean fileCheck(String filePath, BLEUpgradeBean bleUpgradeBean) {
        File outputFile = new File(filePath);
        boolean success = outputFile.exists() && outputFile.length() == bleUpgradeBean.getFileSize();
        if (success) {
            try {
                success = MD5Util.md5AsBase64(outputFile).equals(bleUpgradeBean.getMd5());
            } catch (IOException e) {
                success = false;
                e.printStackTrace();
            }
        }
        return success;
    }

    @Override
    public void downloadUpgradePackage(final BLEUpgradeBean bleUpgradeBean) {
        final Downloader downloader = new Downloader(mContext);

        // The target is the deletable cache path with "BLE" appended directly, with no separator
        // added here.
        String pathRoot = FileCacheUtil.getDeletableCachePath() + "BLE";

        downloader.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadFinish(String filePath) {
                if (fileCheck(filePath, bleUpgradeBean)) {
                    // For example, version "1.2" and path "/c/BLE/f.bin" give "1.2#/c/BLE/f.bin",
                    // so the version and the path travel in one string.
                    String result = bleUpgradeBean.getVersion() + "#" + filePath;
                    resultSuccess(1004, result);
                } else {
                    // A verification failure uses the same 1003 code as a download error,
                    // distinguished by the error code "1100".
                    resultError(1003, "1100", "file check fail");
                }
            }

            @Override
            public void onDownloadError(int errorCode, String error) {
                resultError(1003, String.valueOf(errorCode), error);
            }
        });
        // A size of zero or less is rejected before any download starts, because fileCheck could
        // never match it.
        if (bleUpgradeBean.getFileSize() <= 0) {
            resultError(1003, String.valueOf(0), "file size is zero ");
            return;
        }
        downloader.download(bleUpgradeBean.getUrl(), pathRoot, bleUpgradeBean.getFileSize());

    }


    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }


}
