package com.syteno.stencil.bean;

/**
 * A DP offered in a timer: its id, name and the chosen value index.
 */
public class AlarmDpBean implements java.io.Serializable {
    private String dpId;
    private String name;
    private int selected;
    private int realSelected;
    private java.util.List<String> rangeKeys;
    private java.util.List<String> rangeValues;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getRealSelected() {
        return realSelected;
    }

    public void setRealSelected(int realSelected) {
        this.realSelected = realSelected;
    }

    public java.util.List<String> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(java.util.List<String> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public java.util.List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(java.util.List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }
}
