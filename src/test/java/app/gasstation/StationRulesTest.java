/*
 * Tests GasStationData and GasStation rules directly, without launching the app. It covers which
 * price each fuel name reads and the accepted price range, how brand and per-station discounts
 * combine, how filters choose stations and set the price range and cheapest point, and how
 * opening-hours text is read. Helpers build stations from latitude, brand, access, age and gasoil
 * price. They also run isOpenNow with the default time zone shifted to a chosen moment.
 */
package app.gasstation;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The rules the station data rests on: prices per fuel, discounts, filters, hours, Spain. */
public class StationRulesTest extends AppTestBase {
    /**
     * Fuel names in the order their test prices rise: index i is given price 1 + i/100.
     */
    private static final String[] FUELS = {"gas95", "gas98", "gasoil", "gasoilm", "gasoilb",
            "gasoilc", "biodiesel", "bioetanol", "glp", "gnc", "gas95np"};

    private static GasStation station(double lat, int brand, String pub, int daysAgo, double gasoil) {
        GasStation s = new GasStation();
        // Longitude is always -3, so latitude alone decides whether the per-station discount at
        // 40, -3 applies.
        s.location = new GeoPoint(lat, -3);
        s.brand = (byte) brand;
        s.publicAccess = pub;
        // The date is written dd/MM/yyyy, daysAgo days before now. A negative value gives "?", a
        // date that cannot be read.
        s.dateUpdated = daysAgo < 0 ? "?" : new SimpleDateFormat("dd/MM/yyyy")
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        s.priceFuel2 = gasoil;
        return s;
    }

    @Test
    public void fuelPricesAndTheirRange() throws Exception {
        GasStationData data = new GasStationData(app);
        JSONObject json = new JSONObject("{latitude:1,longitude:2,type:1,name:n,address:a,city:c,"
                + "province:p,timetable:t,dateupdated:d,public:P}");
        for (int i = 0; i < FUELS.length; i++)
            json.put(FUELS[i], 1 + i / 100.0);
        assertTrue(data.parseResponse("[" + json + ",{latitude:1,longitude:2,type:1,name:n,address:a,"
                + "city:c,province:p,timetable:t,dateupdated:d,public:P,gasoil:10.01,gas95:-0.1,gas98:10}]"));
        for (int i = 0; i < FUELS.length; i++) {
            data.setFuelType(FUELS[i]);
            assertEquals(FUELS[i], 1 + i / 100.0, data.getFuelPrice(data.allStations.get(0)), 1e-9);
        }
        GasStation bad = data.allStations.get(1);
        data.setFuelType("diesel"); // unknown: gasoil
        // The unknown "diesel" reads gasoil, whose 10.01 lies above the accepted range and gives
        // 999. gas95 at -0.1 is below the range. gas98 at 10 is kept, so the upper bound lies
        // between 10 and 10.01.
        assertEquals(999, data.getFuelPrice(bad), 0);
        data.setFuelType("gas95");
        assertEquals(999, data.getFuelPrice(bad), 0);
        data.setFuelType("gas98");
        assertEquals(10, data.getFuelPrice(bad), 0);
        data.setFuelType("gnc"); // missing
        assertEquals(999, data.getFuelPrice(bad), 0);
    }

    @Test
    public void discountsByBrandAndStationStack() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("discounts",
                "[{type:1,percentage:10,cents:5,percentage_before_cents:true},{type:0,lat:40000000,"
                + "lon:-3000000,name:x,address:y,percentage:10,cents:5,percentage_before_cents:false}]")
                .commit();
        GasStationData data = new GasStationData(app);
        // The brand discount applies the percentage first: 1.50 * 0.9 - 0.05 = 1.30. The station
        // discount at 40, -3 takes cents first: (1.50 - 0.05) * 0.9 = 1.305. A brand-1 station
        // there gets both, in that order: (1.30 - 0.05) * 0.9 = 1.125. Brand 2 at 41 matches
        // neither discount, and the 999 price is left as it is.
        assertEquals(1.30, data.getDiscountedPrice(station(41, 1, "P", 0, 1.50)), 1e-9);
        assertEquals(1.305, data.getDiscountedPrice(station(40, 2, "P", 0, 1.50)), 1e-9);
        assertEquals(1.125, data.getDiscountedPrice(station(40, 1, "P", 0, 1.50)), 1e-9);
        assertEquals(1.50, data.getDiscountedPrice(station(41, 2, "P", 0, 1.50)), 1e-9);
        assertEquals(999, data.getDiscountedPrice(station(40, 1, "P", 0, 999)), 0);
    }

    @Test
    public void filtersAndThePricesTheySet() {
        GasStationData data = new GasStationData(app);
        GasStation cheapPublic = station(1, 1, "P", 0, 1.40), old = station(2, 1, "P", 10, 1.10);
        data.allStations.add(cheapPublic);
        data.allStations.add(station(3, 1, "P", 0, 1.60));
        data.allStations.add(station(4, 1, "R", 0, 1.20));
        data.allStations.add(old);
        data.allStations.add(station(5, 1, "P", 0, 999));
        data.allStations.add(station(6, 1, "P", -1, 1.50)); // unreadable date: kept
        data.applyFilters();
        // With no filters all six stations stay. Min and max skip 999, giving 1.10..1.60, and the
        // cheapest point is the old station.
        assertEquals(6, data.filteredStations.size());
        assertEquals(1.10, data.minPrice, 0);
        assertEquals(1.60, data.maxPrice, 0);
        assertEquals(old.location, data.cheapestPoint);
        data.onlyPublic = data.onlyValidPrice = true;
        data.maxAgeDays = 7;
        data.applyFilters();
        // onlyPublic drops the "R" station, onlyValidPrice drops the 999 one, and the 7-day limit
        // drops the 10-day-old one. That leaves 1.40, 1.60 and 1.50, the unreadable date being
        // kept, so the minimum becomes 1.40.
        assertEquals(3, data.filteredStations.size());
        assertEquals(1.40, data.minPrice, 0);
        assertEquals(cheapPublic.location, data.cheapestPoint);
    }

    /** isOpenNow on a weekday (Calendar.MONDAY...) at hour:minute, the time zone moved there. */
    private static boolean open(String hours, int day, int hour, int minute) {
        GasStation s = new GasStation();
        s.openingHours = hours;
        // at is a UTC calendar in the same week as now, with weekday, hour and minute replaced. A
        // default zone offset of at - now makes the local clock read that moment. Seconds are set
        // to 30, so 4:59 is read as 4:59:30. The offset stays within about a week, and 604800000
        // ms fits in an int.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC")), at = (Calendar) now.clone();
        at.set(Calendar.DAY_OF_WEEK, day);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 30);
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (at.getTimeInMillis() - now.getTimeInMillis()), "at"));
        try {
            return s.isOpenNow();
        } finally {
            // The saved default zone is restored in finally, so other tests see the real clock.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void openingHours() {
        String split = "L-V: 07:00-14:00 y 16:00-21:00; S: 09:00-14:00";
        // "24H" covers every hour, including 3:00.
        assertTrue(open("L-D: 24H", Calendar.WEDNESDAY, 3, 0));
        // A split day is closed in the 14:00-16:00 gap and open from the start of the second
        // range.
        assertFalse(open(split, Calendar.MONDAY, 15, 0));
        assertTrue(open(split, Calendar.MONDAY, 16, 0));
        assertTrue(open(split, Calendar.SATURDAY, 10, 0));
        assertFalse(open(split, Calendar.SUNDAY, 10, 0));
        assertTrue(open("L: 24H", Calendar.SUNDAY, 10, 0)); // a lone day runs to Sunday
        // A range ending past midnight, 06:00-02:00, covers 23:00 and 01:30 but not 03:00.
        assertTrue(open("L-D: 06:00-02:00", Calendar.WEDNESDAY, 23, 0));
        assertTrue(open("L-D: 06:00-02:00", Calendar.WEDNESDAY, 1, 30));
        assertFalse(open("L-D: 06:00-02:00", Calendar.WEDNESDAY, 3, 0));
        assertTrue(open("L-V: 22:00-06:00", Calendar.SATURDAY, 4, 59)); // Friday's night
        assertFalse(open("L-V: 22:00-06:00", Calendar.SATURDAY, 5, 30));
        assertTrue(open("S-D: 22:00-06:00", Calendar.MONDAY, 2, 0)); // Sunday's night
        // Text not written as HH:MM ranges or "24H" reads as closed.
        assertFalse(open("L-D: 7h a 22h", Calendar.MONDAY, 10, 0));
        assertFalse(open("abierto", Calendar.MONDAY, 10, 0));
    }
}
