// Stand-in for the smart-home platform's login event service (not served by the registry): the host's
// answer to a logout (open the login screen).
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogout(Context context);

    public abstract void goLogin(Context context, Bundle bundle);

    /** Signs the user out and opens the login screen again (after a password change). */
    public void reLogin(Context context, boolean tip) {
        onLogout(context);
    }
}
