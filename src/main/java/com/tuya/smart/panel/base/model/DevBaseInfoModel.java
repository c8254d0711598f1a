/*
 * Works out once, at construction, whether the user administers the current home, and fetches a
 * product's icon list on request through a Business call, reporting the outcome to the handler.
 * getIsAdmin returns the stored answer, so a role change made after the model is built is not
 * seen. onDestroy passes the end of the model's life on to its Business.
 */
package com.tuya.smart.panel.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;

import java.util.ArrayList;

/**
 * The base-info screen's model: the icons a product offers (what 1 = none, what 2 = the list in
 * Result.obj) and whether the user administers the current home.
 */
public class DevBaseInfoModel extends BaseModel {
    public static final String API_PRODUCT_ICONS = "tuya.m.product.icon.list";
    public static final int WHAT_NO_ICON = 1;
    public static final int WHAT_ICON_LIST = 2;

    private final Business mBusiness = new Business();
    private final boolean isAdmin;

    public DevBaseInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        HomeBean homeBean = familyService != null ? TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId()) : null;
        // False when no family service is registered or the home bean is missing.
        isAdmin = homeBean != null && homeBean.isAdmin();
    }

    public void getIconListData(String productId) {
        TuyaApiParams params = new TuyaApiParams(API_PRODUCT_ICONS, "1.0");
        // The request is marked as needing a session, and productId is its only post data.
        params.setSessionRequire(true);
        params.putPostData("productId", productId);
        mBusiness.asyncArrayList(params, ProductImageBean.class, new Business.ResultListener<ArrayList<ProductImageBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ProductImageBean> result, String apiName) {
                mHandler.sendEmptyMessage(WHAT_NO_ICON);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ProductImageBean> result, String apiName) {
                // An empty list is handled the same way as a failed call, so the receiver deals
                // with a single no-icons case.
                if (result == null || result.isEmpty()) {
                    mHandler.sendEmptyMessage(WHAT_NO_ICON);
                } else {
                    resultSuccess(WHAT_ICON_LIST, result);
                }
            }
        });
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
