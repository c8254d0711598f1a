package com.tuya.smart.splash;

/**
 * What the splash screen learned of the guest ("experience") mode: whether it is on and whether the guest
 * account has expired. Other screens read it.
 */
public class SplashServiceImpl {
    /**
     * Volatile so a value set on one thread is seen by readers on another. The two flags are set
     * separately, so a reader may see one updated before the other.
     */
    private static volatile boolean isExperience;
    private static volatile boolean isExpire;

    public static void setIsExperience(boolean experience) {
        isExperience = experience;
    }

    public static void setIsExpire(boolean expire) {
        isExpire = expire;
    }

    public static boolean isExperience() {
        return isExperience;
    }

    public static boolean isExpire() {
        return isExpire;
    }
}
