package com.syteno.stencil.bean;

/**
 * The line drawn under a menu row: a thin inset line between rows of a group, a full-width line
 * after a group.
 */
public class BorderBean {
    public static final int TYPE_THIN_MIDDLE = 1;
    public static final int TYPE_MIDDLE = 2;

    private final int type;

    private BorderBean(int type) {
        this.type = type;
    }

    public static BorderBean thinMiddle() {
        return new BorderBean(TYPE_THIN_MIDDLE);
    }

    public static BorderBean middle() {
        return new BorderBean(TYPE_MIDDLE);
    }

    public int getType() {
        return type;
    }
}
