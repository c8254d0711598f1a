package com.tuya.smart.panel.usecase.panelmore.interactor.bean;

/** Cloud answer to switching the device-offline reminder: the state now stored. */
public class UpdateOffLineBean {
    /**
     * A primitive, so a field missing from the answer reads as false.
     */
    private boolean warnStatus;

    public boolean isWarnStatus() { return warnStatus; }
    public void setWarnStatus(boolean warnStatus) { this.warnStatus = warnStatus; }
}
