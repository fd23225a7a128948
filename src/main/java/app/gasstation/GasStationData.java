package app.gasstation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.telbeza.gas.spain.R;

import geo.DistanceCalculator;
import util.ColorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared store of stations, filters, favorites and discounts; run() loads the stations and reports
 * to the listener.
 */
public final class GasStationData implements Runnable {
    
    public static GasStationData instance;
    
    public ArrayList<RouteSettings> discounts;
    public Context context;
    public ArrayList<GasStation> allStations;
    public ArrayList<GasStation> filteredStations;
    public GeoPoint cheapestPoint;
    public GeoPoint location;
    public StationDataListener listener;
    public String fuelType;
    public SimpleDateFormat dateFormat;
    public int favoriteCount;
    public ArrayList<GeoPoint> favorites;
    public double maxPrice;
    public double minPrice;
    public String requestBase;
    public String requestQuery;
    public boolean onlyPublic;
    public boolean onlyValidPrice;
    public int maxAgeDays;
    public float travelPercent;
    public int tankLiters;
    public String excludedTypes;
    public boolean routeMode;
    public JSONArray routePoints;
    public Integer distance;
    public boolean cancelled;

    /**
     * Constructor method of GasStationData
     *
     * @param context Context from the activity that initializes it
     */
    public GasStationData(Context context) {
        favoriteCount = 0;
        // Sentinels chosen so the first valid price replaces both; they stay in place when no
        // station has a valid price.
        maxPrice = -999999999;
        minPrice = 999999999;

        this.context = context;
        allStations = new ArrayList<>();
        filteredStations = new ArrayList<>();
        favorites = new ArrayList<>();
        discounts = new ArrayList<>();
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        // Favorites are stored as a JSON array of {lat, lon} in millionths of a degree, e.g.
        // 40416775 becomes 40.416775.
        String favoriteJson = PreferenceManager.getDefaultSharedPreferences(context).getString("favorites", "[]");
        try {
            JSONArray array = new JSONArray(favoriteJson);
            favorites.clear();
            for (int i = 0; i < array.length(); ++i) {
                favorites.add(
                        new GeoPoint(
                                array.getJSONObject(i).getDouble("lat") / 1000000.0,
                                array.getJSONObject(i).getDouble("lon") / 1000000.0
                        )
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String discountJson = PreferenceManager.getDefaultSharedPreferences(context).getString("discounts", "[]");
        try {
            JSONArray array = new JSONArray(discountJson);
            this.discounts.clear();

            for (int i = 0; i < array.length(); ++i) {
                JSONObject json = array.getJSONObject(i);

                RouteSettings discount = new RouteSettings();
                // An entry with lat/lon applies to one station by location; one without applies to
                // every station whose brand equals type.
                discount.type = (byte) json.getInt("type");
                if (json.has("lat") && json.has("lon")) {
                    discount.location = new GeoPoint(
                            json.getDouble("lat") / 1000000.0,
                            json.getDouble("lon") / 1000000.0
                    );
                    discount.title = json.getString("name");
                    discount.address = json.getString("address");
                }
                discount.percentage = json.getDouble("percentage");
                discount.cents = json.getDouble("cents");
                discount.percentageBeforeCents = json.getBoolean("percentage_before_cents");
                this.discounts.add(discount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the singleton instance of GasStationData
     *
     * @param context Context from the activity that initializes it
     * @return GasStationData singleton instance
     */
    public static GasStationData getInstance(Context context) {
        // Later calls return the same instance and ignore their context.
        if (instance != null) {
            return instance;
        }

        instance = new GasStationData(context);
        // Rebuilds from the cached response. routeMode is still false here, and run() caches only
        // non-route responses, so the cached text is always a plain array.
        instance.parseResponse(
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("response_text", "")
        );
        instance.location = instance.loadSavedLocation();

        return instance;
    }

    /**
     * Updates the distances of all filteredStations to the new location
     */
    public void updateDistances() {
        // Without a location, distances keep their previous values.
        if (this.location == null) {
            Log.d("GasStationData", "Not calculating distances, geopoint not set");
            return;
        }
        for (int i = 0; i < this.filteredStations.size(); ++i) {
            this.filteredStations.get(i).distance = DistanceCalculator.distanceBetween(this.location, this.filteredStations.get(i).location);
        }
    }

    /**
     * Applies the filter parameters (onlyValidPrice, onlyPublic, maxAgeDays) to the
     * allStations list and copies the valid ones to the filteredStations
     * array.
     */
    public void applyFilters() {
        // min/max are reset so they only reflect stations that pass this round of filters.
        filteredStations.clear();
        maxPrice = -999999999;
        minPrice = 999999999;


        for (int i = 0; i < allStations.size(); ++i) {
            GasStation gasStation = allStations.get(i);
            double price = getDiscountedPrice(gasStation);

            // Zero is excluded here, although getFuelPrice accepts it.
            boolean priceOk = price > 0.0 && price < 10.0;
            if (onlyValidPrice && !priceOk) {
                continue;
            }

            if (onlyPublic && !"P".equals(gasStation.publicAccess)) {
                continue;
            }

            if (maxAgeDays != 0) {
                long timestamp;
                try {
                    // A date that cannot be parsed is taken as now, so the station is kept.
                    timestamp = dateFormat.parse(gasStation.dateUpdated).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    timestamp = System.currentTimeMillis();
                }

                // Cutoff in milliseconds; e.g. 7 days is 604,800,000 ms before now.
                long date = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * maxAgeDays;
                if (timestamp <= date) {
                    continue;
                }
            }

            // Only prices in range feed min/max; cheapestPoint follows minPrice.
            if (priceOk) {
                if (price > maxPrice) {
                    maxPrice = price;
                }
                if (price < minPrice) {
                    minPrice = price;
                    cheapestPoint = gasStation.location;
                }
            }

            this.filteredStations.add(gasStation);
        }

        // Both walk filteredStations, so they must run after it is rebuilt.
        updateFavoriteCount();
        updateDistances();
    }

    /**
     * Finds a station from the filteredStations array which parameters
     * match the giving values
     *
     * @param latitudeE6 Latitude of the station, in millionths of a degree
     * @param longitudeE6 Longitude of the station, in millionths of a degree
     * @return Found station from filteredStations
     */
    public GasStation findStation(int latitudeE6, int longitudeE6) {
        // Matches the exact integer millionths read by parseResponse, so no floating-point
        // comparison is involved.
        for (GasStation gasStation: filteredStations) {
            if (gasStation.latitudeE6 == latitudeE6 && gasStation.longitudeE6 == longitudeE6) {
                return gasStation;
            }
        }

        return null;
    }

    /**
     * Calculates the discounted price from a gas station. The discounts parameter must be
     * set in order to have any discounted price
     *
     * @param station The gas station needed to calculate the discount
     * @return The price with the discount applied in €
     */
    public double getDiscountedPrice(GasStation station) {
        double price = getFuelPrice(station);
        // getFuelPrice already maps out-of-range prices to 999, so these never get a discount.
        if (price < 0 || price > 10) {
            return 999;
        }

        // Every matching discount is applied in list order, so discounts stack.
        for (RouteSettings discount : this.discounts) {
            if ((discount.location != null && discount.location.equals(station.location))
                    || (discount.location == null && discount.type == station.brand))
            {
                // E.g. 1.50 with 10% and 5 cents: percentage first gives 1.35 then 1.30; cents
                // first gives 1.45 then 1.305.
                if (discount.percentageBeforeCents) {
                    price -= price * discount.percentage / 100d;
                    price -= discount.cents / 100d;
                } else {
                    price -= discount.cents / 100d;
                    price -= price * discount.percentage / 100d;
                }
            }
        }

        return price;
    }

    /**
     * Gets the Fuel price from a particular station based on the selected fuelType.
     * In case that no valid positive price can be found
     * on the selected fuel field, the default value (999) is returned, which is a price
     * that is surely going to be out of the valid range
     *
     * @param station Gas station needed to obtain the fuel price
     * @return Valid fuel price between 0 (free) and 10 (€/Liter)
     */
    public double getFuelPrice(GasStation station) {
        // Any fuelType without its own branch, including "gasoil" and null, reads priceFuel2.
        double price = station.priceFuel2;
        if ("gas95".equals(this.fuelType)) {
            price = station.priceFuel0;
        } else if ("gas95np".equals(this.fuelType)) {
            price = station.priceFuel10;
        } else if ("gas98".equals(this.fuelType)) {
            price = station.priceFuel1;
        } else if ("gasoilm".equals(this.fuelType)) {
            price = station.priceFuel3;
        } else if ("gasoilb".equals(this.fuelType)) {
            price = station.priceFuel4;
        } else if ("gasoilc".equals(this.fuelType)) {
            price = station.priceFuel5;
        } else if ("biodiesel".equals(this.fuelType)) {
            price = station.priceFuel6;
        } else if ("bioetanol".equals(this.fuelType)) {
            price = station.priceFuel7;
        } else if ("glp".equals(this.fuelType)) {
            price = station.priceFuel8;
        } else if ("gnc".equals(this.fuelType)) {
            price = station.priceFuel9;
        }

        if (price < 0 || price > 10) {
            price = 999;
        }

        return price;
    }

    /**
     * Parse an application given JSON response.
     *
     * @param response JSON file
     * @return true if the JSON was correctly parsed, false in case of errors
     */
    public boolean parseResponse(String response) {
        JSONArray array;

        try {
            // A null or empty response leaves allStations untouched.
            if (response == null || response.length() == 0) {
                return false;
            }
            // Route responses are an object holding routePoints and gasStations; normal responses
            // are a bare array.
            if (routeMode) {
                JSONObject object = new JSONObject(response);
                routePoints = object.getJSONArray("routePoints");
                array = object.getJSONArray("gasStations");
            } else {
                routePoints = null;
                array = new JSONArray(response);
            }
            // run() reports the error to the listener.
            if (routeMode && array.length() == 0) {
                return false;
            }

            // Replaced only after every station parsed, so a malformed response keeps the
            // previous stations. filteredStations is not touched; applyFilters rebuilds it.
            ArrayList<GasStation> parsed = new ArrayList<>();

            for (int i = 0; i < array.length(); ++i) {
                JSONObject json = array.getJSONObject(i);

                // Coordinates arrive as millionths of a degree; the integer copies below are what
                // findStation matches on.
                GeoPoint point = new GeoPoint(
                        json.getDouble("latitude") / 1000000.d,
                        json.getDouble("longitude") / 1000000.d
                );

                GasStation gas_sta = new GasStation();
                gas_sta.latitudeE6 = json.getInt("latitude");
                gas_sta.longitudeE6 = json.getInt("longitude");
                gas_sta.location = point;
                gas_sta.brand = (byte) json.getInt("type");
                gas_sta.name = json.getString("name");
                gas_sta.address = json.getString("address");
                gas_sta.town = json.getString("city");
                gas_sta.province = json.getString("province");
                gas_sta.openingHours = json.getString("timetable");
                gas_sta.dateUpdated = json.getString("dateupdated");
                gas_sta.publicAccess = json.getString("public");
                // Each missing price is skipped and leaves that field unchanged; any other missing
                // field aborts the whole parse.
                try {
                    gas_sta.priceFuel0 = json.getDouble("gas95");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel10 = json.getDouble("gas95np");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel1 = json.getDouble("gas98");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel2 = json.getDouble("gasoil");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel3 = json.getDouble("gasoilm");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel4 = json.getDouble("gasoilb");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel5 = json.getDouble("gasoilc");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel6 = json.getDouble("biodiesel");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel7 = json.getDouble("bioetanol");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel8 = json.getDouble("glp");
                } catch (JSONException ignored) {}
                try {
                    gas_sta.priceFuel9 = json.getDouble("gnc");
                } catch (JSONException ignored) {}
                parsed.add(gas_sta);
            }
            allStations.clear();
            allStations.addAll(parsed);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Saves the current discounts list into the SharedPreferences
     */
    public void saveDiscounts() {
        JSONArray array = new JSONArray();
        for (RouteSettings disc: discounts) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", disc.type);
                if (disc.location != null) {
                    // Rounded to millionths to match the format the constructor reads back.
                    object.put("lat", Math.round(disc.location.latitude * 1000000.0));
                    object.put("lon", Math.round(disc.location.longitude * 1000000.0));
                    object.put("name", disc.title);
                    object.put("address", disc.address);
                }
                object.put("percentage", disc.percentage);
                object.put("cents", disc.cents);
                object.put("percentage_before_cents", disc.percentageBeforeCents);
                // An entry that fails to serialize is left out of the saved list.
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        editor.putString("discounts", array.toString());
        // apply() writes asynchronously.
        editor.apply();
    }

    /**
     * Updates and counts the favorites under the filteredStations array
     */
    public void updateFavoriteCount() {
        this.favoriteCount = 0;
        for (GasStation gasStation: filteredStations) {
            // Matches by GeoPoint equals, through ArrayList.contains.
            boolean isFavorite = favorites.contains(gasStation.location);
            if (isFavorite) {
                ++favoriteCount;
            }
            gasStation.favorite = isFavorite;
        }
    }


    /**
     * Returns the name of the selected fuel in the main fuel selector
     * @return String containing the name of the fuel
     */
    public String getFuelName() {
        String combustibles_texts[] = context.getResources().getStringArray(R.array.combustibles_texts);
        String combustibles_values[] = context.getResources().getStringArray(R.array.combustibles_values);
        // The texts and values arrays are index-aligned; an unknown fuelType returns null.
        for (int i = 0; i < combustibles_values.length; ++i) {
            if (combustibles_values[i].equals(fuelType)) {
                return combustibles_texts[i];
            }
        }
        return null;
    }

    /**
     * Returns a station from the gas station list if the number sits on limits 0 - filteredStations.size
     *
     * @param i Value between 0 - filteredStations.size
     * @return GasStation if found, null in any other case
     */
    public GasStation getStation(int i) {
        if (0 <= i && i < this.filteredStations.size()) {
            return this.filteredStations.get(i);
        }
        return null;
    }

    /**
     * Loads the saved location from the SharedPreferences
     *
     * @return GeoPoint having the saved location static values
     */
    public GeoPoint loadSavedLocation() {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this.context);
        // 0 is the "not saved" value, so a saved point with either coordinate exactly zero is
        // treated as absent.
        double latitude = sharedPreferences.getInt("location_latitude", 0) / 1000000.0;
        double longitude = sharedPreferences.getInt("location_longitude", 0) / 1000000.0;
        GeoPoint point;
        if (latitude != 0 && longitude != 0) {
            point = new GeoPoint(latitude, longitude);
            Log.d("GasStationData", "Location from preferences =" + point);
        } else {
            point = null;
        }
        return point;
    }

    public GeoPoint getRoutePoint(int i) {
        GeoPoint result = null;
        try {
            // routePoints is a flat lat,lon list; point 3 reads indices 6 and 7. An out-of-range
            // index returns null.
            result = new GeoPoint(this.routePoints.getDouble(2 * i),
                    this.routePoints.getDouble(2 * i + 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the fuel type to the corresponding result.
     * WARNING: This function performs data checks, and in case of not finding
     * a known fuel type, "gasoil" is set.
     *
     * @param fuelType Needed fuel type in a String format
     */
    public void setFuelType(String fuelType) {
        // Unknown or null values fall back to "gasoil".
        if ("gas95".equals(fuelType) || "gas95np".equals(fuelType) || "gas97".equals(fuelType) || "gas98".equals(fuelType) || "gasoil".equals(fuelType) || "gasoilm".equals(fuelType) || "gasoilb".equals(fuelType) || "gasoilc".equals(fuelType) || "biodiesel".equals(fuelType) || "bioetanol".equals(fuelType) || "glp".equals(fuelType) || "gnc".equals(fuelType)) {
            this.fuelType = fuelType;
        } else {
            this.fuelType = "gasoil";
        }
    }

    /**
     * Fetches and parses the gas station data built from requestBase and
     * requestQuery, notifying the listener of the start and the result.
     */
    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onLoadStart();
        }
        // Stays true unless parsing succeeds, so a thrown exception reports onLoadError.
        boolean hasError = true;

        try {
            String response = ColorUtil.readString(ColorUtil.request(requestBase, requestQuery));
            if (parseResponse(response)) {
                // Only the plain-array response is cached, since getInstance parses the cache
                // outside route mode.
                if (!routeMode) {
                    SharedPreferences.Editor editor =
                            PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor.putString("response_text", response);
                    editor.putLong("response_date", System.currentTimeMillis());
                    // Stored as integer millionths, the format loadSavedLocation reads back.
                    editor.putInt("location_latitude", (int) Math.round(this.location.latitude * 1E6));
                    editor.putInt("location_longitude", (int) Math.round(this.location.longitude * 1E6));
                    // commit() writes synchronously, before the listener hears of success.
                    editor.commit();
                }

                hasError = false;
            }
        } catch (Exception e) {
            Log.e("JSON", "There was an error parsing the JSON", e);
        }

        if (null != this.listener) {
            if (hasError) {
                this.listener.onLoadError();
            } else {
                this.listener.onLoadSuccess();
            }
        }
    }
}
