/*
 * Carries the device id set through setDevId by sendDevRelink; toString prints it under the label
 * id.
 */
package com.syteno.stencil.event.model;

public class DevRelinkEvent {
    String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    @Override
    public String toString() {
        return "DevRelinkEventModel{" +
                "id='" + devId + '\'' +
                '}';
    }
}
