/*
 * Discovers nearby gateways and loads their product details. requestGatewayDevList registers a
 * searcher listener that skips gateways already bound to the current home and gateways already
 * reported. It reports each new gateway through resultSuccess. requestGwInfo fetches the icon and
 * name for one gateway and appends the result to the list that getGwInfoList exposes. The
 * onDestroy methods unregister the listener.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import android.content.Context;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.ui.body.ui.data.business.ActivatorBusiness;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeGWModel extends BaseModel implements IDeviceTypeGWModel {

    /**
     * Message codes given to resultSuccess and resultError, so the handler can tell a discovered
     * gateway (103/104) from fetched gateway info (107/108).
     */
    public static final int MSG_GET_GATEWAY_LIST_SUCC = 103;
    public static final int MSG_GET_GATEWAY_LIST_FAIL = 104;
    public static final int MSG_GET_GATEWAY_INFO_SUCC = 107;
    public static final int MSG_GET_GATEWAY_INFO_FAIL = 108;

    private ActivatorBusiness mBusiness;

    /**
     * Gateways already reported during this model's lifetime, used to drop repeat discoveries by
     * gateway id.
     */
    private List<HgwBean> mHgwBeanList = new ArrayList<>();
    /**
     * Filled by requestGwInfo in completion order, failures included, and returned as is by
     * getGwInfoList.
     */
    private List<GwInfoBean> mGwInfoBeanList = new ArrayList<>();
    /**
     * 搜索设备
     */
    protected ITuyaGwSearcher mTuyaGwSearcher;

    public DeviceTypeGWModel(Context context, SafeHandler handler) {
        super(context, handler);
        mBusiness = new ActivatorBusiness();
    }

    @Override
    public List<GwInfoBean> getGwInfoList() {
        return mGwInfoBeanList;
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        if (mTuyaGwSearcher != null) {
            mTuyaGwSearcher.unRegisterGwSearchListener();
        }
    }

    /**
     * Stops discovery only; unlike onDestroy, it leaves the business requests alone.
     */
    @Override
    public void onDestroySearcher() {
        if (mTuyaGwSearcher != null) {
            mTuyaGwSearcher.unRegisterGwSearchListener();
        }
    }

    /**
     * 获取设备列表
     */
    @Override
    public void requestGatewayDevList() {
        // Each call creates and stores a fresh searcher, so both destroy methods act on the latest
        // one.
        mTuyaGwSearcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher();
        mTuyaGwSearcher.registerGwSearchListener(new IGwSearchListener() {
            @Override
            public void onDevFind(HgwBean hgwBean) {
                // A gateway whose id matches a device in the current home's list is already bound
                // there, so it is skipped.
                long currentHomeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
                List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
                boolean flag = false;
                for (DeviceBean deviceBean : deviceBeans) {
                    if (deviceBean.getDevId().equals(hgwBean.getGwId())) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    return;
                }

                if (hgwBean != null) {
                    if (mHgwBeanList != null) {
                        // Duplicates are dropped: if discovery reports A, A and then B, only A and
                        // B are added and reported.
                        for (HgwBean bean : mHgwBeanList) {
                            if (bean != null && bean.getGwId().equals(hgwBean.getGwId())) {
                                return;
                            }
                        }
                        mHgwBeanList.add(hgwBean);
                    }
                    resultSuccess(MSG_GET_GATEWAY_LIST_SUCC, hgwBean);
                }
            }
        });
    }

    /**
     * 获取网关信息
     */
    @Override
    public void requestGwInfo(final HgwBean hgwBean) {
        // The bean is built before the request, so both callbacks add the same object; its id is
        // the product key.
        final GwInfoBean gwInfoBean = new GwInfoBean();
        gwInfoBean.setId(hgwBean.getProductKey());
        gwInfoBean.setHgwBean(hgwBean);
        mBusiness.getProductInfo(hgwBean.getProductKey(), hgwBean.getGwId(), null, new Business.ResultListener<ProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ProductInfoBean bizResult, String bizErrorCode) {
                // On failure the bean is still listed, with only its id and HgwBean set, and the
                // response's error code and message go to resultError.
                mGwInfoBeanList.add(gwInfoBean);
                resultError(MSG_GET_GATEWAY_INFO_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ProductInfoBean productInfoBean, String s1) {
                // A null result leaves icon and name unset, but the bean is still added. Success
                // carries no payload, so readers use getGwInfoList.
                if (productInfoBean != null) {
                    gwInfoBean.setIcon(productInfoBean.getIcon());
                    gwInfoBean.setName(productInfoBean.getName());
                }
                mGwInfoBeanList.add(gwInfoBean);
                resultSuccess(MSG_GET_GATEWAY_INFO_SUCC, null);
            }
        });
    }
}
