package app.gasstation;

/**
 * Defaults: enabled, type 0, both prices 0.0; the prices are boxed and can hold null.
 */
public final class RouteSettings {
    public String title, address;
    public GeoPoint location;
    public byte type = 0;
    public Double price = 0.0, maxPrice = 0.0;
    public boolean enabled = true;
}
