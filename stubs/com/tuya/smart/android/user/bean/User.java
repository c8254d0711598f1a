// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;
    private String username;
    private String nickName;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }

    /** The account's region (domain) and country calling code, and where it signed up. */
    public static class Domain {
        private String regionCode = "AY";

        public String getRegionCode() { return regionCode; }
        public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
    }

    private Domain domain = new Domain();
    private String phoneCode = "86";
    private int regFrom;

    public Domain getDomain() { return domain; }
    public void setDomain(Domain domain) { this.domain = domain; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public int getRegFrom() { return regFrom; }
    public void setRegFrom(int regFrom) { this.regFrom = regFrom; }

    /** Extra account flags (for example "developer" = 1). */
    private java.util.Map<String, Object> extras = new java.util.HashMap<>();

    public java.util.Map<String, Object> getExtras() { return extras; }
    public void setExtras(java.util.Map<String, Object> extras) { this.extras = extras; }

    // The account's profile as the cloud gives it (mobile, e-mail, avatar, time zone, unit, user type).
    private String mobile;
    private String email;
    private String headPic;
    private String timezoneId;
    private String snsNickname;
    private int tempUnit;
    private int userType;

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public String getSnsNickname() { return snsNickname; }
    public void setSnsNickname(String snsNickname) { this.snsNickname = snsNickname; }
    public int getTempUnit() { return tempUnit; }
    public void setTempUnit(int tempUnit) { this.tempUnit = tempUnit; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
}
