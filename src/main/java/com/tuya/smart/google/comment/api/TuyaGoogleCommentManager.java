/*
 * Gives the app one shared entry point to show the review guide. The entry point forwards to a
 * service found through the micro-service manager. The service lookup runs once, when the
 * singleton is built.
 */
package com.tuya.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tuya.smart.api.service.MicroServiceManager;

import org.jetbrains.annotations.NotNull;

public class TuyaGoogleCommentManager {

    private static final String TAG = "TuyaGoogleCommentManage";
    private TuyaGoogleCommentService mTuyaGoogleCommentService;

    public static TuyaGoogleCommentManager getInstance() {
        // The holder class is initialized by the JVM on first access, so the instance is created
        // lazily and only once, without explicit locking.
        return TuyaGoogleCommentManagerHolder.INSTANCE;
    }

    public void launchGoogleCommentGuide(@NotNull Context context, @NonNull Bundle bundle) {
        // mTuyaGoogleCommentService is looked up once in the constructor; without the review
        // module no guide is shown.
        if (mTuyaGoogleCommentService != null) {
            mTuyaGoogleCommentService.LaunchGoogleCommentGuide(context, bundle);
        }
    }

    private static final class TuyaGoogleCommentManagerHolder {

        private static final TuyaGoogleCommentManager INSTANCE = new TuyaGoogleCommentManager();
    }

    private TuyaGoogleCommentManager() {
        if (mTuyaGoogleCommentService == null) {
            // Lookup is by the interface's class name. A null result leaves the field null, and
            // launchGoogleCommentGuide then does nothing.
            mTuyaGoogleCommentService = (TuyaGoogleCommentService) MicroServiceManager.getInstance().findServiceByInterface(TuyaGoogleCommentService.class.getName());
        }
    }
}
