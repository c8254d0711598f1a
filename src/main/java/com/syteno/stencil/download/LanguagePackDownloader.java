/*
 * Fetches a language package for a URL as text and stores it as the versioned cache file for that
 * URL, reporting through one optional Listener. Each success first wipes the URL's cache folder,
 * so only the newest version remains. release destroys the request and drops the listener, so
 * later responses go unreported.
 */
package com.syteno.stencil.download;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.download.R;
import com.tuya.smart.utils.FileUtil;
import com.syteno.stencil.business.BusinessRequest;
import com.syteno.stencil.helper.RnBundlePaths;

import java.io.File;

public class LanguagePackDownloader {
    private final BusinessRequest request = new BusinessRequest();
    private Listener callback;


    public void release() {
        request.onDestroy();
        callback = null;
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    public void download(final String url, final long version) {
        request.requestLanguagePackage(url, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String apiResult, String apiError) {
                if (callback != null) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }


            @Override
            public void onSuccess(BusinessResponse bizResponse, String apiResult, String apiError) {
                // The folder is deleted and recreated before writing, so the versioned file path
                // has an existing parent.
                File folder = new File(RnBundlePaths.getCacheDir(url));
                FileUtil.delete(folder);
                folder.mkdirs();
                // getBytes() encodes with the platform default charset.
                boolean success = FileUtil.byteToFile(apiResult.getBytes(), RnBundlePaths.buildCacheFilePath(url, version));
                if (success) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // A failed write removes the folder, leaving no cache for this URL.
                    FileUtil.delete(folder);
                    if (callback != null) {
                        callback.onFailure("GET_FAILURE", TuyaSmartSdk.getApplication().getString(R.string.ty_get_language_package_fail));
                    }
                }
            }
        });


    }

    public interface Listener {
        void onSuccess();

        void onFailure(String code, String msg);
    }
}
