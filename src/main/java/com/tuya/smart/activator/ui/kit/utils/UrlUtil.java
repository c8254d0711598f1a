/*
 * Opens a help page in one of two ways: routing to the "tuyaweb" target with the URL and title in
 * a Bundle, or wrapping them as arguments of a ResetFragment.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.fragment.ResetFragment;
import com.tuya.smart.api.router.UrlRouter;

public final class UrlUtil {
    public static void gotoHelpUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        // The title is optional here, but the Login and Toolbar flags below are always set for the
        // routed page.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb", bundle));
    }

    public static ResetFragment getHelpUrlInFragment(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            // Callers must handle null, which is returned for a null or empty URL.
            return null;
        }
        ResetFragment resetFragment = new ResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        // Unlike gotoHelpUrl, this stores the title even when it is null or empty.
        bundle.putString("Title", title);
        resetFragment.setArguments(bundle);
        return resetFragment;
    }

    private UrlUtil() {
    }
}
