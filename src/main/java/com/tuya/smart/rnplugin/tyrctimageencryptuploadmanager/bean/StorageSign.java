package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Where to PUT a file: the signed url and the headers to send with it (cloudKey, localKey,
 * Content-Type, x-ms-date, x-ms-blob-type, Date, Authorization).
 */
public class StorageSign {
    private String url;
    /**
     * Starts empty, so a sign with no headers gives an empty map; setHeaders can replace it with
     * null.
     */
    private Map<String, Object> headers = new HashMap<>();

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Map<String, Object> getHeaders() { return headers; }
    public void setHeaders(Map<String, Object> headers) { this.headers = headers; }
}
