// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Members the panel modules read; plain fields.
    private String iconUrl;
    private String productId;
    private String meshId;
    private String category;
    private String localId;
    private String localKey;
    private String pv;
    private long time;
    private int groupType;
    private int type;
    private boolean share;
    private boolean standard;
    private String dps;
    private Map<String, Object> dpCodes = new HashMap<>();
    private List<DeviceBean> deviceBeans = new ArrayList<>();

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public String getPv() { return pv; }
    public void setPv(String pv) { this.pv = pv; }
    public long getTime() { return time; }
    private int homeDisplayOrder;
    private int displayOrder;
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public void setTime(long time) { this.time = time; }
    /** 0 = Wi-Fi standard group, 3 = SIG mesh standard group. */
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isShare() { return share; }
    public void setIsShare(boolean share) { this.share = share; }
    public boolean isStandard() { return standard; }
    public void setStandard(boolean standard) { this.standard = standard; }
    public Map<String, Object> getDps() {
        Map<String, Object> map = new HashMap<>();
        if (dps != null) map.putAll(com.alibaba.fastjson.JSON.parseObject(dps));
        return map;
    }
    public void setDps(String dps) { this.dps = dps; }
    public Map<String, Object> getDpCodes() { return dpCodes; }
    public void setDpCodes(Map<String, Object> dpCodes) { this.dpCodes = dpCodes; }
    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }
    public void setDeviceBeans(List<DeviceBean> deviceBeans) { this.deviceBeans = deviceBeans; }
}
