package com.tuya.smart.push.api;

import android.content.Intent;

import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroService;

/**
 * The OPPO push channel's service: reads a push message from a launch intent (null when the intent
 * carries none) and opens it.
 */
public abstract class OppoParsePushService extends MicroService {

    /**
     * A null result means no push message, so oppoJump then has nothing to open.
     */
    public abstract PushBean parseIntent(Intent intent);

    public abstract void oppoJump(PushBean pushBean);
}
