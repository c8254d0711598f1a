/*
 * Mutable holder of one gateway's id, name, icon, online state and room, plus a checked flag; each
 * field keeps its Java default (null, false or 0) until its setter runs.
 */
package com.tuya.smart.activator.ui.kit.bean;

/**
 * A gateway of the home offered for sub-device pairing, with its room.
 */
public class DeviceGatewayBean {
    private String devId;
    private String devName;
    private String devIcon;
    private boolean isOnline;
    private long roomId;
    private String roomName;
    /**
     * A selection mark stored next to the gateway data; nothing in this class keeps it exclusive
     * across instances.
     */
    private boolean checked;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * The boolean property is named online, so the accessor pair is isOnline/setOnline, while the
     * field itself is isOnline.
     */
    public void setOnline(boolean online) {
        isOnline = online;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
