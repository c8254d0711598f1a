package com.tuya.smart.personal.base.bean;

/** One time zone of the cloud's list: its id and how it is shown. */
public class TimezoneeBean {
    /**
     * Filled by TimeZoneBusiness through its property names, so renaming a field or accessor
     * breaks parsing.
     */
    private String timezoneId;
    private String display;

    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
}
