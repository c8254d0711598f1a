/*
 * Holds one device row for the chooser list: display fields (icon, name, room, time), whether it
 * is a group, whether it is already chosen, and the rooms it appears under. Identity rests on the
 * device id alone, so sets and list lookups treat two beans with the same id as one device,
 * whatever their other fields hold.
 */
package com.tuya.smart.control.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** A device offered in the device chooser; equal when the device id is the same. */
public class PanelDeviceBean {
    private String devId;
    private String iconUrl;
    private String name;
    private long time;
    private boolean rule;
    private String roomName;
    private boolean group;
    /**
     * Created once and never replaced; callers fill it through getRoomBelongList, so the list
     * returned there is the live one.
     */
    private final List<Long> roomBelongList = new ArrayList<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    /** Chosen already. */
    public boolean isRule() { return rule; }
    public void setRule(boolean rule) { this.rule = rule; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public boolean isGroup() { return group; }
    public void setGroup(boolean group) { this.group = group; }
    /** Ids of the rooms the device is listed under (-1 = all devices). */
    public List<Long> getRoomBelongList() { return roomBelongList; }

    @Override
    public boolean equals(Object o) {
        // Two beans whose ids are both null are also equal, since TextUtils.equals treats two
        // nulls as equal.
        return o instanceof PanelDeviceBean && TextUtils.equals(devId, ((PanelDeviceBean) o).devId);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: only devId counts, and a null id hashes to 0.
        return devId == null ? 0 : devId.hashCode();
    }
}
