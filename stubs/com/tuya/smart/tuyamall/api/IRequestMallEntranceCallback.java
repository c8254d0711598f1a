// Stand-in for the vendor's mall module (not served by the registry): answer of the mall entrance request.
package com.tuya.smart.tuyamall.api;

public interface IRequestMallEntranceCallback {
    void onSuccess(boolean hasMall);

    void onError(String errorCode, String errorMessage);
}
