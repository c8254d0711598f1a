// Stand-in for the smart-home vendor social-login API (not served by the registry): the answer to an Alexa
// app-to-app support check; callers implement the form they use.
package com.tuya.smart.sociallogin_api;

import com.tuya.smart.sociallogin_api.bean.AlexaBindResultBean;

public interface ITuyaAlexaSupport {
    default void support(boolean support) {
    }

    default void onSuccess(AlexaBindResultBean bindResult) {
    }

    default void onFailure(String errorCode, String errorMsg) {
    }
}
