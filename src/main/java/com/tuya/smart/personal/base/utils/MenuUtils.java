package com.tuya.smart.personal.base.utils;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.helper.MenuBeanBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns menu groups (the data sources' lists of IMenuBean) into the list's MenuBeans, grouped with borders by
 * MenuBeanBuilder; a hook may then adjust each bean from its data.
 */
public class MenuUtils {

    /** Called once for each converted bean with the IMenuBean it was built from. */
    public interface ChangeToMenuBeans {
        void change(MenuBean menuBean, IMenuBean iMenuBean);
    }

    /** @return null for null groups */
    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups, ChangeToMenuBeans changer) {
        if (groups == null) {
            return null;
        }
        ArrayList<ArrayList<IMenuBean>> iMenuBeans = new ArrayList<>();
        for (List<IMenuBean> group : groups) {
            // Null groups are skipped, so they add no border and no empty group.
            if (group != null) {
                // Each group is copied, so MenuBeanBuilder never works on the caller's own list.
                iMenuBeans.add(new ArrayList<>(group));
            }
        }
        // fill reads each returned bean's data, so every bean must carry the IMenuBean it was
        // built from.
        ArrayList<MenuBean> menuBeans = MenuBeanBuilder.buildMenuBeanGroups(iMenuBeans);
        // Every bean is filled before any hook runs, so the hook sees the filled values and can
        // override them.
        for (MenuBean menuBean : menuBeans) {
            fill(menuBean, menuBean.getData());
        }
        if (changer != null) {
            for (MenuBean menuBean : menuBeans) {
                changer.change(menuBean, menuBean.getData());
            }
        }
        return menuBeans;
    }

    /** The row shows and routes what its data says: title, texts, tag, target (its uri), icon, event and red dot. */
    private static void fill(MenuBean menuBean, IMenuBean data) {
        menuBean.setTitle(data.getTitle());
        menuBean.setSubTitle(data.getSubTitle());
        menuBean.setTag(data.getTag());
        menuBean.setTarget(data.getTarget());
        // The target also serves as the uri, so the row routes to the place it names.
        menuBean.setUri(data.getTarget());
        menuBean.setIcon(data.getIcon());
        menuBean.setIconResId(data.getIconResId());
        menuBean.setTitleSize(data.getTitleSize());
        menuBean.setItemContentDesc(data.getItemContentDesc());
        menuBean.setSubTitleContentDesc(data.getSubTitleContentDesc());
        menuBean.setEventName(data.getEventName());
        menuBean.setNeedShowRedDot(data.isNeedShowRedDot());
    }

    /** The about page's form: no hook. */
    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups) {
        return IMenuBeansChangeToMenuBeans(groups, null);
    }

    /** The local data sources' menus: the same conversion. */
    public static ArrayList<MenuBean> IPersonalMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups, ChangeToMenuBeans changer) {
        return IMenuBeansChangeToMenuBeans(groups, changer);
    }
}
