// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceBean {
    private String devId;
    public String name;
    private String iconUrl;
    private String category;
    private String categoryCode;
    private String productId;
    private String schema;
    private String ip;
    private String timezoneId;
    private boolean isOnline;
    private Map<String, Object> dps = new HashMap<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /** The gateway or mesh parent of a sub-device; null for a top-level device. */
    private String parentId;
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean online) { this.isOnline = online != null && online; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }

    // Members the panel modules read (device kind flags, attributes, panel and OTA data); plain fields.
    private long time;
    private String localKey;
    private String pv;
    private String meshId;
    private String nodeId;
    private String cadv;
    private String mac;
    private String uuid;
    private String ui;
    private String uiPhase;
    private String verSw;
    private String bv;
    private String appRnVersion;
    private int ability;
    private long attribute;
    private long baseAttribute;
    private long devAttribute;
    private int wifiEnableState;
    private boolean share;
    private boolean isLocalOnline;
    private boolean cloudOnline;
    private String deviceKind = "";
    private List<Integer> otaUpgradeModes;
    private ProductBean productBean;
    private Map<String, Object> panelConfig;
    private Map<String, Object> uiConfig;
    private Map<String, String> dpName = new HashMap<>();
    private Map<String, SchemaBean> schemaMap = new HashMap<>();
    private Map<String, Object> dpCodes = new HashMap<>();

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    private int homeDisplayOrder;
    private int displayOrder;
    private long errorCode;
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public long getErrorCode() { return errorCode; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public String getPv() { return pv; }
    public void setPv(String pv) { this.pv = pv; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getCadv() { return cadv; }
    public void setCadv(String cadv) { this.cadv = cadv; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getUi() { return ui; }
    public void setUi(String ui) { this.ui = ui; }
    public String getUiPhase() { return uiPhase; }
    public void setUiPhase(String uiPhase) { this.uiPhase = uiPhase; }
    public String getVerSw() { return verSw; }
    public void setVerSw(String verSw) { this.verSw = verSw; }
    public String getBv() { return bv; }
    public void setBv(String bv) { this.bv = bv; }
    public String getAppRnVersion() { return appRnVersion; }
    public void setAppRnVersion(String appRnVersion) { this.appRnVersion = appRnVersion; }
    public int getAbility() { return ability; }
    public void setAbility(int ability) { this.ability = ability; }
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public long getBaseAttribute() { return baseAttribute; }
    public void setBaseAttribute(long baseAttribute) { this.baseAttribute = baseAttribute; }
    public long getDevAttribute() { return devAttribute; }
    public void setDevAttribute(long devAttribute) { this.devAttribute = devAttribute; }
    public int getWifiEnableState() { return wifiEnableState; }
    public void setWifiEnableState(int wifiEnableState) { this.wifiEnableState = wifiEnableState; }
    public Boolean getIsShare() { return share; }
    public void setIsShare(Boolean share) { this.share = share != null && share; }
    public Boolean getIsLocalOnline() { return isLocalOnline; }
    public void setIsLocalOnline(Boolean online) { this.isLocalOnline = online != null && online; }
    public boolean isCloudOnline() { return cloudOnline; }
    public void setCloudOnline(boolean cloudOnline) { this.cloudOnline = cloudOnline; }
    public List<Integer> getOtaUpgradeModes() { return otaUpgradeModes; }
    public void setOtaUpgradeModes(List<Integer> modes) { this.otaUpgradeModes = modes; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(Map<String, Object> panelConfig) { this.panelConfig = panelConfig; }
    public Map<String, Object> getUiConfig() { return uiConfig; }
    public void setUiConfig(Map<String, Object> uiConfig) { this.uiConfig = uiConfig; }
    public Map<String, String> getDpName() { return dpName; }
    public void setDpName(Map<String, String> dpName) { this.dpName = dpName; }
    public Map<String, SchemaBean> getSchemaMap() { return schemaMap; }
    public void setSchemaMap(Map<String, SchemaBean> schemaMap) { this.schemaMap = schemaMap; }
    public Map<String, Object> getDpCodes() { return dpCodes; }
    public void setDpCodes(Map<String, Object> dpCodes) { this.dpCodes = dpCodes; }

    /** The device's kind, one of: wifi, blueMesh, bleMesh, bleMeshWifi, sigMesh, sigMeshWifi, 433Wifi, 433SubDev,
     *  zigBeeWifi, zigBeeSubDev, infraredWifi, virtual, beacon, bluetooth (the kind flags below read it). */
    public String getDeviceKind() { return deviceKind; }
    public void setDeviceKind(String deviceKind) { this.deviceKind = deviceKind == null ? "" : deviceKind; }
    public boolean isBlueMesh() { return "blueMesh".equals(deviceKind); }
    public boolean isBleMesh() { return "bleMesh".equals(deviceKind); }
    public boolean isBleMeshWifi() { return "bleMeshWifi".equals(deviceKind); }
    public boolean isSigMesh() { return "sigMesh".equals(deviceKind); }
    public boolean isSigMeshWifi() { return "sigMeshWifi".equals(deviceKind); }
    public boolean is433Wifi() { return "433Wifi".equals(deviceKind); }
    public boolean is433SubDev() { return "433SubDev".equals(deviceKind); }
    public boolean isZigBeeWifi() { return "zigBeeWifi".equals(deviceKind); }
    public boolean isZigBeeSubDev() { return "zigBeeSubDev".equals(deviceKind); }
    public boolean isInfraredWifi() { return "infraredWifi".equals(deviceKind); }
    public boolean isVirtual() { return "virtual".equals(deviceKind); }
    public boolean isBeacon() { return "beacon".equals(deviceKind); }
    public boolean isBluetooth() { return "bluetooth".equals(deviceKind); }
    public boolean isSingleBle() { return isBluetooth(); }
    public boolean isWifiDevice() { return "wifi".equals(deviceKind) || "".equals(deviceKind); }
    /** When the newest data point arrived (ms); 0 when none did. */
    private long dpMaxTime;
    public long getDpMaxTime() { return dpMaxTime; }
    public void setDpMaxTime(long dpMaxTime) { this.dpMaxTime = dpMaxTime; }
    /** Wi-Fi devices and mesh / zigbee sub-devices can join groups. */
    public boolean isSupportGroup() { return !isVirtual() && !isBeacon() && !isBluetooth(); }

    /** BLE: reachable over Bluetooth (local online); other channels: online. */
    public boolean getCommunicationOnline(com.tuya.smart.interior.device.bean.CommunicationEnum type) {
        return type == com.tuya.smart.interior.device.bean.CommunicationEnum.BLE ? isLocalOnline : isOnline;
    }
    /** A gateway that takes Zigbee sub-devices. */
    public boolean hasConfigZigbee() { return isZigBeeWifi(); }
    /** A gateway that takes 433 sub-devices. */
    public boolean hasConfigSubpieces() { return is433Wifi(); }
}
