// Stand-in for the smart-home vendor social-login API (not served by the registry): the Amazon (Alexa) login.
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

public interface ITuyaAmazonLogin {
    void supportAlexaFlip(Activity activity, ITuyaAlexaSupport callback);

    void alexaBind(Activity activity, String url, String title);

    void checkSkillTips(Activity activity, long homeId);
}
