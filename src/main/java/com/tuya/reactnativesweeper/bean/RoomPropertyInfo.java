/*
 * Pairs a room id with a list of RoomPropertyPanelBean.RoomPropertyBean entries. The setter stores
 * the given list reference and the getter returns it, so changes made through either reference
 * show in both; both fields are null until set.
 */
package com.tuya.reactnativesweeper.bean;

import java.util.List;

/**
 * One room of a sweeper map and its properties.
 */
public class RoomPropertyInfo {
    private String roomId;
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }
}
