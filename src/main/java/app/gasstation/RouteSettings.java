package app.gasstation;

/**
 * A discount. Defaults: percentage before cents, type 0, both amounts 0.0; the amounts are
 * boxed and can hold null.
 */
public final class RouteSettings {
    public String title, address;
    public GeoPoint location;
    public byte type = 0;
    public Double percentage = 0.0, cents = 0.0;
    public boolean percentageBeforeCents = true;
}
