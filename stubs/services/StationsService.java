package services;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the stations service (https://gasprices.example/stations) that GasActivity.updateData
 * asks and GasStationData.parseResponse reads. Request: latitude, longitude (millionths of a
 * degree), distance (km), publicOnly (1 = only stations that sell to everybody), excludedTypes
 * (brand codes, comma separated), fav[]=lat,lon (millionths). Answer: a JSON array of the
 * stations of stubs/data/stations.json within distance of the point, without the excluded brands,
 * plus the favourites' stations wherever they are, nearest first.
 */
final class StationsService {

    static final String PATH = "/stations";

    /** The app's default search radius, used when distance is missing or unreadable. */
    private static final double DEFAULT_DISTANCE_KM = 20;

    private StationsService() {
    }

    static HttpServer create() throws IOException {
        return ServiceSupport.server(PATH, StationsService::answer);
    }

    static String answer(Map<String, List<String>> params) throws Exception {
        double lat = ServiceSupport.doubleParam(params, "latitude") / 1e6;
        double lon = ServiceSupport.doubleParam(params, "longitude") / 1e6;
        double distance = ServiceSupport.doubleParam(params, "distance", DEFAULT_DISTANCE_KM);
        Set<Integer> excluded = ServiceSupport.brandCodes(ServiceSupport.param(params, "excludedTypes"));
        boolean publicOnly = ServiceSupport.flag(params, "publicOnly");
        Set<String> favourites = favourites(params.get("fav[]"));

        List<JSONObject> found = new ArrayList<>();
        Map<JSONObject, Double> distances = new HashMap<>();
        for (JSONObject station : StationStore.load()) {
            if (!StationStore.allowed(station, excluded, publicOnly)) {
                continue;
            }
            double km = ServiceSupport.distanceKm(lat, lon,
                    StationStore.latitude(station), StationStore.longitude(station));
            String key = station.getInt("latitude") + "," + station.getInt("longitude");
            if (km <= distance || favourites.contains(key)) {
                found.add(station);
                distances.put(station, km);
            }
        }
        found.sort(Comparator.comparingDouble(distances::get));
        return new JSONArray(found).toString();
    }

    /** The favourites as "lat,lon" in millionths, as the stations file holds them. */
    private static Set<String> favourites(List<String> values) {
        Set<String> keys = new HashSet<>();
        if (values != null) {
            for (String value : values) {
                String[] parts = value.split(",");
                if (parts.length == 2) {
                    try {
                        keys.add(Long.parseLong(parts[0].trim()) + "," + Long.parseLong(parts[1].trim()));
                    } catch (NumberFormatException ignored) {
                        // not a point
                    }
                }
            }
        }
        return keys;
    }
}
