// Stand-in for the smart-home vendor social-login API (not served by the registry): the Google Home
// account-link service, registered by a Google module (none in this build).
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class GoogleFlipService extends MicroService {
    public abstract void isSupportBindGoogleFlip(ITuyaGoogleFlipDpLink callback);

    public abstract boolean checkIsFromGoogleButNotLogin(Activity activity);
}
