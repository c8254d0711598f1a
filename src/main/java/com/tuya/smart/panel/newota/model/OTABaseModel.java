/*
 * Abstract base for the OTA models. It stores the device id and the control model that receives
 * status updates, creates the OTABusiness request helper in init, and frees it in onDestroy.
 * Subclasses supply checkOTAInfo and startOTA and may override init and initListener. Because
 * every constructor calls init, an override runs before the subclass's own field initializers and
 * constructor body.
 */
package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;
import com.tuya.smart.panel.newota.business.OTABusiness;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;

public abstract class OTABaseModel extends BaseModel {

    protected OTABusiness otaBusiness;
    protected String mDevId;
    protected IOTAView.IOTAControlModel mModel;

    public OTABaseModel(Context context, SafeHandler handler, String devId, IOTAView.IOTAControlModel model) {
        super(context, handler);
        this.mDevId = devId;
        mModel = model;
        init();
    }

    public OTABaseModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        this.mDevId = devId;
        init();
    }

    public OTABaseModel(Context context, String devId) {
        super(context);
        this.mDevId = devId;
        init();
    }

    public void init(){
        otaBusiness = new OTABusiness();
    }

    @Override
    public void onDestroy() {
        if(otaBusiness != null){
            otaBusiness.onDestroy();
        }
    }

    /**
     * Adapts the Business listener to an ITuyaResultCallback: a failure passes on the response's
     * error code and message, and a success passes the bean unchanged. resultCallback is called
     * without a null check, so callers must supply one.
     */
    public void queryRssiSupport(String devId, ITuyaResultCallback<RssiSupportBean> resultCallback) {
        otaBusiness.queryRssiSupport(devId, new Business.ResultListener<RssiSupportBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RssiSupportBean rssiSupportBean, String apiName) {
                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RssiSupportBean rssiSupportBean, String apiName) {
                resultCallback.onSuccess(rssiSupportBean);
            }
        });
    }


    public abstract void checkOTAInfo(IUpdateInfoParse updateInfoParse);



    public abstract void startOTA();

    /**
     * Empty by default; OTANormalModel overrides it to register itself for OTA events. No
     * constructor calls it, so the caller invokes it after construction.
     */
    public void initListener(){

    }
}
