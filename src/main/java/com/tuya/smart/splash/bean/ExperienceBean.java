package com.tuya.smart.splash.bean;

/** Answer of tuya.m.app.experience.get: guest mode on, and whether it has expired. */
public class ExperienceBean {
    /**
     * Both flags are false until set, so an answer without them reads as guest mode off and not
     * expired.
     */
    private boolean isExperience;
    private boolean isExpire;

    public boolean isExperience() { return isExperience; }
    public void setIsExperience(boolean experience) { isExperience = experience; }
    public boolean isExpire() { return isExpire; }
    public void setIsExpire(boolean expire) { isExpire = expire; }
}
