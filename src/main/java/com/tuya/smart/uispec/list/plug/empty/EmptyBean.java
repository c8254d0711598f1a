package com.tuya.smart.uispec.list.plug.empty;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A blank spacer row: its height in dp (0 keeps the layout's own) and a background colour resource
 * (0 keeps the current one).
 */
public class EmptyBean implements IUIItemBean {
    /**
     * Unset fields stay 0, so a bean built without setters keeps the layout's height and colour.
     */
    private int heightDp;
    private int color;

    public int getHeightDp() {
        return heightDp;
    }

    public void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
