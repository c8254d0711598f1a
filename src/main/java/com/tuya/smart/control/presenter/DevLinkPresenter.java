/*
 * Shows a parent device's linked devices: it forwards load, count and removal calls to
 * DevLinkModel and routes the model's handler messages to the view. Code 2 delivers a list and
 * sets the header from its first entry, code 4 refreshes only the list, and codes 1 and 3 show a
 * network error tip.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.model.DevLinkModel;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;

import java.util.List;

public class DevLinkPresenter extends BasePresenter {

    private Context mContext;

    private IDevLinkView mView;

    private DevLinkModel mModel;

    public DevLinkPresenter(Context mContext, IDevLinkView mView) {
        this.mContext = mContext;
        this.mView = mView;
        mModel = new DevLinkModel(mContext, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 2:
                List<DevLinkBean> list = (List<DevLinkBean>) ((Result) msg.obj).getObj();
                mView.updateData(list);
                // The header uses the first entry's parent id, so an empty list leaves the header
                // as it was.
                if (list.size() > 0) {
                    mView.updateHead(list.get(0).getParentId());
                }
                break;

            case 1:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;

            case 4:
                // Unlike code 2, this refreshes only the list and leaves the header unchanged.
                mView.updateData((List<DevLinkBean>) ((Result) msg.obj).getObj());

                break;

            case 3:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;

        }
        return super.handleMessage(msg);
    }

    public void getData(String parentId) {
        mModel.getData(parentId);
    }

    public int getLinkedNum() {
        return mModel.getLinkedNum();
    }

    /**
     * The list position and the sub-device id are passed to the model together; the result comes
     * back through handleMessage.
     */
    public void removeData(int index, String subDevId) {
        mModel.removeData(index, subDevId);
    }

    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
