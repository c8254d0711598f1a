/*
 * Carries an int code; the -1 initializer is always replaced by the constructor argument.
 */
package com.syteno.stencil.event.model;

public class UIUpdateEvent {
    private int code = -1;

    public UIUpdateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
