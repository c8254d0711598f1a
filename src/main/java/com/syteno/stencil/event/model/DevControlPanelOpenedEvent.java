/*
 * Names the device passed to sendDevControlPanelOpenedEvent. An optional Bundle of extras can be
 * attached afterwards and stays null until setExtras is called.
 */
package com.syteno.stencil.event.model;

import android.os.Bundle;

public class DevControlPanelOpenedEvent {
    private String devId;
    private Bundle bundle;

    public DevControlPanelOpenedEvent(String devId) {
        this.devId = devId;
    }

    public Bundle getExtras() {
        return this.bundle;
    }

    public String getDevId() {
        return this.devId;
    }

    public void setExtras(Bundle bundle) {
        this.bundle = bundle;
    }
}
