package com.tuya.smart.api.bean;

import android.os.Bundle;

/**
 * A push message parsed from a launch intent by a push channel's parse service: its link and
 * extras, handed back to the same service to open it.
 */
public class PushBean {
    /**
     * link and extras stay null until the parse service sets them.
     */
    private String link;
    private Bundle extras;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
