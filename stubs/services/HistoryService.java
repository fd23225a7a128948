package services;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the price history service (https://api.fuelprices.example/history) that
 * GasStationDetailFragment asks. Request: latitude, longitude (the station's, in millionths of a
 * degree), combustible (a fuel key such as gas95), days. Answer: a JSON array of {date: yyyy-mm-dd,
 * price}, oldest first, of the station's prices of that fuel over the last days days, taken from
 * stubs/data/history.json, which keeps per station a point every stepDays days, counted back from
 * today (prices[0] is today's). An unknown station or fuel gives an empty array.
 */
final class HistoryService {

    static final String PATH = "/history";

    /** Used when days is missing or unreadable. */
    private static final int DEFAULT_DAYS = 30;

    private HistoryService() {
    }

    static HttpServer create() throws IOException {
        return ServiceSupport.server(PATH, HistoryService::answer);
    }

    static String answer(Map<String, List<String>> params) throws Exception {
        long lat = Math.round(ServiceSupport.doubleParam(params, "latitude"));
        long lon = Math.round(ServiceSupport.doubleParam(params, "longitude"));
        String fuel = ServiceSupport.param(params, "combustible");
        int days = (int) ServiceSupport.doubleParam(params, "days", DEFAULT_DAYS);

        JSONArray answer = new JSONArray();
        JSONArray history = ServiceSupport.readArray("history.json");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < history.length(); i++) {
            JSONObject entry = history.getJSONObject(i);
            if (entry.getLong("latitude") != lat || entry.getLong("longitude") != lon) {
                continue;
            }
            JSONArray prices = fuel == null ? null : entry.getJSONObject("prices").optJSONArray(fuel);
            if (prices == null) {
                break;
            }
            int step = entry.getInt("stepDays");
            int last = Math.min(prices.length() - 1, days / step);
            for (int j = last; j >= 0; j--) {
                JSONObject point = new JSONObject();
                point.put("date", today.minusDays((long) j * step).toString());
                point.put("price", prices.getDouble(j));
                answer.put(point);
            }
            break;
        }
        return answer.toString();
    }
}
