// Stand-in for the vendor's app-upgrade module (not served by the registry): the update check asks an in-memory
// upgrade cloud (UpdateUtil.offer: the version on offer, none by default) and answers on the main thread; the
// download and install prompts are plain dialogs.
package com.tuya.smart.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;

public final class UpdateUtil {
    /** The version the upgrade cloud offers; null: the app is up to date. */
    public static volatile UpdateBean offer;

    private UpdateUtil() {
    }

    public interface UpdateCheckCallback {
        void onResult(UpdateDOWrapper wrapper);
    }

    public interface UpdateDownloadDialogListener {
        void onCancel();

        void onSubmit(UpdateBean bean);
    }

    public static void checkUpdate(Context context, UpdateCheckCallback callback) {
        UpdateBean bean = offer;
        UpdateDOWrapper wrapper = bean == null
                ? new UpdateDOWrapper(UpdateDOWrapper.Status.NONEWVERSION, null)
                : new UpdateDOWrapper(UpdateDOWrapper.Status.UNDOWNLOADING, bean);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(wrapper));
    }

    public static void showDonwloadDialog(Context context, UpdateBean bean, UpdateDownloadDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(bean.getVersion())
                .setMessage(bean.getDesc())
                .setNegativeButton(android.R.string.cancel, (d, w) -> { if (listener != null) listener.onCancel(); })
                .setPositiveButton(android.R.string.ok, (d, w) -> { if (listener != null) listener.onSubmit(bean); })
                .show();
    }

    public static void showInstallDialog(Context context, UpdateDOWrapper.UpdateDO updateDO, Runnable onDismiss) {
        new AlertDialog.Builder(context)
                .setTitle(updateDO.version)
                .setPositiveButton(android.R.string.ok, (d, w) -> { if (onDismiss != null) onDismiss.run(); })
                .show();
    }
}
