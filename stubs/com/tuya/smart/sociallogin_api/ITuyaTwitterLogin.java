// Stand-in for the smart-home vendor social-login API (not served by the registry): the Twitter login.
package com.tuya.smart.sociallogin_api;

import android.content.Context;
import android.content.Intent;

public interface ITuyaTwitterLogin {
    boolean supportTwitter(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
