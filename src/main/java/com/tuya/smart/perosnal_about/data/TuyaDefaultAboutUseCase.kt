/*
 * Serves the about screen. Menus come from an AboutRepositoryImpl, menu clicks are routed by
 * target prefix, log upload goes through the scheme service, and update checks pass through an
 * ApkUpdateModel. Call destroyUpdate when update checks are no longer needed.
 */
package com.tuya.smart.perosnal_about.data

import android.content.Context
import android.os.Bundle
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.api.service.SchemeService
import com.tuya.smart.perosnal_about.model.ApkUpdateModel
import com.tuya.smart.personalsdk.callback.IUpdateCallBack
import com.tuya.smart.personalsdk.usecase.ITuyaAboutUseCase
import com.syteno.stencil.bean.IMenuBean
import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper

class TuyaDefaultAboutUseCase(context: Context) : ITuyaAboutUseCase {

    var mContext: Context = context

    private var mApkUpdateModel: ApkUpdateModel = ApkUpdateModel(context)

    var aboutRepositoryImpl = AboutRepositoryImpl(mContext)

    override fun getAboutMenuLit(context: Context, isFaq: Boolean, isPrivateNeed: Boolean, isSupportService: Boolean): ArrayList<MenuBean>?{
        // The context and the three flags are ignored. Because the result is cast, the repository
        // must return an ArrayList or null.
        return aboutRepositoryImpl.getAboutMenuList() as ArrayList<MenuBean>?
    }

    override fun executeMenuBean(menu: MenuBean?) {
        val iMenuBean = menu?.data
        // Null menus, dividers and entries without a target do nothing.
        if (menu == null || menu.isDivider() || iMenuBean?.target == null) {
            return
        } else {
            menuClickDeal(iMenuBean, menu)
        }
    }

    override fun doUploadLog() {
        val schemeService = MicroContext.getServiceManager()
            .findServiceByInterface<SchemeService>(SchemeService::class.java.name)
        // The log dialog opens only when some module is registered for "upload_log_action".
        // Otherwise the call does nothing.
        if (schemeService?.getModuleClassByTarget("upload_log_action") != null) {
            val args = UrlBuilder(mContext, "upload_log_action")
            val params = Bundle()
            params.putString("action", "showLogUploadDialog")
            args.putExtras(params)
            UrlRouter.execute(args)
        }
    }

    private fun menuClickDeal(iMenuBean: IMenuBean, menuBean: MenuBean) {
        val target = iMenuBean.target
        // Targets starting with "syteNo" are routed as app links with only a title.
        if (target.startsWith("syteNo")) {
            val args2 = Bundle()
            args2.putString("Title", menuBean.title)
            UrlRouter.execute(mContext, target, args2)
        } else if (target.startsWith("http://") || target.startsWith("https://") || target.startsWith("file://")) {
            val args2 = Bundle()
            args2.putString("Title", menuBean.title)
            args2.putString("needTaken", menuBean.data.needToken)
            UrlRouter.execute(mContext, target, args2)
        }
    }

    override fun checkUpdate(updateCallback: IUpdateCallBack) {
        // The adapter hands the UpdateDOWrapper to the caller's callback unchanged.
        mApkUpdateModel.checkUpdate(object : ApkUpdateModel.UpdateCallback {
            override fun onResult(updateDOWrapper: UpdateDOWrapper) {
                updateCallback.onResult(updateDOWrapper)
            }
        })
    }

    override fun destroyUpdate() {
        mApkUpdateModel.onDestroy()
    }

    override fun goToMarket(context: Context): Boolean {
        // The result from TyCommonUtil.goToMarket is returned as is.
        return TyCommonUtil.goToMarket(context)
    }
}
