// Stand-in for the smart-home vendor SDK's network layer (not served by the registry): only the plain
// success/failure callback type that the account use case names.
package com.tuya.smart.android.network.http.pin;

public final class CertPinRefresher {
    private CertPinRefresher() {
    }

    public interface IResultCallback {
        void onSuccess();

        void onError(String error);
    }
}
