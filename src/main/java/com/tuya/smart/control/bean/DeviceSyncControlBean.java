/*
 * Holds the sync-control groups and candidate devices from one cloud answer, each item carrying
 * selection flags. Both nested types and the outer bean are Cloneable. The item types rely on a
 * field-by-field copy, and the outer clone rebuilds both lists from item clones, so changing a
 * flag on a copy leaves the original untouched.
 */
package com.tuya.smart.control.bean;

import java.util.ArrayList;
import java.util.List;

/** Cloud answer of tuya.m.linkage.multi.control.list: the sync-control groups and the devices that can join. */
public class DeviceSyncControlBean implements Cloneable {

    /** A sync-control group; isCurrentDev = this panel's device is in it. */
    public static class GroupInfo implements Cloneable {
        private long id;
        private String name;
        /**
         * currentGroup and currentDev are independent flags, and nothing in this class ties one to
         * the other.
         */
        private boolean currentGroup;
        private boolean currentDev;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isCurrentGroup() { return currentGroup; }
        public void setCurrentGroup(boolean currentGroup) { this.currentGroup = currentGroup; }
        public boolean isCurrentDev() { return currentDev; }
        public void setCurrentDev(boolean currentDev) { this.currentDev = currentDev; }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A field-by-field copy is enough because every field is a primitive or a String.
            return super.clone();
        }
    }

    /** A device that can be synchronised; isCurrentDev = chosen. */
    public static class DeviceInfo implements Cloneable {
        private String devId;
        private String name;
        private boolean currentDev;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isCurrentDev() { return currentDev; }
        public void setCurrentDev(boolean currentDev) { this.currentDev = currentDev; }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Both start as empty lists so a new bean can be iterated. A setter can still store null, and
     * clone would then throw NullPointerException.
     */
    private List<GroupInfo> mcGroups = new ArrayList<>();
    private List<DeviceInfo> deviceList = new ArrayList<>();

    public List<GroupInfo> getMcGroups() { return mcGroups; }
    public void setMcGroups(List<GroupInfo> mcGroups) { this.mcGroups = mcGroups; }
    public List<DeviceInfo> getDeviceList() { return deviceList; }
    public void setDeviceList(List<DeviceInfo> deviceList) { this.deviceList = deviceList; }

    /** A copy whose lists and items are copies, so the snapshot keeps its checked state. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the list references, so both lists are replaced right after.
        // Otherwise the copy and the original would share the same item objects.
        DeviceSyncControlBean copy = (DeviceSyncControlBean) super.clone();
        copy.mcGroups = new ArrayList<>();
        // Each item is cloned, so unchecking a device in the copy leaves it checked in the
        // original.
        for (GroupInfo g : mcGroups) copy.mcGroups.add((GroupInfo) g.clone());
        copy.deviceList = new ArrayList<>();
        for (DeviceInfo d : deviceList) copy.deviceList.add((DeviceInfo) d.clone());
        return copy;
    }
}
