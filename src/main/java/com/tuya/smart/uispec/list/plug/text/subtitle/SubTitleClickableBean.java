package com.tuya.smart.uispec.list.plug.text.subtitle;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/** A tappable text row with a value shown on its right. */
public class SubTitleClickableBean extends TextBean {
    /**
     * May stay null; the right-hand view then shows no text.
     */
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
