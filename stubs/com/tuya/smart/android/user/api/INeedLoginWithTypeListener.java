// Stand-in for the smart-home vendor SDK (not served by the registry): listener the SDK calls when the session expired and the user must sign in again.
package com.tuya.smart.android.user.api;

import android.content.Context;

public interface INeedLoginWithTypeListener {
    void onNeedLogin(Context context, int type);
}
