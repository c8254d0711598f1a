package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.bean.RoomUIBean;

/** Chooses the rooms an extra home view shows. */
public interface IRoomFilter {
    /**
     * True keeps the room in that view.
     */
    boolean accept(RoomUIBean room);
}
