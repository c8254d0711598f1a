// Stand-in for the smart-home vendor SDK (not served by the registry): a timer as the alarm screens edit it
// (Parcelable, it travels in intents and bundles).
package com.tuya.smart.android.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmTimerBean implements Parcelable, java.io.Serializable {
    private String loops;
    private String value;
    private String time;
    private int status;
    private String groupId;
    private String aliasName;
    private boolean isAppPush;
    private String timezoneId;

    public AlarmTimerBean() {
    }

    protected AlarmTimerBean(Parcel in) {
        loops = in.readString();
        value = in.readString();
        time = in.readString();
        status = in.readInt();
        groupId = in.readString();
        aliasName = in.readString();
        isAppPush = in.readInt() != 0;
        timezoneId = in.readString();
    }

    public static final Creator<AlarmTimerBean> CREATOR = new Creator<AlarmTimerBean>() {
        @Override
        public AlarmTimerBean createFromParcel(Parcel in) {
            return new AlarmTimerBean(in);
        }

        @Override
        public AlarmTimerBean[] newArray(int size) {
            return new AlarmTimerBean[size];
        }
    };

    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /** The cloud timer's id. */
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    public boolean getIsAppPush() { return isAppPush; }
    public void setIsAppPush(boolean isAppPush) { this.isAppPush = isAppPush; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loops);
        dest.writeString(value);
        dest.writeString(time);
        dest.writeInt(status);
        dest.writeString(groupId);
        dest.writeString(aliasName);
        dest.writeInt(isAppPush ? 1 : 0);
        dest.writeString(timezoneId);
    }
}
