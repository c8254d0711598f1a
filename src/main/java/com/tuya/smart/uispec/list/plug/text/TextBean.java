package com.tuya.smart.uispec.list.plug.text;

import android.os.Bundle;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A text row: an id (the action it stands for), a tag, the text and optional extras.
 */
public class TextBean implements IUIItemBean {
    /**
     * Defaults to 0, so a row left without an id reports 0 to the click listener.
     */
    private int id;
    private String tag;
    private String text;
    /**
     * May be null; nothing here creates one.
     */
    private Bundle bundle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
