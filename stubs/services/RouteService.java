package services;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the route service (https://api.fuelprices.example/route) that RouteFragment asks
 * and GasStationData.parseResponse reads in route mode. Request: fromLatitude, fromLongitude,
 * toLatitude, toLongitude (degrees), treshold (km), publicOnly, excludedTypes; avoidTolls,
 * routeType and fav[] are accepted and not used. Answer: {routePoints: [lat, lon, lat, lon...],
 * gasStations: [...]}, the route being a straight line from start to end with a point about every
 * 5 km, and the stations those of stubs/data/stations.json within treshold km of it, in the order
 * met along the way (gasStations is empty when none is near).
 */
final class RouteService {

    static final String PATH = "/route";

    /** Used when treshold is missing or unreadable. */
    private static final double DEFAULT_THRESHOLD_KM = 2;
    private static final double POINT_SPACING_KM = 5;
    private static final int MAX_POINTS = 200;
    private static final double KM_PER_DEGREE = 111.195;

    private RouteService() {
    }

    static HttpServer create() throws IOException {
        return ServiceSupport.server(PATH, RouteService::answer);
    }

    static String answer(Map<String, List<String>> params) throws Exception {
        double fromLat = ServiceSupport.doubleParam(params, "fromLatitude");
        double fromLon = ServiceSupport.doubleParam(params, "fromLongitude");
        double toLat = ServiceSupport.doubleParam(params, "toLatitude");
        double toLon = ServiceSupport.doubleParam(params, "toLongitude");
        double threshold = ServiceSupport.doubleParam(params, "treshold", DEFAULT_THRESHOLD_KM);
        Set<Integer> excluded = ServiceSupport.brandCodes(ServiceSupport.param(params, "excludedTypes"));
        boolean publicOnly = ServiceSupport.flag(params, "publicOnly");

        double length = ServiceSupport.distanceKm(fromLat, fromLon, toLat, toLon);
        int count = (int) Math.min(MAX_POINTS, Math.max(2, Math.ceil(length / POINT_SPACING_KM) + 1));
        double[] lats = new double[count];
        double[] lons = new double[count];
        JSONArray routePoints = new JSONArray();
        for (int i = 0; i < count; i++) {
            double f = i / (double) (count - 1);
            lats[i] = round6(fromLat + (toLat - fromLat) * f);
            lons[i] = round6(fromLon + (toLon - fromLon) * f);
            routePoints.put(lats[i]);
            routePoints.put(lons[i]);
        }

        List<JSONObject> near = new ArrayList<>();
        Map<JSONObject, Double> along = new HashMap<>();
        for (JSONObject station : StationStore.load()) {
            if (!StationStore.allowed(station, excluded, publicOnly)) {
                continue;
            }
            double lat = StationStore.latitude(station);
            double lon = StationStore.longitude(station);
            double best = Double.MAX_VALUE;
            double bestAlong = 0;
            for (int i = 0; i + 1 < count; i++) {
                double[] d = toSegment(lat, lon, lats[i], lons[i], lats[i + 1], lons[i + 1]);
                if (d[0] < best) {
                    best = d[0];
                    bestAlong = i + d[1];
                }
            }
            if (best <= threshold) {
                near.add(station);
                along.put(station, bestAlong);
            }
        }
        near.sort(Comparator.comparingDouble(along::get));

        JSONObject answer = new JSONObject();
        answer.put("routePoints", routePoints);
        answer.put("gasStations", new JSONArray(near));
        return answer.toString();
    }

    /**
     * Distance in km from a point to the segment a-b, and where along it the nearest point lies
     * (0 at a, 1 at b), on a flat projection around the point (segments are a few km long).
     */
    private static double[] toSegment(double lat, double lon, double aLat, double aLon, double bLat, double bLon) {
        double kx = KM_PER_DEGREE * Math.cos(Math.toRadians(lat));
        double ax = (aLon - lon) * kx;
        double ay = (aLat - lat) * KM_PER_DEGREE;
        double bx = (bLon - lon) * kx;
        double by = (bLat - lat) * KM_PER_DEGREE;
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
        double px = ax + t * dx;
        double py = ay + t * dy;
        return new double[]{Math.sqrt(px * px + py * py), t};
    }

    private static double round6(double value) {
        return Math.round(value * 1e6) / 1e6;
    }
}
