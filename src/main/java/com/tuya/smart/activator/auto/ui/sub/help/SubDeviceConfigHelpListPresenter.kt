/*
 * Links the help-list view and SubDeviceConfigHelpListModel. queryList shows a loading indicator,
 * looks up the device by id and asks the model for the categories of its product. The model's
 * result arrives as a Message in handleMessage, which hides the indicator and forwards the list or
 * the error text to the view.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.content.Context
import android.os.Message
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.utils.ProgressUtil

class SubDeviceConfigHelpListPresenter(
    private val mContext: Context,
    private val mView: Contract.View
) : BasePresenter(), Contract.Presenter {

    /**
     * Built with the presenter's handler, so the model's results come back through handleMessage.
     */
    private val mModel = SubDeviceConfigHelpListModel(mContext, mHandler)


    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            SubDeviceConfigHelpListModel.GET_LIST_SUCCESS -> {
                ProgressUtil.hideLoading()
                mView.onQueryListSuccess(mModel.getList())
            }
            SubDeviceConfigHelpListModel.GET_LIST_FAILED -> {
                ProgressUtil.hideLoading()
                mView.showToast((msg.obj as Result).error)
            }
        }
        // Returning true marks every message as handled, including codes not matched above.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun queryList(id: String) {
        ProgressUtil.showLoading(mContext, R.string.loading)
        TuyaHomeSdk.getDataInstance().getDeviceBean(id)?.let { deviceBean ->
            deviceBean.productBean?.apply {
                // The model gets the product id, not the device id passed to this method.
                mModel.queryList(this.id)
            }
        }
    }
}
