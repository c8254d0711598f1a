package com.tuya.smart.location.util;

/**
 * Distances between map points.
 */
public final class MapUtil {

    /**
     * Mean earth radius; it makes the result come out in metres.
     */
    private static final double EARTH_RADIUS_METERS = 6371000.0;

    private MapUtil() {
    }

    /** Great-circle (haversine) distance in metres between two latitude/longitude points in degrees. */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The min keeps asin's argument at most 1 when rounding nudges it over for near-opposite
        // points. Example: one degree of latitude apart gives about 111195 m.
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
