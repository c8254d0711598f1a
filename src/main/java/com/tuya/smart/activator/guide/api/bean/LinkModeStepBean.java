package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/**
 * One step of the reset guide of a pairing mode (shown one page a step): its text and picture.
 */
public class LinkModeStepBean implements Serializable {
    private String content;
    /**
     * Either field is null when never set; check both before showing a step.
     */
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
