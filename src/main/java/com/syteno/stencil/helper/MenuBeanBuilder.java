/*
 * Flattens groups of menu items into one MenuBean list. Each item is wrapped with its data and
 * switch mode and gets a border that depends on its position. buildMenuBeans passes a single list
 * through as one group.
 */
package com.syteno.stencil.helper;

import com.syteno.stencil.bean.BorderBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

public class MenuBeanBuilder {

    /**
     * Builds menu beans from menu groups.
     *
     * @param iMenuBeans the menu groups
     */
    public static ArrayList<MenuBean> buildMenuBeanGroups(ArrayList<ArrayList<IMenuBean>> iMenuBeans) {

        ArrayList<MenuBean> menuBeans = new ArrayList<>();

        int size = iMenuBeans.size();
        for(int g=0; g<size; g++) {
            ArrayList<IMenuBean> iMenuBeanArrayList = iMenuBeans.get(g);
            int memberSize = iMenuBeanArrayList.size();
            for(int m=0; m<memberSize; m++) {
                IMenuBean iMenuBean = iMenuBeanArrayList.get(m);
                MenuBean bean = new MenuBean();
                bean.setData(iMenuBean);
                bean.setSwitchMode(iMenuBean.getSwitchMode());

                // For example, groups [A,B] and [C] give A a thinMiddle border, B a middle border,
                // and C no border call.
                if(m != memberSize-1) { //不是每组最后一个，画thinMiddle
                    bean.setBorderBean(BorderBean.thinMiddle());
                } else { //是每组最后一个
                    // The final item of the final group gets no border call, so it keeps whatever
                    // MenuBean holds by default. An empty group adds nothing.
                    if(g != size-1) { //如果不是最后一组，画middle
                        bean.setBorderBean(BorderBean.middle());
                    }
                }
                menuBeans.add(bean);
            }
        }

        return menuBeans;
    }

    public static ArrayList<MenuBean> buildMenuBeans(ArrayList<IMenuBean> iMenuBeans) {
        ArrayList<ArrayList<IMenuBean>> temp = new ArrayList<>();
        temp.add(iMenuBeans);

        return buildMenuBeanGroups(temp);
    }
}
