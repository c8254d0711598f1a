// Stand-in for the smart-home platform's message service (not served by the registry): the account's push
// switch in the cloud.
package com.tuya.smart.message.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

public abstract class MessageService extends MicroService {
    public abstract void getPushStatusAsync(ITuyaDataCallback<PushStatusBean> callback);

    public abstract void switchPushStatus(boolean open, ITuyaDataCallback<Boolean> callback);
}
