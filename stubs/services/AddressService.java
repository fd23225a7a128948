package services;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the address search service (https://api.fuelmap.example/address) that
 * AddressSuggestAdapter asks. Request: q, limit, lang (not used). Answer: a GeoJSON
 * FeatureCollection of the places of stubs/data/places.json whose "name, city, state" contains q
 * (case and accents ignored), at most limit of them, in the file's order: properties name, city,
 * state; geometry.coordinates [lon, lat].
 */
final class AddressService {

    static final String PATH = "/address";

    /** Used when limit is missing or unreadable. */
    private static final int DEFAULT_LIMIT = 10;

    private AddressService() {
    }

    static HttpServer create() throws IOException {
        return ServiceSupport.server(PATH, AddressService::answer);
    }

    static String answer(Map<String, List<String>> params) throws Exception {
        String query = ServiceSupport.param(params, "q");
        String wanted = query == null ? "" : fold(query).trim();
        int limit = (int) ServiceSupport.doubleParam(params, "limit", DEFAULT_LIMIT);

        JSONArray features = new JSONArray();
        JSONArray places = ServiceSupport.readArray("places.json");
        for (int i = 0; i < places.length() && features.length() < limit && !wanted.isEmpty(); i++) {
            JSONObject place = places.getJSONObject(i);
            String label = place.getString("name") + ", " + place.getString("city") + ", " + place.getString("state");
            if (!fold(label).contains(wanted)) {
                continue;
            }
            JSONObject properties = new JSONObject();
            properties.put("name", place.getString("name"));
            properties.put("city", place.getString("city"));
            properties.put("state", place.getString("state"));
            properties.put("country", "España");
            JSONObject geometry = new JSONObject();
            geometry.put("type", "Point");
            geometry.put("coordinates", new JSONArray().put(place.getDouble("lon")).put(place.getDouble("lat")));
            JSONObject feature = new JSONObject();
            feature.put("type", "Feature");
            feature.put("geometry", geometry);
            feature.put("properties", properties);
            features.put(feature);
        }

        JSONObject answer = new JSONObject();
        answer.put("type", "FeatureCollection");
        answer.put("features", features);
        return answer.toString();
    }

    /** Lower case without accents: "Alcalá" becomes "alcala". */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
