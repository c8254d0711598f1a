// Stand-in for the smart-home vendor SDK (not served by the registry): a timer as the cloud keeps it.
package com.tuya.smart.sdk.bean;

public class Timer {
    private String timerId;
    private String loops;
    private String value;
    private String time;
    private int status;
    private String remark;
    private boolean appPush;

    public String getTimerId() { return timerId; }
    public void setTimerId(String timerId) { this.timerId = timerId; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public boolean isAppPush() { return appPush; }
    public void setAppPush(boolean appPush) { this.appPush = appPush; }
}
