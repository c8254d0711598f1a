package com.tuya.smart.panel.usecase.panelmore.bean;

import android.text.TextUtils;

/**
 * One row of the panel "more" menu before it is turned into a UI list item: title, optional
 * subtitle, whether it is clickable ("1"), the target (a resource id as text), its order in the
 * menu, a tag naming its kind (PanelMoreConfigTag) and optional data (a switch state, the remove
 * kind, a height, a list or a url).
 */
public class IMenuBean {

    /**
     * Defaults to NORMAL unless setMenuTypeEnum changes it.
     */
    public enum MenuTypeEnum {
        SUBHEADING, NORMAL
    }

    private String title;
    private String subTitle;
    private boolean click;
    private String target;
    private float order;
    private String tag;
    private Object data;
    /**
     * No constructor sets this, so it stays 0 until setSwitchMode is called.
     */
    private int switchMode;
    private MenuTypeEnum menuTypeEnum = MenuTypeEnum.NORMAL;

    public IMenuBean() {
    }

    /**
     * Every constructor ends in the full one, so click always goes through setClick and a missing
     * subtitle or data stays null.
     */
    public IMenuBean(String title, String click, String target, float order, String tag) {
        this(title, null, click, target, order, tag, null);
    }

    public IMenuBean(String title, String subTitle, String click, String target, float order, String tag) {
        this(title, subTitle, click, target, order, tag, null);
    }

    public IMenuBean(String title, String click, String target, float order, String tag, Object data) {
        this(title, null, click, target, order, tag, data);
    }

    public IMenuBean(String title, String subTitle, String click, String target, float order, String tag, Object data) {
        this.title = title;
        this.subTitle = subTitle;
        setClick(click);
        this.target = target;
        this.order = order;
        this.tag = tag;
        this.data = data;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public boolean isClick() { return click; }
    /**
     * Only the exact text "1" makes the row clickable. "0", "true", " 1" and null all give false.
     */
    public void setClick(String click) { this.click = TextUtils.equals("1", click); }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public float getOrder() { return order; }
    public void setOrder(float order) { this.order = order; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public MenuTypeEnum getMenuTypeEnum() { return menuTypeEnum; }
    public void setMenuTypeEnum(MenuTypeEnum menuTypeEnum) { this.menuTypeEnum = menuTypeEnum; }
}
