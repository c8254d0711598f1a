/*
 * Gives the about screen its menu by building a fresh AboutRepositoryImpl over the model's context
 * on each call. Nothing is cached between calls.
 */
package com.tuya.smart.perosnal_about.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.perosnal_about.data.AboutRepositoryImpl;
import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** The about menu: configList.json's "about" section, or the local default. */
public class AboutModel extends BaseModel implements IAboutModel {

    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public List<MenuBean> getAboutMenuList() {
        // A new repository is made on each call, so every call rebuilds the list.
        return new AboutRepositoryImpl(mContext).getAboutMenuList();
    }
}
