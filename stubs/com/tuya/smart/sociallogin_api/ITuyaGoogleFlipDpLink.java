// Stand-in for the smart-home vendor social-login API (not served by the registry): the answer to a Google
// Home deep-link check; callers implement the form they use.
package com.tuya.smart.sociallogin_api;

import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

public interface ITuyaGoogleFlipDpLink {
    void onSuccess(GoogleDpLinkBean googleFlipAuthCodeBean);

    default void onFailure() {
    }

    default void onFailure(String errorCode, String errorMsg) {
        onFailure();
    }
}
