/*
 * Holds app-wide tab bar settings in a lazily created singleton: icon and title resources per tab
 * tag, icon and title colors, an animation flag, a tab style and a config file name. Callers fill
 * it through the init and set methods, and the getters then read those fields without locking. A
 * tab icon comes first from the injected map and otherwise from drawables looked up by fixed names
 * for the four known tags. Item views and the nav bar come from an AbsTabStyleService found
 * through MicroContext when one is registered, and built-in views are the fallback.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.UiThread;
import androidx.core.util.Pair;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.appshell.narbar.FamilyNavBar;
import com.tuya.smart.tab.widget.IconTabItemView;
import com.tuya.smart.tab.widget.MixedTabItemView;

import java.util.Map;

/**
 * 图片和文字均可自定义
 * 动画效果可选择
 * <p>
 * 添加tab ui接口，可自定义
 */
public class TuyaTabConfig {

    /**
     * These are the tags that getCustomDrawable can resolve by resource name when the injected map
     * has no entry.
     */
    public static final String HOME = "home";
    public static final String SCENE = "scene";
    public static final String MALL = "mall";
    public static final String PROFILE = "profile";

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile TuyaTabConfig sTabConfig;
    /**
     * The icon colors are stored exactly as passed to initDrawableColor and stay 0 until it is
     * called.
     */
    private int iconSelectedColor, iconNormalColor;
    /**
     * getTitleColor uses these as raw color values in a ColorStateList, and both stay 0 until
     * initTitleColor runs.
     */
    private int titleSelectedColor, titleNormalColor;
    private boolean showTabSwitchAnimation = false;
    /**
     * This stays null until setIconTabStyle or makeTabItem assigns it. Only the value "icon_style"
     * changes which item view is built.
     */
    private String tabStyle;
    private String tabConfigName = "tab_config.json";

    /**
     * tag -> (selected icon res id, normal icon res id)
     */
    private Map<String, Pair<Integer, Integer>> resIdMap;

    /**
     * Maps a tag to a string resource id, and getTitle reads it.
     */
    private Map<String, Integer> titleResIdMap;

    private TuyaTabConfig() {
    }

    /**
     * The null check outside the lock skips synchronization once the instance exists. The second
     * check inside the lock stops two racing threads from each creating one.
     */
    public static TuyaTabConfig getInstance() {
        if (sTabConfig == null) {
            synchronized (TuyaTabConfig.class) {
                if (sTabConfig == null)
                    sTabConfig = new TuyaTabConfig();
            }
        }
        return sTabConfig;
    }

    private int getResId(Context context, String type, String resId) {
        try {
            // getIdentifier returns 0 when the app package has no resource with that name and
            // type. The catch also maps exceptions to 0, so callers treat 0 as "not found".
            return context.getResources().getIdentifier(resId, type, context.getPackageName());
        } catch (Exception e) {
            LogUtil.e("TuyaTabConfig", "getResId error", e);
            return 0;
        }
    }

    //custom drawable have higher priority
    public Drawable getCustomDrawable(Context context, String tag) {
        if (resIdMap != null) {
            Pair<Integer, Integer> drawableRes = resIdMap.get(tag);
            // The pair holds (selected, normal), so second is passed as normal and first as selected; a
            // pair with either side null falls through to the named resources.
            if (drawableRes != null && drawableRes.first != null && drawableRes.second != null) {
                return TabUtils.makeTabDrawable(context, drawableRes.second, drawableRes.first);
            }
        }

        // Both ids stay 0 for any tag outside the four cases, so an unknown tag reaches the null
        // return below.
        int normal = 0, selected = 0;
        switch (tag) {
            case HOME:
                normal = getResId(context, "drawable", "tabconfig_ty_nav_home_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_home_selected");
                break;
            case SCENE:
                normal = getResId(context, "drawable", "tabconfig_ty_nav_scene_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_scene_selected");
                break;
            case MALL:
                normal = getResId(context, "drawable", "tabconfig_ty_nav_mall_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_mall_selected");
                break;
            case PROFILE:
                normal = getResId(context, "drawable", "tabconfig_ty_nav_profile_normal");
                selected = getResId(context, "drawable", "tabconfig_ty_nav_profile_selected");
                break;
        }
        // Both lookups must succeed. For example, if tabconfig_ty_nav_home_selected does not
        // exist, selected stays 0 and the method returns null even though the normal icon was
        // found.
        if (normal != 0 && selected != 0) {
            return TabUtils.makeTabDrawable(context, normal, selected);
        }

        LogUtil.d("TabConfig", "no cuntom drawable found: " + tag);
        return null;
    }

    public void initDrawable(Map<String, Pair<Integer, Integer>> resIdMap) {
        this.resIdMap = resIdMap;
    }

    public void initDrawableColor(int normalColorRes, int selectedColorRes) {
        this.iconNormalColor = normalColorRes;
        this.iconSelectedColor = selectedColorRes;
    }

    public void initTitle(Map<String, Integer> titleResIdMap) {
        this.titleResIdMap = titleResIdMap;
    }

    public void initTitleColor(int normalColorRes, int selectedColorRes) {
        this.titleNormalColor = normalColorRes;
        this.titleSelectedColor = selectedColorRes;
    }

    public int getIconSelectedColor() {
        return iconSelectedColor;
    }

    public int getIconNormalColor() {
        return iconNormalColor;
    }

    /**
     * Returns the string for the tag's resource id, or an empty string when no map was injected or
     * the tag has no entry.
     */
    public String getTitle(Context context, String tag) {
        //default string
        if (titleResIdMap != null && titleResIdMap.get(tag) != null) {
            return context.getString(titleResIdMap.get(tag));
        }
        LogUtil.w("TabConfig", "no default title found: " + tag);
        return "";
    }

    /**
     * The minus sign negates the state, so the first set matches any view that is not selected. An
     * unselected title gets titleNormalColor and a selected one gets titleSelectedColor.
     */
    public ColorStateList getTitleColor(Context context) {
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected},
                },
                new int[]{
                        titleNormalColor,
                        titleSelectedColor
                }
        );
    }

    public boolean isShowTabSwitchAnimation() {
        return showTabSwitchAnimation;
    }

    public void setShowTabSwitchAnimation(boolean showTabSwitchAnimation) {
        this.showTabSwitchAnimation = showTabSwitchAnimation;
    }

    /**
     * An item UI supplied by the service wins outright. Without one, the service's style decides
     * between the two built-in views.
     */
    public ITabItemUi makeTabItem(Context context) {
        AbsTabStyleService service = MicroContext.findServiceByInterface(AbsTabStyleService.class.getName());
        if (service != null) {
            ITabItemUi customTabItemUi = service.getTabItemUi(context);
            if (customTabItemUi != null) {
                LogUtil.d("TabConfig", "get custom tabItemUi: " + customTabItemUi);
                return customTabItemUi;
            }
            // This overwrites any value set through setIconTabStyle, even when the service returns
            // null, so a registered service always decides the style.
            tabStyle = service.getTabStyle();
            LogUtil.d("TabConfig", "get custom style: " + tabStyle);
        }

        // Calling equals on the literal keeps this working when tabStyle is null. Null, and any
        // value other than "icon_style", gives MixedTabItemView.
        if ("icon_style".equals(tabStyle)) {
            return new IconTabItemView(context);
        } else {
            return new MixedTabItemView(context);
        }
    }

    public void setIconTabStyle(String style) {
        this.tabStyle = style;
    }

    /**
     * Defaults to "tab_config.json". This class only stores the name and never reads the file.
     */
    public String getTabConfigFile() {
        return tabConfigName;
    }

    public void setTabConfigFile(String configFile) {
        this.tabConfigName = configFile;
    }

    @UiThread
    public INavBar getNavBar() {
        // FamilyNavBar is returned both when no service is registered and when the service returns
        // a null nav bar.
        AbsTabStyleService service = MicroContext.findServiceByInterface(AbsTabStyleService.class.getName());
        INavBar navBar = service == null ? null : service.getNavBar();
        return navBar == null ? new FamilyNavBar() : navBar;
    }
}
