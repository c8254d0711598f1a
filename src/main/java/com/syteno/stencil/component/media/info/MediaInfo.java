/*
 * Plain mutable holder for one media item's title, local path, URL, integer type and duration,
 * filled through setters and read through getters.
 */
package com.syteno.stencil.component.media.info;

public class MediaInfo {
    private String title;
    private String path;
    private String url;
    private int type;
    /**
     * Stored as a long with no unit fixed here, so writer and readers must agree on it.
     */
    private long duration;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
