package com.tuya.smart.personal.config.bean;

/** Whether a configurable "Me" page entry shows, and where it leads. */
public class LinkBean {
    private boolean isShow;
    private String link;

    /**
     * ConfigUtils always passes its default link here; only isShow comes from configuration.
     */
    public LinkBean(boolean isShow, String link) {
        this.isShow = isShow;
        this.link = link;
    }

    public boolean isShow() { return isShow; }
    public void setShow(boolean show) { isShow = show; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
