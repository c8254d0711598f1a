/*
 * Holds the display state of one home-page card as plain mutable fields, with no logic beyond
 * getting and setting them. Two lists are created once and are exposed only by getter, so callers
 * change their contents in place instead of replacing them. The status and room strings start
 * empty rather than null, and the BLE indicator starts hidden.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One device or group card of the home page, mapped from the SDK's home detail by a data manager.
 */
public class HomeItemUIBean {
    private String id;
    private String clientId;
    private String title;
    private String iconUrl;
    private String category;
    private boolean online;
    private boolean share;
    private boolean updating;
    private boolean mesh;
    /**
     * Primitive fields stay 0 or false until set, so an unfilled card reads as offline, not
     * shared, not updating, with error code 0 and sort ids 0.
     */
    private long errorCode;
    private long activeTime;
    private int allClientSortId;
    private int roomSortId;
    private long dpMaxTime;
    /**
     * Starts as an empty string rather than null, but the setter stores whatever it is given.
     */
    private String statusTip = "";
    private String roomBelong = "";
    /**
     * Final and never reassigned: getRoomBelongList returns this same live list, not a copy, so a
     * caller adds or clears room ids directly and every holder of the bean sees the change.
     */
    private final List<Long> roomBelongList = new ArrayList<>();
    /**
     * Follows the same in-place pattern through getDisplayDps; elements are typed Object, so
     * readers must cast them to the type the filler used.
     */
    private final List<Object> displayDps = new ArrayList<>();
    /**
     * Stays hidden until a setter picks one of the two visible states.
     */
    private BleOnlineStatus bleOnlineStatus = BleOnlineStatus.INVISIBLE;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public boolean isShared() { return share; }
    public void setShared(boolean share) { this.share = share; }
    public boolean isUpdating() { return updating; }
    public void setUpdating(boolean updating) { this.updating = updating; }
    public boolean isMesh() { return mesh; }
    public void setMesh(boolean mesh) { this.mesh = mesh; }
    public long getErrorCode() { return errorCode; }
    public void setErrorCode(long errorCode) { this.errorCode = errorCode; }
    public long getActiveTime() { return activeTime; }
    public void setActiveTime(long activeTime) { this.activeTime = activeTime; }
    public int getAllClientSortId() { return allClientSortId; }
    public void setAllClientSortId(int allClientSortId) { this.allClientSortId = allClientSortId; }
    public int getRoomSortId() { return roomSortId; }
    public void setRoomSortId(int roomSortId) { this.roomSortId = roomSortId; }
    public long getDpMaxTime() { return dpMaxTime; }
    public void setDpMaxTime(long dpMaxTime) { this.dpMaxTime = dpMaxTime; }
    public String getStatusTip() { return statusTip; }
    public void setStatusTip(String statusTip) { this.statusTip = statusTip; }
    public String getRoomBelong() { return roomBelong; }
    public void setRoomBelong(String roomBelong) { this.roomBelong = roomBelong; }
    public List<Long> getRoomBelongList() { return roomBelongList; }
    public List<Object> getDisplayDps() { return displayDps; }
    public BleOnlineStatus getBleOnlineStatus() { return bleOnlineStatus; }
    public void setBleOnlineStatus(BleOnlineStatus bleOnlineStatus) { this.bleOnlineStatus = bleOnlineStatus; }
}
