package com.tuya.smart.panel.base.event;

/** A named event with a payload, passed on to the React Native panel. */
public class GeneralEventModel {
    private String eventName;
    private Object data;

    /**
     * The no-argument constructor and the setters let the model be filled field by field.
     */
    public GeneralEventModel() {
    }

    public GeneralEventModel(String eventName, Object data) {
        this.eventName = eventName;
        this.data = data;
    }

    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
