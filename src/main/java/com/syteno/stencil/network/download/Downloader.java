/*
 * start checks the inputs and builds the OkHttp call on the caller's thread, then runs fetch on a
 * new thread. fetch streams the body into the target file and posts progress, finish or an error
 * through mainHandler. cancel sets a volatile flag and cancels the call, and every posted runnable
 * checks that flag when it runs, so after cancel only an ERROR_CANCELLED report reaches the
 * callback. One OkHttpClient is shared by all instances, and a second start replaces call, so
 * cancel reaches only the latest one.
 */
package com.syteno.stencil.network.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file over HTTP into a folder, named after the last segment of the URL's path,
 * reporting progress, the saved path or an error to its callback on the main thread. The expected
 * size (when above zero) is used for the progress when the server sends no length.
 */
public class Downloader {
    public static final int ERROR_URL = 1001;
    public static final int ERROR_HTTP = 1002;
    public static final int ERROR_IO = 1003;
    public static final int ERROR_CANCELLED = 1004;

    /**
     * Created lazily under the class lock in client() and then shared by every Downloader.
     */
    private static OkHttpClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadCallback callback;
    private volatile Call call;
    /**
     * Read by the worker thread and by each posted runnable on the main thread.
     */
    private volatile boolean cancelled;

    public Downloader(Context context) {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void start(final String url, final String dir, final long size) {
        // Reset first, so an earlier cancel does not suppress this run's reports.
        cancelled = false;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            postError(ERROR_URL, "no url or folder");
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        final File target = new File(dir, name);
        final Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a URL it cannot parse, for
            // example a non-http scheme; that is reported as ERROR_URL before any thread starts.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postError(ERROR_URL, e.getMessage());
            return;
        }
        call = client().newCall(request);
        // call.execute blocks, so it runs on its own thread instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(target, size);
            }
        }, "stencil-downloader").start();
    }

    private void fetch(File target, long size) {
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body ends with ERROR_HTTP carrying the status code,
            // before any folder or file is touched.
            if (!response.isSuccessful() || body == null) {
                postError(ERROR_HTTP, "HTTP " + response.code());
                return;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                postError(ERROR_IO, "cannot create " + parent);
                return;
            }
            // The server's length wins when it is positive; otherwise the caller's size is used,
            // and if both are 0 or less, no progress is posted at all.
            long total = body.contentLength() > 0 ? body.contentLength() : size;
            long read = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each chunk is written.
                    if (cancelled) {
                        postError(ERROR_CANCELLED, "cancelled");
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // For a total of 200000, reading 8192 bytes gives 819200 / 200000 = 4
                        // percent. Math.min caps the value at 100 when the body outgrows the
                        // expected size, and only changed values are posted, so there are at most
                        // 101 progress calls.
                        int percent = (int) Math.min(100, read * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(percent);
                        }
                    }
                }
            }
            final String path = target.getAbsolutePath();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Finish is dropped if cancel ran between the last write and this runnable.
                    if (!cancelled && callback != null) {
                        callback.onDownloadFinish(path);
                    }
                }
            });
        } catch (IOException e) {
            // An IOException after cancel, such as one from the cancelled call, is reported as
            // ERROR_CANCELLED instead of ERROR_IO.
            postError(cancelled ? ERROR_CANCELLED : ERROR_IO, e.getMessage());
        }
    }

    private void postProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callback != null) {
                    callback.onDownloadProgress(percent);
                }
            }
        });
    }

    private void postError(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Other errors are dropped once cancelled, but ERROR_CANCELLED gets through
                // whenever a callback is set, so the callback still learns the outcome.
                if (callback != null && (code == ERROR_CANCELLED || !cancelled)) {
                    callback.onDownloadError(code, message);
                }
            }
        });
    }

    /**
     * This also works before any start: the flag is set and the null check skips cancelling a
     * call.
     */
    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
