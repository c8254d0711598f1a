// Stand-in for the Tencent TVS (voice assistant) SDK (not served by any registry): plain; no account, no
// device answers: logins and requests fail with an error code.
package com.tencent.ai.tvs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class LoginProxy {
    /** The error code every call answers with: no TVS service here. */
    public static final int ERROR_NO_SERVICE = -1;
    private static final LoginProxy INSTANCE = new LoginProxy();

    public static LoginProxy getInstance() {
        return INSTANCE;
    }

    public void registerApp(Context context, String wxAppId, String qqAppId, TVSAuthDelegate delegate) {
    }

    public void tvsLogin(ELoginPlatform platform, Activity activity, TVSCallback callback) {
        if (callback != null) callback.onError(ERROR_NO_SERVICE);
    }

    public void bindPushDevice(TVSDevice device, TVSCallback callback) {
        if (callback != null) callback.onError(ERROR_NO_SERVICE);
    }

    public boolean handleQQOpenIntent(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
