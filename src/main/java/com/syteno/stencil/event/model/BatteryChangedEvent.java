/*
 * Mutable holder for a battery status, level, scale and charging flag that a caller fills in
 * before passing it to sendBatteryChangedEvent. No relation between level and scale is checked
 * here.
 */
package com.syteno.stencil.event.model;

public class BatteryChangedEvent {
    private int status;
    private int level;
    private int scale;
    private boolean isCharging;

    public int getStatus() {
        return status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public int getLevel() {
        return level;
    }

    public int getScale() {
        return scale;
    }
}
