// Stand-in for the vendor's privacy-settings module (not served by the registry): the service, looked up through
// the service manager, that tells whether the user has answered the privacy authorisation after sign-in.
package com.tuya.smart.privacy.setting.api;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsPrivacyAuthorizationService extends MicroService {
    public abstract boolean isAlreadyOperated();

    public abstract void checkAuthorizationStatus(IAuthorizationStatusCallback callback);
}
