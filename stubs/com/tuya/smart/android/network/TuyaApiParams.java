// Stand-in for the smart-home vendor SDK's cloud client (not served by the registry): one cloud API call
// (name, version, post data); ApiParams is the older name of the same thing.
package com.tuya.smart.android.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private final Map<String, Object> urlParams = new HashMap<>();
    private boolean sessionRequire;
    private String gid;

    public TuyaApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() { return apiName; }
    public String getApiVersion() { return apiVersion; }

    public void putPostData(String key, Object value) { postData.put(key, value); }
    public Map<String, Object> getPostData() { return postData; }
    public Object getPostData(String key) { return postData.get(key); }

    public void setSessionRequire(boolean require) { this.sessionRequire = require; }
    public boolean isSessionRequire() { return sessionRequire; }

    public void setGid(String gid) { this.gid = gid; }
    public void setGid(long gid) { this.gid = String.valueOf(gid); }
    public String getGid() { return gid; }

    public void putUrlParams(String key, Object value) { urlParams.put(key, value); }

    private boolean throwCache;
    public void setThrowCache(boolean throwCache) { this.throwCache = throwCache; }
    public boolean isThrowCache() { return throwCache; }
}
