package com.tuya.smart.control.bean;

/** Cloud answer of tuya.m.linkage.dev.sync.dp.query: which switches of two linked devices follow each other. */
public class LinkInfoBean {
    /** The main device's switch dp ids, comma separated. */
    private String dpIds;
    /** The linked device's switch dp ids, comma separated. */
    private String subDpIds;
    /** JSON object: linked dp id -> main dp id. */
    private String dpIdMap;

    /**
     * The values stay raw strings, e.g. "1,2" and {"1":"2"}; splitting and JSON parsing are left
     * to the reader.
     */
    public String getDpIds() { return dpIds; }
    public void setDpIds(String dpIds) { this.dpIds = dpIds; }
    public String getSubDpIds() { return subDpIds; }
    public void setSubDpIds(String subDpIds) { this.subDpIds = subDpIds; }
    public String getDpIdMap() { return dpIdMap; }
    public void setDpIdMap(String dpIdMap) { this.dpIdMap = dpIdMap; }
}
