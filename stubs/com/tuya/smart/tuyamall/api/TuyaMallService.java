// Stand-in for the vendor's mall module (not served by the registry): the service, looked up through the service
// manager, that says whether the app has a mall and where the user's orders page is.
package com.tuya.smart.tuyamall.api;

import com.tuya.smart.api.service.MicroService;

public abstract class TuyaMallService extends MicroService {
    public abstract boolean isSupportMall();

    public abstract String getMallUserCenterUrl();

    public abstract void requestMallEntrance(IRequestMallEntranceCallback callback);
}
