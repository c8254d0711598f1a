package com.tuya.smart.splash.bean;

/**
 * One splash ad of tuya.m.app.ad.list: its picture (uri), the window it may show in (startTime / endTime, ms),
 * the user it is meant for (uid, empty for everyone) and its content type (1 plain, 2 marketing).
 */
public class SplashAdBean {
    /**
     * Every numeric field is 0 and every string null until set.
     */
    private long id;
    private String uri;
    private String link;
    /**
     * startTime and endTime are in ms and stay 0 when the answer leaves them out.
     */
    private long startTime;
    private long endTime;
    private String uid;
    /**
     * contentType stays 0 when unset, which is neither 1 nor 2.
     */
    private int contentType;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
}
