/*
 * Assembles the personal page menu locally in a fixed order. It reuses the base-class builders for
 * the header, family, settings and temporary-user exit groups. The middle group is built here as
 * one list that combines message center, help center, mall orders, scan, FAQ, more services and
 * feedback. Each of those is added only when its own flag, config entry or service allows it.
 * Every builder returns an empty list rather than null when nothing is shown, so getPageMenuList
 * always has a list for each slot.
 */
package com.tuya.smart.personal.data.source

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.config.ConfigUtils
import com.tuya.smart.tuyamall.api.TuyaMallService
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.bean.IMenuBean

/**
 * 本地获取我的模块的数据
 *
 */
class MyPageLocalDataSource : BaseMyPageDataSource() {
    /**
     * The order of items in the returned list is fixed: message, help center (API 21 and above),
     * mall, scan, FAQ (below 21), more services, then feedback (below 21). Each entry repeats the
     * checks of the matching base-class builder. Scan is the only entry with no base-class
     * counterpart.
     */
    private fun getMessageAndHelpCenter(): MutableList<IMenuBean> {
        val app: Context = MicroContext.getApplication();
        // Both flags come from PackConfig, with boolean resources as defaults. sScanNeeded gates
        // the help-center, FAQ and feedback entries, while scanBol gates only the scan entry.
        val sScanNeeded = PackConfig.getBoolean(
            "is_about_menu_faq_need", app.getResources()
                .getBoolean(R.bool.is_about_menu_faq_need))
        //是否支持扫一扫
        val scanBol = PackConfig.getBoolean(
            "is_scan_support", app.getResources()
                .getBoolean(R.bool.is_scan_support))

        //消息中心
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        val messageConfig =
            ConfigUtils.path("message_center", RouterConstants.getUri("messageCenter"))
        if (messageConfig.isShow) {
            val bean = IMenuBean()
            bean.title = app.getString(R.string.message_center)
            bean.icon = "personal_icon_big_message"
            bean.click = "message"
            bean.tag = "message"
            bean.iconResId = R.drawable.personal_icon_message
            bean.bigIconResId = R.drawable.personal_icon_big_message
            bean.target = messageConfig.link
            bean.itemContentDesc = app.getString(R.string.auto_test_me_info)
            linkBean.add(bean)
        }

        //helpCenter
        // Android 5.0 以上使用帮助中心链接, 以下由app实现
        if (sScanNeeded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val linkBeanFaq = ConfigUtils.path("help_center", RouterConstants.getUri("helpCenter"));
            if (linkBeanFaq.isShow) {
                val helpBean = IMenuBean()
                helpBean.title = app.getString(R.string.help_center)
                helpBean.click = "help_center"
                helpBean.tag = "help"
                helpBean.iconResId = R.drawable.personal_icon_helpcenter
                helpBean.icon = "personal_icon_big_help_center"
                helpBean.target = linkBeanFaq.link
                helpBean.bigIconResId = R.drawable.personal_icon_big_help_center
                helpBean.itemContentDesc = app.getString(R.string.auto_test_me_help)
                linkBean.add(helpBean)
            }
        }

        //商城
        val service =
            MicroContext.findServiceByInterface(TuyaMallService::class.java?.name) as TuyaMallService?
        if (service != null && service.isSupportMall && !TextUtils.isEmpty(service.getMallUserCenterUrl())) {
            val bean = IMenuBean()
            bean.title = app.getString(R.string.ty_profile_myorder)
            bean.click = "order"
            bean.tag = "mall"
            bean.iconResId = R.drawable.personal_icon_mall
            bean.target = service.getMallUserCenterUrl()
            linkBean.add(bean)
        }

        //扫一扫
        if(scanBol){
            // The scan route passed to ConfigUtils.path carries the query extra_source_from=1.
            // Both icon ids point to the same big scan drawable.
            val linkBean_scan = ConfigUtils.path("scan", RouterConstants.getUri("scan?extra_source_from=1"))
            if (linkBean_scan.isShow) {
                val scanItem: IMenuBean = IMenuBean()
                scanItem.title = app.getString(R.string.ty_profile_scan)
                scanItem.click = "scan"
                scanItem.icon = "personal_icon_big_scan"
                scanItem.iconResId = R.drawable.personal_icon_big_scan
                scanItem.bigIconResId = R.drawable.personal_icon_big_scan
                scanItem.tag = "scan"
                scanItem.target = linkBean_scan.link
                scanItem.itemContentDesc = app.getString(R.string.auto_test_me_scan)
                linkBean.add(scanItem)
            }
        }


        //FAQ
        if (sScanNeeded && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 with the FAQ flag on, the FAQ item and the feedback item end up on
            // either side of the more-services entry instead of next to each other.
            val faqBean = IMenuBean()
            faqBean.title = MicroContext.getApplication().getString(R.string.feedback_faq)
            faqBean.click = "1"
            faqBean.icon = "ty_about_help"
            faqBean.tag = "help"
            faqBean.iconResId = R.drawable.personal_icon_helpcenter
            faqBean.needToken = "0"
            val url: String = PreferencesUtil.getString("common_config_faq")
            faqBean.target = if (TextUtils.isEmpty(url)) "" else url
            faqBean.itemContentDesc = app.getString(R.string.auto_test_me_problem)
            linkBean.add(faqBean)
        }

        //         更多服务入口，是否显示由PreferencesUtil中保存的值决定
        val tempBo = PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")
        if (tempBo) {
            val linkBeanService =
                ConfigUtils.path("more_service", RouterConstants.getUri("more_service"))
            if (linkBeanService!!.isShow) {
                val item: IMenuBean = IMenuBean()
                item.title = app.getString(R.string.personal_more_services)
                item.click = "more_service"
                item.tag = "moreService"
                item.iconResId = R.drawable.personal_icon_moreserve
                item.target = linkBeanService.link
                item.itemContentDesc = app.getString(R.string.auto_test_me_more)
                linkBean.add(item)
            }
        }

        //意见反馈
        if (sScanNeeded && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val bean = IMenuBean()
            bean.title = app.getString(R.string.menu_title_feed_back)
            bean.click = "feedback"
            bean.iconResId = R.drawable.personal_icon_helpcenter
            bean.icon = "ty_feedback_icon"
            bean.tag = "help"
            bean.target = RouterConstants.getUri("helpAndFeedBack")
            bean.itemContentDesc = app.getString(R.string.auto_test_me_feedback)
            linkBean.add(bean)
        }


        return linkBean
    }

    /**
     * Always returns five groups in this order: header, family, the combined middle list,
     * settings, and temporary-user exit. Empty groups are kept. For example, a regular user whose
     * family entry is hidden still gets five lists, at least two of them empty.
     */
    override fun getPageMenuList(): List<List<IMenuBean>> {
        var list: MutableList<MutableList<IMenuBean>> = mutableListOf()
        list.add(getHeadMenu())
        list.add(getHomePage())
        list.add(getMessageAndHelpCenter())
        list.add(getSettingMenu())
        list.add(getTemporaryMenu())
        return list
    }
}
