/*
 * Loads the links a device already has, keeps a local copy of them, and deletes one link by
 * position, reporting each outcome to the handler. getData must succeed before removeData, because
 * removeData reads the cached list by index and getLinkedNum counts it.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

import java.util.ArrayList;
import java.util.List;

public class DevLinkModel extends BaseModel {
    public static final int FAILURE_GET_LINK = 1;
    public static final int SUCCESS_GET_LINK = 2;

    public static final int FAILURE_REMOVE_LINK = 3;
    public static final int SUCCESS_REMOVE_LINK = 4;

    private LinkBusiness mLinkBusiness;
    /**
     * Cache of the last successful query. It is refilled in full on each getData success and
     * shrunk by removeData.
     */
    private List<DevLinkBean> mLinkedList;

    public DevLinkModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        mLinkBusiness = new LinkBusiness();
        mLinkedList = new ArrayList<>();
    }

    public void getData(String devId) {
        mLinkBusiness.queryLinkedList(devId, new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DevLinkBean> devLinkBeans, String apiName) {
                resultError(FAILURE_GET_LINK, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DevLinkBean> devLinkBeans, String apiName) {
                // A null list posts nothing and keeps the previous cache, so the caller receives
                // neither a success nor a failure message.
                if (null != devLinkBeans) {
                    mLinkedList.clear();
                    mLinkedList.addAll(devLinkBeans);
                    resultSuccess(SUCCESS_GET_LINK, devLinkBeans);
                }

            }
        });
    }

    public int getLinkedNum() {
        return mLinkedList.size();
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.cancelAll();
    }

    /**
     * pos must be a valid index into the cache from the last getData; otherwise get throws before
     * any request is made.
     */
    public void removeData(final int pos, String desId) {
        DevLinkBean linkBean = mLinkedList.get(pos);
        if (null != linkBean) {
            // When the removed link's devId equals desId, the whole cache is cleared on success;
            // otherwise only entry pos is removed. For example, with cached ids [A, B] and pos 0,
            // desId A leaves [] while desId C leaves [B].
            final boolean isClear = desId.equals(linkBean.getDevId());
            mLinkBusiness.deleteLink(linkBean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                    resultError(FAILURE_REMOVE_LINK, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                    if (isClear) {
                        mLinkedList.clear();
                    } else {
                        // The size check keeps remove(pos) in range if the cache changed between
                        // the request and the callback, such as a getData refill with fewer
                        // entries.
                        if (null != mLinkedList && mLinkedList.size() > pos) {
                            mLinkedList.remove(pos);
                        }
                    }
                    // The payload is the mLinkedList field after the removal.
                    resultSuccess(SUCCESS_REMOVE_LINK, mLinkedList);
                }
            });
        }
    }

}
