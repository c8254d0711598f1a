/*
 * Builds the separate groups of the personal page menu. Each group is a new mutable list of
 * IMenuBean that is empty when its entry is hidden, and otherwise holds filled-in items. Most
 * groups call ConfigUtils.path with a config key and a router URI, add an item only when the
 * returned LinkBean reports isShow, and take the item's target from that LinkBean's link. The
 * other groups depend on the login service, the mall service, PackConfig flags or saved
 * preferences. Titles and content descriptions come from the application's string resources
 * through MicroContext, and subclasses choose which groups appear and in what order by overriding
 * getPageMenuList.
 */
package com.tuya.smart.personal.data.source

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.personal.R
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.config.ConfigUtils
import com.tuya.smart.personal.config.bean.LinkBean
import com.tuya.smart.tuyamall.api.TuyaMallService
import com.tuya.smart.tuyapackconfig.PackConfig
import com.syteno.stencil.bean.IMenuBean

/**
 * 不同数据获取方式的基本代码
 *
 */
open class BaseMyPageDataSource : IMyPageDataSource {
    //获取我的头部菜单
    fun getHeadMenu(): MutableList<IMenuBean> {
        // Always returns exactly one item: an avatar placeholder with click and tag set to
        // "avatar" and a content description. It has no title, icon or target, so anything
        // rendering it has only the tag to recognise it by.
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        //头像占位
        val headIcon = IMenuBean()
        headIcon.click = "avatar"
        headIcon.tag = "avatar"
        headIcon.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_user_info);
        linkBean.add(headIcon)
        return linkBean
    }

    //头像以下功能菜单
    fun getHomePage(): MutableList<IMenuBean> {
        // Gives zero or one item. ConfigUtils.path gets the family_manage router URI as its second
        // argument, and the item's target is whatever link the returned LinkBean carries.
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        val familyConfig =
            ConfigUtils.path("family_manager", RouterConstants.getUri("family_manage"))
        if (familyConfig.isShow) {
            val familyItem = IMenuBean()
            familyItem.title = MicroContext.getApplication().getString(R.string.family_manage)
            familyItem.click = "family"
            // Like the message and help-center entries, this item carries a drawable name in icon
            // and two resource ids, one for the normal icon and one for the big icon.
            familyItem.icon = "personal_icon_big_family"
            familyItem.tag = "family"
            familyItem.iconResId = R.drawable.personal_icon_family
            familyItem.bigIconResId = R.drawable.personal_icon_big_family
            familyItem.target = familyConfig.link
            familyItem.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_me_family)
            linkBean.add(familyItem)
        }
        return linkBean
    }

    //获取退出临时用户的菜单链接
    fun getTemporaryMenu(): MutableList<IMenuBean> {
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        // Empty for regular users. A temporary user gets a single exit item whose target is the
        // fixed login_exit_experience router URI rather than a configurable link.
        if (isTemporaryUser()) {
            val item = IMenuBean()
            item.title = MicroContext.getApplication().getString(R.string.user_exit_experience)
            item.click = "temporary"
            item.tag = "exit"
            item.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_temporary_exit)
            item.target = RouterConstants.getUri("login_exit_experience")
            linkBean.add(item)
        }
        return linkBean
    }

    //判断是否是临时用户
    fun isTemporaryUser(): Boolean {
        // Looks up the login service by its interface name. If no implementation is registered,
        // the ?. call yields null and the elvis operator turns it into false, so a missing service
        // counts as a regular user.
        return (MicroContext.getServiceManager()
            .findServiceByInterface(LoginUserService::class.java.name) as LoginUserService?)?.isTemporaryUser
            ?: false
    }
//    获取FAQ、意见反馈
    fun getFaqService(): MutableList<IMenuBean> {
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        val app: Application = MicroContext.getApplication();
        // Reads the FAQ flag from PackConfig, with the is_about_menu_faq_need boolean resource as
        // the default. When it is false, all three branches below are skipped and the method
        // returns an empty list.
        val sScanNeeded = PackConfig.getBoolean(
            "is_about_menu_faq_need", app.getResources()
                .getBoolean(R.bool.is_about_menu_faq_need))
        // Android 5.0 以上使用帮助中心链接, 以下由app实现
        if (sScanNeeded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val linkBeanFaq = ConfigUtils.path("help_center", RouterConstants.getUri("helpCenter"));
            if (linkBeanFaq.isShow) {
                val helpBean = IMenuBean()
                helpBean.title = MicroContext.getApplication()
                    .getString(R.string.help_center)
                helpBean.click = "help_center"
                helpBean.tag = "help"
                helpBean.iconResId = R.drawable.personal_icon_helpcenter
                helpBean.icon = "personal_icon_big_help_center"
                helpBean.target = linkBeanFaq.link
                helpBean.bigIconResId = R.drawable.personal_icon_big_help_center
                helpBean.itemContentDesc = MicroContext.getApplication()
                    .getString(R.string.auto_test_me_help)
                linkBean.add(helpBean)
            }
        }

        // FAQ item for devices below API 21. needToken is set to "0". The target is the URL saved
        // under common_config_faq, and a null or empty saved value becomes an empty target.
        if (sScanNeeded && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val faqBean = IMenuBean()
            faqBean.title = MicroContext.getApplication().getString(R.string.feedback_faq)
            faqBean.click = "1"
            faqBean.icon = "ty_about_help"
            faqBean.tag = "help"
            faqBean.iconResId = R.drawable.personal_icon_helpcenter
            faqBean.needToken = "0"
            val url: String = PreferencesUtil.getString("common_config_faq")
            faqBean.target = if (TextUtils.isEmpty(url)) "" else url
            faqBean.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_me_problem)
            linkBean.add(faqBean)
        }
        // Uses the same condition as the FAQ branch, so below API 21 the feedback item always
        // comes right after the FAQ item. Its target is the fixed helpAndFeedBack router URI.
        if (sScanNeeded && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val bean = IMenuBean()
            bean.title = MicroContext.getApplication().getString(R.string.menu_title_feed_back)
            bean.click = "feedback"
            bean.iconResId = R.drawable.personal_icon_helpcenter
            bean.icon = "ty_feedback_icon"
            bean.tag = "help"
            bean.target = RouterConstants.getUri("helpAndFeedBack")
            bean.itemContentDesc = MicroContext.getApplication()
                .getString(R.string.auto_test_me_feedback)
            linkBean.add(bean)
        }

        return linkBean
    }
//    获取商城服务
    fun getMallService(): MutableList<IMenuBean> {
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        // The mall service is optional. The order item is added only when the service is
        // registered, reports isSupportMall, and returns a non-empty user-center URL, which then
        // becomes the item's target.
        val service = MicroContext.findServiceByInterface(TuyaMallService::class.java.name) as TuyaMallService?
        if (service != null && service.isSupportMall && !TextUtils.isEmpty(service.getMallUserCenterUrl())) {
            val mallBean = IMenuBean()
            mallBean.title = MicroContext.getApplication().getString(R.string.ty_profile_myorder)
            mallBean.click = "order"
            mallBean.tag = "mall"
            mallBean.iconResId = R.drawable.personal_icon_mall
            mallBean.target = service.getMallUserCenterUrl()
            linkBean.add(mallBean)
        }
        return linkBean
    }
    // 更多服务入口，是否显示由PreferencesUtil中保存的值决定
    fun getMoreService(): MutableList<IMenuBean> {
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        // Visibility has two gates. The saved common_personal_more_service_is_visiable preference
        // must be true, and then the more_service config entry must be shown.
        val moreServiceBean = PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")
        if (moreServiceBean) {
            val moreServiceConfig =
                ConfigUtils.path("more_service", RouterConstants.getUri("more_service"))
            if (moreServiceConfig.isShow) {
                val moreItem: IMenuBean = IMenuBean()
                moreItem.title =
                    MicroContext.getApplication().getString(R.string.personal_more_services)
                moreItem.click = "more_service"
                moreItem.tag = "moreService"
                moreItem.iconResId = R.drawable.personal_icon_moreserve
                moreItem.target = moreServiceConfig.link
                moreItem.itemContentDesc =
                    MicroContext.getApplication().getString(R.string.auto_test_me_more)
                linkBean.add(moreItem)
            }
        }
        return linkBean
    }

    //获取消息中心菜单
    fun getMessageMenu(): MutableList<IMenuBean> {
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        // Gives zero or one item, gated only on the message_center config entry. The item carries
        // both normal and big icon ids.
        val messageConfig =
            ConfigUtils.path(
                "message_center",
                RouterConstants.getUri("messageCenter")
            )
        if (messageConfig.isShow) {
            val messageItem = IMenuBean()
            messageItem.title = MicroContext.getApplication().getString(R.string.message_center)
            messageItem.icon = "personal_icon_big_message"
            messageItem.click = "message"
            messageItem.tag = "message"
            messageItem.iconResId = R.drawable.personal_icon_message
            messageItem.bigIconResId = R.drawable.personal_icon_big_message
            messageItem.target = messageConfig.link
            messageItem.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_me_info)
            linkBean.add(messageItem)
        }
        return linkBean
    }

    //    获取设置菜单
    fun getSettingMenu(): MutableList<IMenuBean> {
        val linkBean: MutableList<IMenuBean> = mutableListOf()
        // Gated only on the "setting" config entry. Only iconResId is set here, with no icon name
        // string and no big icon.
        var configPage: LinkBean =
            ConfigUtils.path("setting", RouterConstants.getUri("setting"));
        if (configPage.isShow) {
            val settingItem: IMenuBean = IMenuBean()
            settingItem.title =
                MicroContext.getApplication().getString(R.string.activity_title_setting)
            settingItem.click = "setting"
            settingItem.tag = "setting"
            settingItem.iconResId = R.drawable.personal_icon_setting
            settingItem.target = configPage.link
            settingItem.itemContentDesc =
                MicroContext.getApplication().getString(R.string.auto_test_me_set)
            linkBean.add(settingItem)
        }
        return linkBean
    }

//   默认返回null，由子类重写以提供菜单数据
    override fun getPageMenuList(): List<List<IMenuBean>>? {
        // A null result means this class sets no page layout of its own. The local and remote
        // sources in this package override this method and build their lists from the group
        // builders above.
        return null
    }
}
