/*
 * Holds one station's data: location, brand code, opening hours, distance and eleven fuel prices.
 * The constructor sets distance and all prices to 999.0, which AllPricesAdapter treats as no
 * price. isOpenNow turns the clock into a Monday-first day index (0 to 6) and minutes since
 * midnight, then asks isOpenAt. Before 05:00 it also asks about the previous day, with the minutes
 * pushed past 24 hours, so ranges that run past midnight still match. isOpenAt parses openingHours
 * as parts separated by ";". Each part is "days:hours", where days is one letter or a range such
 * as "L-V", and hours is "24H" or "HH:MM-HH:MM" spans joined by "y".
 */
package app.gasstation;

import java.util.Calendar;

public final class GasStation {

    /**
     * Brand codes stored in brand and switched on in DiscountsAdapter. The values must stay
     * distinct, because equal values would be duplicate case labels there and would not compile.
     */
    static final byte BRAND_ALCAMPO = 9;
    static final byte BRAND_AUTONETOIL = 24;
    static final byte BRAND_AVIA = 22;
    static final byte BRAND_BALLENOIL = 17;
    static final byte BRAND_BONAREA = 20;
    static final byte BRAND_BP = 8;
    static final byte BRAND_CAMPSA = 4;
    static final byte BRAND_CARREFOUR = 11;
    static final byte BRAND_CEPSA = 2;
    static final byte BRAND_DISA = 13;
    static final byte BRAND_ECLECERC = 21;
    static final byte BRAND_EROSKI = 10;
    static final byte BRAND_ESCLATOIL = 25;
    static final byte BRAND_ESSO = 6;
    static final byte BRAND_EVOLUTION = 18;
    static final byte BRAND_GALP = 7;
    static final byte BRAND_IBERDOEX = 26;
    static final byte BRAND_MEROIL = 12;
    static final byte BRAND_PCAN = 15;
    static final byte BRAND_PETROCAT = 19;
    static final byte BRAND_PETROMIRALLES = 27;
    static final byte BRAND_PETRONOR = 5;
    static final byte BRAND_REPOSTAR = 28;
    static final byte BRAND_REPSOL = 1;
    static final byte BRAND_SHELL = 3;
    static final byte BRAND_SIMPLY = 29;
    static final byte BRAND_TEXACO = 14;
    static final byte BRAND_TGAS = 16;
    static final byte BRAND_VALCARCE = 23;

    public String address, town, dateUpdated, publicAccess, name;
    public int latitudeE6, longitudeE6;
    public boolean favorite;
    public String openingHours;
    public String province;
    public GeoPoint location;
    public Double distance, priceFuel0, priceFuel1, priceFuel2, priceFuel3, priceFuel4, priceFuel5, priceFuel6, priceFuel7, priceFuel8, priceFuel9, priceFuel10;
    public byte brand;

    public GasStation() {
        favorite = false;
        // A chained assignment: one boxed 999.0 is assigned to distance and to all eleven price
        // fields.
        distance = priceFuel0 = priceFuel1 = priceFuel2 = priceFuel3 = priceFuel4 = priceFuel5 = priceFuel6 = priceFuel7 = priceFuel8 = priceFuel9 = priceFuel10 = 999.0;
    }

    /**
     * Maps the letters L, M, X, J, V, S and D to 0 through 6, the index isOpenNow computes. Any
     * other character gives -1.
     */
    public static int dayIndex(char c) {
        int i;
        switch (c) {
            case 'L':
                i = 0;
                break;
            case 'M':
                i = 1;
                break;
            case 'X':
                i = 2;
                break;
            case 'J':
                i = 3;
                break;
            case 'V':
                i = 4;
                break;
            case 'S':
                i = 5;
                break;
            case 'D':
                i = 6;
                break;
            default:
                i = -1;
                break;
        }
        return i;
    }

    /**
     * Returns true as soon as a part covering dayOfWeek contains minutes. For example, with "L-V:
     * 08:00-14:00 y 16:00-20:00", day 1 and minutes 1020: the days range is 0..4, the first span
     * 480..840 misses, and the second span 960..1200 matches. openingHours must not be null.
     * Malformed text throws instead of returning false.
     */
    public boolean isOpenAt(int dayOfWeek, int minutes) {
        String[] openingHoursSplitted = openingHours.split(";");
        for (String part : openingHoursSplitted) {
            part = part.trim();
            // The first colon separates the days from the hours, so the colons inside the times
            // stay in the hours text.
            int position = part.indexOf(":");
            if (position > 0) {
                String days = part.substring(0, position);
                String hours = part.substring(position + 1);
                int day1, day2;
                // A single day letter covers only that day, unless it is the only part. Then the
                // range extends to 6, so "L: 24H" alone means every day from Monday to Sunday.
                if (days.length() == 1) {
                    day1 = day2 = dayIndex(days.charAt(0));
                    if (openingHoursSplitted.length == 1)
                        day2 = 6;
                } else {
                    String[] dayRange = days.split("-");
                    day1 = dayIndex(dayRange[0].charAt(0));
                    day2 = dayIndex(dayRange[1].charAt(0));
                }

                if (day1 <= dayOfWeek && dayOfWeek <= day2) {
                    // Hour spans are split on a lowercase "y". Each span is trimmed before being
                    // compared with "24H".
                    String[] hoursSplitted = hours.split("y");
                    for (String hoursPart : hoursSplitted) {
                        String schedule = hoursPart.trim();
                        if ("24H".equals(schedule)) {
                            return true;
                        } else {
                            String[] scheduleSplitted = schedule.split("-");
                            String time1 = scheduleSplitted[0];
                            String time2 = scheduleSplitted[1];
                            String[] time1Splitted = time1.split(":");
                            String[] time2Splitted = time2.split(":");
                            int time1Minutes = (Integer.parseInt(time1Splitted[0]) * 60) + Integer.parseInt(time1Splitted[1]);
                            int time2Minutes = (Integer.parseInt(time2Splitted[0]) * 60) + Integer.parseInt(time2Splitted[1]);
                            // A span ending before it starts runs past midnight. "22:00-06:00"
                            // becomes 1320..1800, so 23:00 (1380) matches. 02:00 on the next day
                            // only matches through isOpenNow's previous-day retry with 120 + 1440
                            // = 1560.
                            if (time2Minutes < time1Minutes)
                                time2Minutes += 24 * 60;
                            if (time1Minutes <= minutes && minutes <= time2Minutes)
                                return true;
                        }
                    }
                }
            }
        }
        // Also reached when no part has a colon or no part covers the day.
        return false;
    }

    public boolean isOpenNow() {
        Calendar now = Calendar.getInstance();
        //day 0 - 6 monday - sunday
        int day = now.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7. Sunday becomes 6 and the other days
        // shift down by 2, so Monday (2) becomes 0 and Saturday (7) becomes 5.
        if (day == 1)
            day = 6;
        else
            day -= 2;
        // Minutes since local midnight, 0..1439.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        try {
            if (isOpenAt(day, minutes))
                return true;
            else if (minutes < 300) {
                day--;
                // Monday's previous day wraps to Sunday (6).
                if (day < 0)
                    day = 6;
                minutes += 24 * 60;
                return isOpenAt(day, minutes);
            }
        } catch (Exception e) {
            // Parse errors from malformed or null opening hours end here and the station reads as
            // closed.
            e.printStackTrace();
        }
        return false;
    }

}
