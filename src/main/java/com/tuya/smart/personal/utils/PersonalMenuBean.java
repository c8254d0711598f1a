package com.tuya.smart.personal.utils;

/**
 * One menu entry of a section of configList.json: its type, the title, icon (drawable name) and url of an entry
 * built from config, and for a spacer ("empty") its height and the types it stands with.
 */
public class PersonalMenuBean {
    private String type;
    /**
     * Title, icon and url matter only for entries built from config.
     */
    private String title;
    private String icon;
    private String url;
    /**
     * Used by spacer entries; zero when the entry gives none.
     */
    private int height;
    /**
     * Null unless the entry lists them.
     */
    private String[] bindTypes;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String[] getBindTypes() { return bindTypes; }
    public void setBindTypes(String[] bindTypes) { this.bindTypes = bindTypes; }
}
