/*
 * The source is fixed, and mode records which constructor was used: 1 for the source only, 2 with
 * an index, and 3 with a value and a name. Fields the chosen constructor does not set stay at 0 or
 * null. For example, mode 2 leaves value and name null. Readers should check getMode first.
 */
package com.syteno.stencil.event.model;

public class ActionEvent {
    private final com.syteno.stencil.common.action.ActionHost.Source source;
    private int mode;
    private int index;
    private String value;
    private String name;

    public ActionEvent(com.syteno.stencil.common.action.ActionHost.Source source) {
        this.source = source;
        mode = 1;
    }

    public com.syteno.stencil.common.action.ActionHost.Source getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public int getMode() {
        return mode;
    }

    public ActionEvent(com.syteno.stencil.common.action.ActionHost.Source source, int index) {
        this.source = source;
        this.index = index;
        mode = 2;
    }

    public ActionEvent(com.syteno.stencil.common.action.ActionHost.Source source, String value, String name) {
        this.source = source;
        this.name = name;
        this.value = value;
        mode = 3;
    }

}
