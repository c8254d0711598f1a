package com.tuya.smart.scene.base.bean;

/**
 * One page of the scene guide banner: an image and a text.
 */
public class BannerLeadBean {
    /**
     * Both fields stay null until set, so a page may lack its image or its text.
     */
    private String imgUrl;
    private String content;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
