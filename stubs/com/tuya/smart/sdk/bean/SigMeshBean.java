// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.sdk.bean;

/** A SIG mesh network of a home. */
public class SigMeshBean {
    private String meshId;
    private String name;

    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
