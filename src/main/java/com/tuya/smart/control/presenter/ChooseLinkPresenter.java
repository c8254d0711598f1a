/*
 * Drives the link-selection screen: it forwards loads and saves to ChooseLinkModel and reacts to
 * the model's handler messages. Code 2 hands the loaded DevLinkBean list to the view, codes 1 and
 * 3 show a network error tip, and code 4 closes the activity with a result. save validates the
 * selection and shows a loading indicator, which is hidden again when code 3 or 4 arrives.
 */
package com.tuya.smart.control.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.model.ChooseLinkModel;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class ChooseLinkPresenter extends BasePresenter {

    private Context mContext;

    private IDevLinkView mView;

    private ChooseLinkModel mModel;

    public ChooseLinkPresenter(Context mContext, IDevLinkView view) {
        super(mContext);
        this.mContext = mContext;
        this.mView = view;
        mModel = new ChooseLinkModel(mContext, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is cast to a Result whose payload is a list of DevLinkBean.
            case 2: {
                mView.updateData((List<DevLinkBean>) ((Result) msg.obj).getObj());
                break;
            }
            case 1:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            // Save failed: the loading indicator shown by save is hidden before the error tip
            // appears.
            case 3:
                ProgressUtil.hideLoading();
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case 4:
                ProgressUtil.hideLoading();
                finishActivity(true);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * mContext must be an Activity. Its launch intent is reused with an isUpdate extra and
     * returned with RESULT_OK.
     */
    private void finishActivity(boolean isUpdate){
        Activity activity = (Activity)mContext;
        Intent intent = activity.getIntent();
        intent.putExtra("isUpdate",isUpdate);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    public void getData(String parentId) {
        mModel.getData(parentId);
    }

    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    /**
     * Only the done action does anything. It returns false when the list is empty; every other
     * item id returns true untouched. The save outcome arrives later as code 3 or 4.
     */
    public boolean save(int itemId, String devId, List<DevLinkBean> mList) {
        if (itemId == R.id.action_done) {
            // With an empty selection only a toast is shown, so no loading indicator is left
            // waiting for a reply.
            if (mList.size() <= 0) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.group_add_no_devices_selected));
                return false;
            }
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.save) + "...");

            mModel.save(devId, mList);
        }
        return true;
    }

}
