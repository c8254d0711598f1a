// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String errorCode, String errorMsg);
}
