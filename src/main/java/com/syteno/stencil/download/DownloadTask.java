/*
 * Downloads one UI package and installs it. fetchInfo asks the server for the package info, and
 * startDownload fetches the archive into the temp directory. onDownloadFinish checks the MD5 and
 * hands the install to an IO thread. installPackage extracts the tar.gz beside the target
 * directory, renames it into place and reports on the UI thread. All outcomes go to the single
 * DownloadListener, which must be set before fetchInfo; after cancel, every report and progress
 * update is dropped.
 */
package com.syteno.stencil.download;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.download.R;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.NumberUtils;
import com.syteno.stencil.bean.UiBean;
import com.syteno.stencil.business.BusinessRequest;
import com.syteno.stencil.helper.H5Utils;
import com.syteno.stencil.helper.MmkvHelper;
import com.syteno.stencil.helper.RnBundlePaths;
import com.syteno.stencil.network.download.DownloadCallback;
import com.syteno.stencil.network.download.Downloader;

import java.io.File;
import java.io.IOException;

public final class DownloadTask implements DownloadCallback {
    /**
     * The builder this task came from; callbacks pass it back, and installPackage reads the task
     * key from it.
     */
    private final TaskBuilder manager;

    private final String tempDir;
    private final BusinessRequest request;
    private final Downloader downloader;
    private long startTime;

    private final String productId;
    private final String version;
    private final Object key;
    private final String uiType;
    private final String uiPhase;
    private final String baseDir;

    /**
     * Set by cancel and checked before every listener call, so a replaced task stays silent.
     */
    private boolean cancelled;

    private UiBean uiBean;
    private DownloadListener listener;

    /**
     * Compares the Base64 MD5 of the file with the one in the fetched UiBean. A mismatch deletes
     * the file, while an IOException reports error 1002 here before returning false.
     */
    private boolean verifyMd5(File file) {
        try {
            String fileMD5 = MD5Util.md5AsBase64(file);
            if (!uiBean.getFileMd5().equals(fileMD5)) {
                FileUtil.deleteFileSafely(file);
                return false;
            }
        } catch (IOException e) {
            reportError("1002", e.getMessage());
            return false;
        }
        return true;
    }

    private void startDownload(UiBean uiBean) {

        this.uiBean = uiBean;
        // The start time feeds the elapsed milliseconds logged in onDownloadFinish.
        startTime = System.currentTimeMillis();
        downloader.setCallback(this);
        // The file size string from the info is parsed to a long for the downloader.
        downloader.start(this.uiBean.getContent(), tempDir, NumberUtils.toLong(this.uiBean.getFileSize()));
    }

    private void reportError(String errorCode, String errorMsg) {
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onFailure(manager, errorCode, errorMsg);
        }
    }

    private void reportSuccess() {
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onSuccess(manager);
        }
    }

    private static boolean extractTo(String inFile, String outFile) {
        return TarExtractor.extract(inFile, outFile);
    }

    private static boolean extractAndDelete(String inFile, String outFile) {

        // Short-circuit: the archive is deleted only after a successful extraction, and a failed
        // delete also makes the result false.
        return extractTo(inFile, outFile) && FileUtil.deleteFileSafely(new File(inFile));
    }

    private void installPackage(File file) {
        // With base "/d" and task key "f_p", extraction writes to "/d/f_ptemp", and only after it
        // succeeds is that renamed to "/d/f_p".
        String targetDir = baseDir + File.separator + manager.getTaskKey();
        String extractDir = targetDir + "temp";
        boolean isSuccess = extractAndDelete(file.getAbsolutePath(), extractDir) && FileUtil.renameFilePath(extractDir, targetDir);

        if (isSuccess) {
            // This runs on the IO thread, so results are posted to the UI thread; success still
            // requires the target directory to exist, or error 1013 is reported.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    if (FileUtil.isExists(targetDir)) {
                        reportSuccess();
                    } else {
                        reportError("1013", TuyaSmartSdk.getApplication().getString(R.string.download_unzip_error));
                    }
                }
            });

        } else {
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    reportError("1013", TuyaSmartSdk.getApplication().getString(R.string.download_unzip_error));
                }
            });
        }
    }


    public void cancel() {
        // The flag is set first, so no callback arriving while the downloader and request shut
        // down is reported.
        this.cancelled = true;
        this.downloader.cancel();
        this.request.onDestroy();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void fetchInfo() {

        this.request.requestUiInfo(productId, uiType, uiPhase, new Business.ResultListener<UiBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UiBean apiResult, String apiError) {
                reportError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UiBean apiResult, String apiError) {
                // Saves the split flag and size under keys built from productId and uiPhase: for
                // example "p" and "x" give "pxsplit" and "pxsize".
                MmkvHelper.putBoolean2(productId + uiPhase + "split", apiResult.getRnBizPack());
                MmkvHelper.putString2(productId + uiPhase + "size", apiResult.getFileSize());
                startDownload(apiResult);


            }
        });
    }

    @Override
    public void onDownloadError(int i, String s) {
        // The failure is logged even when the task is cancelled, since only reportError checks the
        // flag.
        reportError(i + "", s);
        DownloadLogger.logFailure(s);

    }

    @Override
    public void onDownloadFinish(String path) {
        // The elapsed time is cast to int milliseconds.
        DownloadLogger.logSuccess((int) (System.currentTimeMillis() - startTime), NumberUtils.toLong(uiBean.getFileSize()));
        final File file = new File(path);
        // On a mismatch verifyMd5 has already deleted the file; error 1012 is reported here in
        // every false case.
        if (!verifyMd5(file)) {
            reportError("1012", TuyaSmartSdk.getApplication().getString(R.string.download_error_with_md5_unrectify));
            FileUtil.deleteFileSafely(file);
            return;
        }

        // Extraction and renaming are handed to an IO thread, and installPackage posts the outcome
        // back to the UI thread.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                installPackage(file);
            }
        });

    }

    @Override
    public void onDownloadProgress(int i) {
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onProgress(manager, i);
        }
    }


    /**
     * Copies the builder's values once, so later builder changes do not affect paths or request
     * parameters; the task key, however, is still read from the builder.
     */
    private DownloadTask(TaskBuilder manager) {
        this.manager = manager;
        this.tempDir = manager.getTempDir();
        this.productId = manager.getFileName();
        this.version = manager.getVersion();
        this.key = manager.getKey();
        this.uiType = manager.getUiType();
        this.baseDir = manager.getBaseDir();
        this.uiPhase = manager.getUiPhase();
        this.request = new BusinessRequest();
        this.downloader = new Downloader(TuyaSmartSdk.getApplication());
    }

    /**
     * Collects task parameters. setUiType also sets the temp and base directories, so custom ones
     * must be set after it or they are overwritten.
     */
    public static class TaskBuilder {
        private String version;
        private String tempDir;
        private Object key;
        private String fileName;
        private String uiPhase;
        private String uiType;
        private String productId;
        private String baseDir;

        public DownloadTask build() {
            return new DownloadTask(this);
        }

        public String getVersion() {
            return version;
        }

        public String getTempDir() {
            return tempDir;
        }

        public Object getKey() {
            return key;
        }

        public String getTaskKey() {
            // This key names both the install directory and the manager's map slot. For a non-RN
            // file "f" and product "p" it is "f_p"; RN keys also include the version, as
            // "f_p_version", the key RnBundlePaths.isBundleCached(f, version, p) looks for.
            return "RN".equals(getUiType()) ? RnBundlePaths.buildCacheKey(getFileName(), getVersion(), getProductId()) : getFileName() + "_" + getProductId();
        }

        public String getFileName() {
            return fileName;
        }

        public String getUiPhase() {
            return uiPhase;
        }

        public String getUiType() {
            return uiType;
        }

        public String getProductId() {
            return productId;
        }

        public String getBaseDir() {
            return baseDir;
        }

        public TaskBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public TaskBuilder setTempDir(String tempDir) {
            this.tempDir = tempDir;
            return this;
        }

        public TaskBuilder setKey(Object key) {
            this.key = key;
            return this;
        }

        public TaskBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TaskBuilder setUiPhase(String uiPhase) {
            this.uiPhase = uiPhase;
            return this;
        }

        public TaskBuilder setUiType(String uiType) {
            this.uiType = uiType;
            boolean isReactNative = "RN".equals(getUiType());
            // RN packages use the RN tmp/ subdirectory and the RN root; anything else uses the H5
            // equivalents.
            setTempDir(isReactNative ? RnBundlePaths.getRnSubDir("tmp/") : H5Utils.getH5Path("tmp/"));
            setBaseDir(isReactNative ? RnBundlePaths.getRnDirectory() : H5Utils.getH5Dir());
            return this;
        }

        public TaskBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public TaskBuilder setBaseDir(String baseDir) {
            this.baseDir = baseDir;
            return this;
        }
    }

    /**
     * The manager treats success and failure as final and removes the task on either; progress may
     * arrive many times before that.
     */
    public interface DownloadListener {
        void onSuccess(TaskBuilder taskBuilder);

        void onProgress(TaskBuilder taskBuilder, int progress);

        void onFailure(TaskBuilder taskBuilder, String errorCode, String errorMsg);
    }
}
