package com.tuya.smart.homepage.view.bean;

/** One room tab of the home page. */
public class RoomUIBean {
    /**
     * roomId is 0 and name is null until they are set.
     */
    private long roomId;
    private String name;

    public long getRoomId() { return roomId; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
