/*
 * Orders GasStation objects by sortMode, using GasStationData.getDiscountedPrice for prices and
 * each station's boxed distance for ties or distance order.
 */
package app.gasstation;

import java.util.Comparator;

public final class StationComparator implements Comparator {
    public int sortMode;
    public GasStationData stationData;

    @Override
    public final int compare(Object o1, Object o2) {

        GasStation lhs = (GasStation)o1;
        GasStation rhs = (GasStation)o2;

        int result;
        switch (this.sortMode) {
            case 0: // Sort by price, then by distance
                // Stations without the selected fuel get 999 and sort last. Example: 1.45 comes
                // before 999.
                result = Double.compare(this.stationData.getDiscountedPrice(lhs), this.stationData.getDiscountedPrice(rhs));
                if (result == 0) {
                    // distance is compared as an object, so a station whose distance was never set
                    // by updateDistances throws NullPointerException here.
                    return lhs.distance.compareTo(rhs.distance);
                }
                break;
            case 1: // Sort by distance
                result = lhs.distance.compareTo(rhs.distance);
                break;
            case 2: // Favorites first, then by price
                // Passing rhs first puts true before false, so favourites lead.
                result = Boolean.compare(rhs.favorite, lhs.favorite);
                if (result == 0) {
                    return Double.compare(this.stationData.getDiscountedPrice(lhs), this.stationData.getDiscountedPrice(rhs));
                }
                break;
            case 99: // Sort by latitude, descending
                // Reversed arguments give northernmost first.
                result = Integer.compare(rhs.latitudeE6, lhs.latitudeE6);
                break;
            default:
                result = lhs.distance.compareTo(rhs.distance);
        }

        return result;
    }

    public StationComparator(int sortMode, GasStationData data) {
        this.sortMode = sortMode;
        this.stationData = data;
    }
}
