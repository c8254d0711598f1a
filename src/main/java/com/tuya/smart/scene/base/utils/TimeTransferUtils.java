package com.tuya.smart.scene.base.utils;

/** Scene time display helpers. */
public final class TimeTransferUtils {
    private TimeTransferUtils() {
    }

    /** "HH:mm" (24-hour) to "h:mm AM"/"h:mm PM"; other text is returned as it is. */
    public static String twentyfourTo12(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.split(":");
        // Only text with exactly one colon is converted; "8:30:00" comes back unchanged.
        if (parts.length != 2) {
            return time;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            String suffix = hour >= 12 ? "PM" : "AM";
            // For example, "00:05" gives "12:05 AM" and "13:30" gives "1:30 PM".
            int hour12 = hour % 12 == 0 ? 12 : hour % 12;
            return hour12 + ":" + parts[1].trim() + " " + suffix;
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
