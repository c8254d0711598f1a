// Stand-in for the smart-home vendor SDK (not served by the registry): the cached cloud record of a device (its DP values).
package com.tuya.smart.interior.device.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceRespBean {
    private String devId;
    private Map<String, Object> dps = new LinkedHashMap<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
}
