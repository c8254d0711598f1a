/*
 * One cloud call that uploads a group's new picture, posting the group id and the image's absolute
 * path with a session required. The listener later receives the new url as a String. The Context
 * is stored but not read here.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.io.File;

/** Cloud call: upload a group's new picture (answers its url). */
public class GroupInfoRepositoryImpl extends Business {
    public static final String API_GROUP_ICON_UPLOAD = "tuya.m.group.icon.upload";

    protected final Context mContext;

    public GroupInfoRepositoryImpl(Context context) {
        mContext = context;
    }

    public void uploadGroupIcon(long groupId, File image, ResultListener<String> listener) {
        TuyaApiParams params = new TuyaApiParams(API_GROUP_ICON_UPLOAD, "1.0");
        params.setSessionRequire(true);
        // The group id is a long, unlike the String device ids used elsewhere.
        params.putPostData("groupId", groupId);
        params.putPostData("file", image.getAbsolutePath());
        asyncRequest(params, String.class, listener);
    }
}
