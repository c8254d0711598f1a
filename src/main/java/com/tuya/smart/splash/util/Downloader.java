/*
 * Downloads one remote file into a local directory through OkHttp, skipping the request when a
 * file with the URL-derived name already exists there. startDownLoad first checks network
 * availability, reporting ERROR_NO_NETWORK to the listener when offline, then enqueues an
 * asynchronous call. The response body is streamed into a name.temp file and progress is reported
 * per chunk. The temp file is renamed to the final name only after the whole body is written, so
 * the existence check does not see a half-written file. Results reach the caller through the
 * listener set with setmListener, on OkHttp's background callback thread.
 */
package com.tuya.smart.splash.util;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.syteno.stencil.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {
    private static final String TAG = "Splash-Downloader";
    public final static int ERROR_NO_NETWORK = -3;

    private OkHttpClient mOkHttpClient;
    private IDownLoaderListener mListener;

    public Downloader() {
        initClient();
    }

    /**
     * Set this before startDownLoad whenever a download can run, because the response callback
     * calls the listener directly; only the no-network report checks it for null.
     */
    public void setmListener(IDownLoaderListener mListener) {
        this.mListener = mListener;
    }


    /**
     * path is the target directory, and the file name inside it comes from
     * FileUtils.getNameFromUrl(url), the same name the callback writes, so an earlier finished
     * download makes this a no-op with no listener call.
     */
    public void startDownLoad(final String url, final String path) {
        if (!checkDownloadEnvironment()) {
            return;
        }
        String fileName = FileUtils.getNameFromUrl(url);
        File dir = new File(path);
        if (!isFileExists(dir, fileName)) {
            L.i(TAG, "startDownLoad:  url: " + url + "   path:  " + path + " not exist ，start download");
            startDownload(url, path);
        } else {
            L.i(TAG, "startDownLoad:  url: " + url + "   path:  " + path + " exist, do not download");
        }

    }

    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 10000 minutes, so a stalled transfer waits that long before
        // OkHttp gives up.
        builder.readTimeout(10000, TimeUnit.MINUTES);
        builder.connectTimeout(10000, TimeUnit.MINUTES);
        builder.writeTimeout(10000, TimeUnit.MINUTES);
        mOkHttpClient = builder.build();
    }

    /**
     * Only checks presence, so a file of any size, even an empty one, counts as existing.
     */
    public static boolean isFileExists(File path, String fileName) {
        File file = new File(path, fileName);
        return file.exists();
    }

    private void renameTempFile(File from, File to) {
        // If the rename fails, the temp file stays and the final name is absent, so a later
        // startDownLoad downloads again.
        from.renameTo(to);
    }

    private void startDownload(final String url, final String path) {
        Request request = new Request.Builder().url(url).build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is only logged; the listener is not called in this case.
                L.i(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String destFileDir = FileUtils.isExistDir(path);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an exception so that it reaches
                    // onDownloadError with code 100 through the catch below.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    long total = response.body().contentLength();
                    String fileName = FileUtils.getNameFromUrl(url);
                    String tempFileName = FileUtils.getNameFromUrl(url) + ".temp";
                    File destFile = new File(destFileDir, fileName);
                    File tempFile = new File(destFileDir, tempFileName);
                    // Bytes go to the .temp file so that the final name appears only after a
                    // complete write; an existing temp file from an earlier attempt is
                    // overwritten.
                    fos = new FileOutputStream(tempFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes written so far: with total 4096 and two 2048-byte
                        // reads, progress is 50 and then 100.
                        int progress = (int) (sum * 1.0f / total * 100);
                        L.i(TAG, "file name: " + tempFileName + "  progress:" + progress);
                        mListener.onDownloadProgress(progress);
                    }
                    // Flushed before renaming so that every written byte belongs to the file that
                    // takes the final name.
                    fos.flush();
                    renameTempFile(tempFile, destFile);
                    mListener.onDownloadFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here, whether a bad status, a read error or a write error,
                    // reports code 100 with its message, and the temp file is left in place.
                    mListener.onDownloadError(100, e.getMessage());
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close; close errors are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }

                }

            }
        });

    }

    /**
     * Returns false when offline and, if a listener is set, reports ERROR_NO_NETWORK with the
     * localized network error text; with no listener the download is simply skipped.
     */
    private boolean checkDownloadEnvironment() {
        if (!NetworkUtil.isNetworkAvailable(MicroContext.getApplication())) {
            if (mListener != null) {
                mListener.onDownloadError(ERROR_NO_NETWORK, MicroContext.getApplication().getString(R.string.ty_network_error));
            }
            return false;
        }
        return true;
    }
}
