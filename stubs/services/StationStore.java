package services;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stations data file (stubs/data/stations.json) as the station services answer it: each
 * record as stored, with its age in days (updatedDaysAgo) turned into the date dateupdated
 * (dd/MM/yyyy), counted back from today.
 */
final class StationStore {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private StationStore() {
    }

    /** All stations of the data file, in the answer's format. */
    static List<JSONObject> load() throws IOException, JSONException {
        JSONArray stored = ServiceSupport.readArray("stations.json");
        LocalDate today = LocalDate.now();
        List<JSONObject> stations = new ArrayList<>();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject record = stored.getJSONObject(i);
            JSONObject station = new JSONObject();
            for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"updatedDaysAgo".equals(key)) {
                    station.put(key, record.get(key));
                }
            }
            station.put("dateupdated", today.minusDays(record.getInt("updatedDaysAgo")).format(DATE));
            stations.add(station);
        }
        return stations;
    }

    static double latitude(JSONObject station) throws JSONException {
        return station.getInt("latitude") / 1e6;
    }

    static double longitude(JSONObject station) throws JSONException {
        return station.getInt("longitude") / 1e6;
    }

    /** Whether the station passes the request's brand and public-sale conditions. */
    static boolean allowed(JSONObject station, Set<Integer> excludedTypes, boolean publicOnly) throws JSONException {
        if (excludedTypes.contains(station.getInt("type"))) {
            return false;
        }
        return !publicOnly || "P".equals(station.getString("public"));
    }
}
