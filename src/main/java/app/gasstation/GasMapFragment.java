/*
 * Draws filtered gas stations and an optional route on a map and positions its camera. P asks for
 * the map callback, reads optional station coordinates in microdegrees from the w bundle, and
 * prepares one Paint plus one 32×48 dp bitmap and canvas shared by all markers. When s receives
 * the map, it configures settings, the location layer, the info window adapter and listeners,
 * starts at a fixed view at zoom 5, and calls updateMap. Y rebinds to the GasActivity's
 * stationData and its buttons, then also calls updateMap. updateMap clears the map, redraws one
 * marker icon per filtered station into the shared bitmap, adds the route polyline, and sets the
 * camera only the first time it succeeds.
 */
package app.gasstation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;

import util.ColorUtil;
import util.Formatter;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

import m3.rp;

public class GasMapFragment extends x3.d implements x3.c_2, x3.a_2.c_2, x3.a_2.b_2 {
    public GasStationData mapData;
    public x3.a_2 map;
    public androidx.appcompat.widget.BrandIcons brandIcons;
    /**
     * Station coordinates in microdegrees from the w bundle. A 0 in either field means no station
     * was given, and the station-centred camera is skipped.
     */
    public int stationLatitude = 0;
    public int stationLongitude = 0;
    /**
     * Once true, later redraws leave the camera where the user put it.
     */
    public boolean initialCameraSet = false;
    public boolean detectLocation;
    public Paint paint;
    public Bitmap markerBitmap;
    public Canvas markerCanvas;
    /**
     * Marker style last applied to paint. It stays null until the first updateMap, which forces
     * the typeface to be set.
     */
    public Boolean newMarkers = null;

    @Override
    public final void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);
        // Requests the map-ready callback, or queues it until the map delegate exists
        d3.g_2.d("getMapAsync must be called on the main thread.");
        x3.i_2 lifecycleHelper = this.i0;
        k3.c_2 delegate = lifecycleHelper.a;
        if (delegate != null) {
            x3.h_2 mapDelegate = (x3.h_2) delegate;
            try {
                mapDelegate.b.U0(new x3.g_2(this));
            } catch (RemoteException e) {
                throw new z3.b_2(e);
            }
        } else {
            lifecycleHelper.h.add(this);
        }
        this.brandIcons = new androidx.appcompat.widget.BrandIcons(A());
        // Both keys must be present; otherwise both coordinates stay 0.
        if (this.w.containsKey("gasStationLatitude") && this.w.containsKey("gasStationLongitude")) {
            this.stationLatitude = this.w.getInt("gasStationLatitude");
            this.stationLongitude = this.w.getInt("gasStationLongitude");
        }

        this.paint = new Paint();
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.paint.setTextSize(dpToPx(13.0f));
        // Every marker is drawn on this one bitmap. Pins are drawn to its full 32×48 dp bounds.
        this.markerBitmap = Bitmap.createBitmap(dpToPx(32.0f), dpToPx(48.0f), Bitmap.Config.ARGB_8888);
        this.markerCanvas = new Canvas(this.markerBitmap);
    }

    @Override
    public final void Y() {
        super.Y();
        // mapData is fetched again on each Y call, before updateMap reads it below.
        this.mapData = ((GasActivity) A()).stationData;
        ((GasActivity) A()).selectSidebarItem(1);
        ((GasActivity) A()).showTitle(this.mapData.routeMode ? J(R.string.dashboard_route) : J(R.string.map));
        View myLocation = ((GasActivity) A()).findViewById(R.id.MyLocationButton);
        myLocation.setVisibility(View.VISIBLE);
        myLocation.setOnClickListener(new FavoriteClickListener(this));
        View cheapestButton = ((GasActivity) A()).findViewById(R.id.CheapestButton);
        cheapestButton.setVisibility(View.VISIBLE);
        cheapestButton.setOnClickListener(new SelectedStationClickListener(this));
        // redraws with the settings and filters changed while another screen was shown
        updateMap();
    }

    @Override
    public final void s(x3.a_2 googleMap) {
        // Map is ready
        this.map = googleMap;
        k3.f_2 uiSettings;
        try {
            // The settings object is built once and cached in googleMap.b for later calls.
            if (googleMap.b == null) {
                googleMap.b = new k3.f_2(8, googleMap.a.p1());
            }
            uiSettings = googleMap.b;
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }
        try {
            ((y3.d) uiSettings.r).A3();
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }
        // The location layer is only enabled with the fine location permission granted
        if (z.a_2.a(A(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                this.map.a.x1();
            } catch (RemoteException e) {
                throw new z3.b_2(e);
            }
        }
        // Both methods return null, so the Google Maps library shows its default info window.
        x3.a_2.a_3 infoWindowAdapter = new x3.a_2.a_3() {
            public View infoView;

            @Override
            public final View getInfoWindow(com.google.android.gms.maps.model.e marker) {
                return null;
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.e marker) {
                return null;
            }
        };
        try {
            this.map.a.w2(new x3.k_2(infoWindowAdapter));
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }
        try {
            this.map.a.X0(new x3.e_2(this));
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }
        try {
            this.map.a.D1(new x3.j_2(this));
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }
        // Fixed starting view at zoom 5. updateMap may then move the camera to a station, the
        // route or the user's location.
        rp cameraUpdate = m5.a_2.b(new LatLng(40.416691, -3.700345), 5.0f);
        try {
            this.map.a.O0((k3.b_2) cameraUpdate.q);
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }
        // Calls made before this point returned early because map was still null, so the first
        // real draw happens here.
        updateMap();
    }

    /**
     * A tapped marker opens its info; the info opens that station's detail.
     */
    @Override
    public final boolean a(com.google.android.gms.maps.model.e marker) {
        return false;
    }

    @Override
    public final void b(com.google.android.gms.maps.model.e marker) {
        ((GasActivity) A()).showDetailFragment((int) Math.round(marker.position.latitude * 1E6),
                (int) Math.round(marker.position.longitude * 1E6), true);
    }

    public final synchronized void updateMap() {
        // Y can run before s delivers the map, and then nothing is drawn yet.
        if (this.map == null) {
            return;
        }
        try {
            // The satellite preference passes 2, otherwise 1.
            this.map.a.x0(PreferenceManager.getDefaultSharedPreferences(A()).getBoolean("satellite", false) ? 2 : 1);
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }
        this.detectLocation = PreferenceManager.getDefaultSharedPreferences(A()).getBoolean("detect_location", true);
        boolean newMarkerStyle = PreferenceManager.getDefaultSharedPreferences(A()).getBoolean("new_markers", true);
        // The typeface is loaded from assets only when the style preference differs from the last
        // one applied, or on the first call.
        if (this.newMarkers == null || newMarkerStyle != this.newMarkers.booleanValue()) {
            if (newMarkerStyle) {
                this.paint.setTypeface(Typeface.createFromAsset(A().getAssets(), "digital7.ttf"));
                // White is set only on this switch. drawPriceMarker never changes the colour,
                // while drawMarker sets a colour for every marker.
                this.paint.setColor(Color.WHITE);
            } else {
                this.paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            this.newMarkers = Boolean.valueOf(newMarkerStyle);
        }
        try {
            // Everything is removed first, so repeated calls do not stack markers or polylines.
            this.map.a.clear();
        } catch (RemoteException e) {
            throw new z3.b_2(e);
        }

        try {
            double minPrice = this.mapData.minPrice;
            double maxPrice = this.mapData.maxPrice;
            for (int i = 0; i < this.mapData.filteredStations.size(); i++) {
                GasStation gasStation = this.mapData.getStation(i);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.q = new LatLng(gasStation.location.latitude, gasStation.location.longitude);
                markerOptions.r = gasStation.name;
                markerOptions.s = gasStation.address;
                markerOptions.u = 0.5f;
                markerOptions.v = 1;
                // The shared bitmap still holds the previous station's icon, so it is cleared
                // before drawing.
                this.markerBitmap.eraseColor(Color.TRANSPARENT);
                if (newMarkerStyle) {
                    drawPriceMarker(i, this.markerCanvas, minPrice, maxPrice);
                } else {
                    drawMarker(i, this.markerCanvas, minPrice, maxPrice);
                }
                // The icon is taken from the bitmap before the next iteration redraws it.
                markerOptions.t = androidx.lifecycle.k0_2.g(this.markerBitmap);
                this.map.a(markerOptions);
            }

            // Route points are stored as coordinate pairs
            if ((this.mapData.routePoints == null ? 0 : this.mapData.routePoints.length() / 2) > 0) {
                PolylineOptions polylineOptions = new PolylineOptions();
                for (int i = 0; i < (this.mapData.routePoints == null ? 0 : this.mapData.routePoints.length() / 2); i++) {
                    LatLng point = new LatLng(this.mapData.getRoutePoint(i).latitude, this.mapData.getRoutePoint(i).longitude);
                    d3.g_2.i(polylineOptions.q, "point must not be null.");
                    polylineOptions.q.add(point);
                }
                // Line width is 5 dp, converted to pixels.
                polylineOptions.r = dpToPx(5.0f);
                polylineOptions.s = G().getColor(R.color.maincolor);
                this.map.b(polylineOptions);
            }

            if (!this.initialCameraSet) {
                // Example: 40416691 divided by 1000000 gives 40.416691 degrees.
                if (this.stationLatitude != 0 && this.stationLongitude != 0) {
                    // Station coordinates arrive in microdegrees
                    double latitude = this.stationLatitude / 1000000.0d;
                    double longitude = this.stationLongitude / 1000000.0d;
                    if (this.map != null) {
                        this.map.c(m5.a_2.b(new LatLng(latitude, longitude), 13));
                    }
                } else if (this.mapData.routeMode) {
                    // In route mode, the camera starts at the first route point with zoom 13.
                    moveCamera(this.mapData.getRoutePoint(0), true);
                } else {
                    GeoPoint location;
                    synchronized (this.mapData) {
                        location = this.mapData.location;
                    }
                    if (location == null) {
                        // initialCameraSet stays false here, so a later updateMap retries the
                        // centring once a location exists.
                        return;
                    }
                    synchronized (this.mapData) {
                        location = this.mapData.location;
                    }
                    moveCamera(location, true);
                }

                this.initialCameraSet = true;
            }

        } catch (Exception e) {
            // An exception stops the remaining markers and the camera step. It is printed, not
            // rethrown.
            e.printStackTrace();
        }
    }

    public final void moveCamera(GeoPoint p, boolean zoom) {
        x3.a_2 googleMap = this.map;
        // Without a map or a point, nothing moves.
        if (googleMap != null && p != null) {
            rp cameraUpdate;
            // zoom centres at level 13. Otherwise D2 receives only the point, with no zoom level.
            if (zoom) {
                cameraUpdate = m5.a_2.b(new LatLng(p.latitude, p.longitude), 13.0f);
            } else {
                LatLng latLng = new LatLng(p.latitude, p.longitude);
                try {
                    y3.a_2 factoryDelegate = m5.a_2.v;
                    d3.g_2.i(factoryDelegate, "CameraUpdateFactory is not initialized");
                    k3.b_2 updateDelegate = factoryDelegate.D2(latLng);
                    cameraUpdate = new rp(updateDelegate);
                } catch (RemoteException e) {
                    throw new z3.b_2(e);
                }
            }
            googleMap.c(cameraUpdate);
        }
    }

    public final void drawMarker(int index, Canvas canvas, double minPrice, double maxPrice) {
        // Uses the discounted price; -1 is treated below as unknown.
        double price = this.mapData.getDiscountedPrice(this.mapData.filteredStations.get(index));

        int pinResource = R.drawable.marker;

        Drawable pin = A().getResources().getDrawable(pinResource);
        pin.setBounds(0, 0, dpToPx(32.0f), dpToPx(48.0f));
        pin.draw(canvas);
        Drawable brandIcon = this.brandIcons.drawable(this.mapData.getStation(index).brand);
        brandIcon.setBounds(0, dpToPx(11.0f), dpToPx(32.0f), dpToPx(43.0f));
        brandIcon.draw(canvas);
        // A price of -1 is shown as "?".
        String priceText = price == -1.0d ? "?" : Formatter.formatPrice(price);
        // The price text colour is recomputed for each marker from its place between minPrice and
        // maxPrice.
        this.paint.setColor(ColorUtil.priceColor(price, minPrice, maxPrice));
        canvas.drawText(priceText, dpToPx(0.0f), dpToPx(10.0f), this.paint);

    }

    public final void drawPriceMarker(int index, Canvas canvas, double minPrice, double maxPrice) {
        double price = this.mapData.getDiscountedPrice(this.mapData.filteredStations.get(index));
        // Example: with min 1.40 and max 1.70 the bounds are 1.50 and 1.60, so 1.45 is cheap, 1.55
        // medium and 1.65 expensive.
        double priceDiff = maxPrice - minPrice;
        // Pin colour by price third within the current range
        int pinResource = price < (priceDiff / 3.0d) + minPrice ? R.drawable.marker_cheap : price < minPrice + ((priceDiff * 2.0d) / 3.0d) ? R.drawable.marker_medium : R.drawable.marker_expensive;

        Drawable pin = A().getResources().getDrawable(pinResource);
        pin.setBounds(0, 0, dpToPx(32.0f), dpToPx(48.0f));
        pin.draw(canvas);
        Drawable brandIcon = this.brandIcons.drawable(this.mapData.getStation(index).brand);
        brandIcon.setBounds(0, dpToPx(11.0f), dpToPx(32.0f), dpToPx(43.0f));
        brandIcon.draw(canvas);
        String priceText = price == -1.0d ? "?" : Formatter.formatPrice(price);
        // Drawn with the white paint and typeface set in updateMap, 1 dp from the left edge.
        canvas.drawText(priceText, dpToPx(1.0f), dpToPx(10.0f), this.paint);
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 1.5, 13 dp gives 19.5 + 0.5 = 20 px; at density
        // 2.0 it gives 26.5, which truncates to 26.
        return (int) ((G().getDisplayMetrics().density * dp) + 0.5f);
    }
}
