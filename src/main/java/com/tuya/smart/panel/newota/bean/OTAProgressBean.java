/*
 * Holds three plain ints of the upgrade progress answer: status, progress and type. The setters
 * store values as given, with no range check on the percent.
 */
package com.tuya.smart.panel.newota.bean;

/** Cloud answer of tuya.m.device.upgrade.process.info: the upgrade's state and percent. */
public class OTAProgressBean {
    private int status;
    private int progress;
    private int type;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
