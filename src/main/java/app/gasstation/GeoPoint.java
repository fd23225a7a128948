/*
 * Mutable latitude/longitude pair whose equality compares both doubles exactly.
 */
package app.gasstation;

public final class GeoPoint {
	public double latitude, longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public boolean equals(Object anObject) {
		if (anObject == null) {
			return false;
		} else if (anObject instanceof GeoPoint) {
			GeoPoint p = (GeoPoint) anObject;
			// Uses ==, so 0.0 equals -0.0, while NaN never equals itself.
			return latitude == p.latitude && longitude == p.longitude;
		} else {
			return false;
		}
	}
}
