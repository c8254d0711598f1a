package com.tuya.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

/**
 * The Google Play review module's service: shows the "rate us" guide (the bundle's "type" says
 * which moment asked for it).
 */
public abstract class TuyaGoogleCommentService extends MicroService {

    /**
     * The guide is shown from the given context, and the bundle's "type" names the moment that
     * asked.
     */
    public abstract void LaunchGoogleCommentGuide(Context context, Bundle bundle);
}
