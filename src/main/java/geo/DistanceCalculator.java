package geo;

import app.gasstation.GeoPoint;

/** Distances on the Earth's surface. */
public final class DistanceCalculator {

    /** Mean Earth radius in km. */
    private static final double EARTH_RADIUS_KM = 6371.0;

    private DistanceCalculator() {
    }

    /** Great-circle distance in km between two points in degrees (haversine formula). */
    public static double distanceBetween(GeoPoint from, GeoPoint to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
