/*
 * Backs a screen that lists the cloud projects bound to the account and lets the user unbind one.
 * getCloudProjectList asks the model for the projects, and listener turns the result into MenuBean
 * rows for the view, or closes the screen when none remain. Tapping a project row opens a confirm
 * dialog, and confirming sends the unbind request with that row's uri. On success, callback posts
 * MSG_UNBIND_CLOUD_PROJECT_SUCCESS to mHandler, and handleMessage then fetches the list again.
 * isShowView is shared state that records whether the last fetch returned at least two projects.
 */
package com.tuya.smart.safety.base.presenter

import android.app.Activity
import android.os.Message
import android.text.Html
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.tuya.smart.personal.base.bean.CloudProjectBean
import com.tuya.smart.safety.base.controller.ICloudProjectView
import com.tuya.smart.safety.base.model.CloudProjectModel
import com.tuya.smart.safety.base.model.ICloudProjectModel
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleAndTipManager
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.helper.MessageHelper

class CloudProjectPresenter constructor(activity: Activity, iCloudProjectView: ICloudProjectView) : BasePresenter() {
    var isShowView = false
    var mActivity: Activity
    var mView: ICloudProjectView? = null
    var model: ICloudProjectModel
    val MSG_UNBIND_CLOUD_PROJECT_SUCCESS = 130
    val MSG_UNBIND_CLOUD_PROJECT_ERROR = 131
    /**
     * onFailure ignores errors, so the current list stays on screen. A null or empty result
     * finishes the activity. For 3 projects the view gets [spacer, p0, p1] and isShowView becomes
     * true, while 1 project gives [spacer, p0] and false.
     */
    var listener: Business.ResultListener<ArrayList<CloudProjectBean>?> = object : Business.ResultListener<ArrayList<CloudProjectBean>?> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudProjectBean>?, apiName: String?) {

        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CloudProjectBean>?, apiName: String?) {
            if (bizResult != null && bizResult.isNotEmpty()) {
                mView?.updateList(changeToMenuBean(bizResult))
                isShowView = bizResult.size >= 2
            } else {
                mView?.finishActivityToRefresh()
            }
        }
    }

    /**
     * Spacer row placed above the first project. Its "empty" tag makes onItemClick ignore taps on
     * it.
     */
    private fun getEmptyBean(): MenuBean {
        val bean = MenuBean()
        bean.setTag("empty")
        bean.setTitleSize(16)
        return bean
    }

    /**
     * The confirm button unbinds the cappId that changeToMenuBean stored as this row's uri. Cancel
     * only dismisses the dialog.
     */
    private fun showDialogToSureUnbind(bean: MenuBean) {
        val titleManager = TitleAndTipManager(mActivity, mActivity.getString(R.string.ty_unbind_alert_title), mActivity.getString(R.string.ty_unbind_alert_message), true)
        val footerManager = FooterConfirmAndCancelManager(mActivity, mActivity.getString(R.string.ty_cancel),
                mActivity.getString(R.string.ty_unbind_confirm), object : BooleanConfirmAndCancelListener {
            override fun onConfirm(o: Any): Boolean {
                unBindCloudProject(bean.getUri())
                return true
            }

            override fun onCancel(o: Any): Boolean {
                return true
            }
        })
        footerManager.setConfirmBold(false)
        footerManager.setCancelBold(true)
        val dialog = FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .FooterBuild(footerManager)
                .CancelBuild(false).build()
        dialog.show(mActivity)
    }

    /**
     * Builds at most two project rows plus one leading spacer, so an empty input gives an empty
     * list and 5 inputs give 3 rows. The result is never null here, even though the type is
     * nullable.
     */
    fun changeToMenuBean(cloudBeanList: List<CloudProjectBean>): List<MenuBean>? {
        val menuBeanList: MutableList<MenuBean> = ArrayList()
        val size = cloudBeanList.size
        var i = 0
        while (i < size && i < 2) {
            val menuBean = MenuBean()
            if (i == 0) {
                menuBeanList.add(getEmptyBean())
            }
            menuBean.setTitle(cloudBeanList[i].getName())
            menuBean.setUri(cloudBeanList[i].getCappId())
            menuBean.setTag("cloudProject")
            // The subtitle is parsed as HTML from a string resource read through the application
            // context, not the activity.
            menuBean.setSubTitle(Html.fromHtml(MicroContext.getApplication().getString(R.string.ty_account_bind)))
            menuBeanList.add(menuBean)
            i++
        }
        return menuBeanList
    }

    fun getCloudProjectList() {
        model.getCloudProjectList(listener)
    }

    /**
     * A successful unbind reloads the list, which leads listener to either refresh the rows or
     * finish the screen. Every message then goes on to the base handler.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_UNBIND_CLOUD_PROJECT_SUCCESS -> {
                getCloudProjectList()
                mHandler.postDelayed({
                }, 2000)
            }
            MSG_UNBIND_CLOUD_PROJECT_ERROR -> {
                // 错误
            }
            else -> {
            }
        }
        return super.handleMessage(msg)
    }

    /**
     * Unbind result handler. Both outcomes are sent through mHandler as messages rather than acted
     * on directly, and the error message carries the response's code and text when the response is
     * non-null.
     */
    private val callback = object : Business.ResultListener<Boolean?> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            val message = MessageHelper.createErrorMessage(MSG_UNBIND_CLOUD_PROJECT_ERROR, bizResponse?.getErrorCode(), bizResponse?.getErrorMsg())
            mHandler.sendMessage(message)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            if (isShowView) {
                mHandler.postDelayed({

                }, 500)
            }
            val message = MessageHelper.obtainMessage(MSG_UNBIND_CLOUD_PROJECT_SUCCESS)
            mHandler.sendMessage(message)
        }
    }


    fun onItemClick(activity: Activity, bean: MenuBean) {
        val tag = bean.getTag()
        if (tag != null) {
            when (tag) {
                "cloudProject" -> showDialogToSureUnbind(bean)
            }
        }
    }

    /**
     * mActivity and model have no initializers, so they are set here. The model gets the
     * presenter's mHandler.
     */
    init {
        mActivity = activity
        mView = iCloudProjectView
        model = CloudProjectModel(activity, mHandler)
    }


    fun unBindCloudProject(cappid: String) {
        model.sendUnbind(callback, cappid)
    }
}
