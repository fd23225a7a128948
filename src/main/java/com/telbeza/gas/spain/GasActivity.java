/*
 * Hosts the station map, lists and detail screens in one window with a sidebar drawer, and keeps a
 * GasStationData object in step with user preferences and the device location. onCreate picks the
 * data (the static route cache in route mode, otherwise GasStationData.getInstance). onResume
 * copies preferences into the data, registers the activity as its listener and calls
 * requestLocation. requestLocation asks for permission and checks Play services, then either
 * starts location updates or falls back to a saved point, schedules the start screen and may call
 * updateData, which builds a query and runs the data object on a new thread. Load callbacks reach
 * the UI through MessageHandler, while updateLocation feeds in new positions and either runs a
 * deferred update or re-sorts by distance.
 */
package com.telbeza.gas.spain;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;
import androidx.fragment.app.w_2;

import b4.i0_2;

import app.gasstation.BannerHelper;
import app.gasstation.GasStationAllPricesFragment;
import app.gasstation.StationDataListener;
import app.gasstation.GasStationDetailPagerFragment;
import app.gasstation.StationPagerAdapter;
import app.gasstation.GasDialogClickListener;
import app.gasstation.GasStationData;
import app.gasstation.GeoPoint;
import app.gasstation.LastLocationListener;
import app.gasstation.LocationTracker;
import app.gasstation.ActivityClickListener;
import app.gasstation.GasStationDetailFragment2;
import app.gasstation.LocationPermissionListener;
import app.gasstation.SidebarAdapter;
import app.gasstation.SplashFragment;
import app.gasstation.StationComparator;
import app.gasstation.StationListFragment;
import app.gasstation.GasMapFragment;

import c3.h_2;
import c3.l_2;
import c3.n0_2;
import c3.o0_2;
import c3.u0;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;

import e.g_2;

import e4.j_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import m3.wr0;
import m3.yp0;

/** Main class for map and list of stations. */
public class GasActivity extends g_2 implements StationDataListener {
    /**
     * Load callbacks are turned into messages on this handler, so dialogs and fragments are
     * touched on the handler's thread whichever thread reports the load.
     */
    public MessageHandler messageHandler = new MessageHandler();
    /**
     * Null when no progress is shown; onPause dismisses and clears it so showProgress builds a new
     * one next time.
     */
    public ProgressDialog progressDialog;
    /**
     * Built once by showError and reused afterwards with a new message.
     */
    public AlertDialog errorDialog;
    /**
     * Shared with the download thread started in updateData; writes to its location are made under
     * its monitor.
     */
    public GasStationData stationData;
    /**
     * Null until a position is known; updateData defers itself while it is null.
     */
    public GeoPoint currentLocation;
    /**
     * Read from the detect_location preference in each onResume; when false, updateLocation
     * ignores positions and requestLocation uses the saved location instead.
     */
    public boolean detectLocation;
    public boolean updateOnLoad;
    public boolean routeMode = false;
    // false once the user denied location access
    public boolean locationPermissionAllowed =true;
    public LocationTracker locationHelper;
    public BannerHelper bannerHelper;
    /**
     * StartHandler checks this, so a delayed start message that arrives after onPause does
     * nothing.
     */
    public boolean resumed = false;
    /**
     * Set by updateData when it had to wait for a position; updateLocation clears it and runs the
     * update.
     */
    public boolean pendingLocationUpdate = false;
    public SidebarFragment sidebar;
    public DrawerLayout drawerLayout;

    // station data shown in route mode
    public static GasStationData cachedStationData = null;
    /**
     * Static, so the 30-minute throttle in requestLocation carries over when the activity is
     * recreated; because it starts at 0, the first check always passes.
     */
    public static long lastUpdateMillis= 0;

    public ViewGroup menuButtonLayout;
    public TextView menuButtonText;
    public View buttons;

    /**
     * Handles the delayed start message that opens the initial screen.
     */
    public StartHandler startHandler= new StartHandler();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // route mode
        Bundle extras = getIntent().getExtras();
        // The route flag comes only from the launching intent; without it routeMode stays false.
        if (extras != null && extras.containsKey("route")) {
            routeMode = extras.getBoolean("route");
        }

        // route mode uses its own station data
        if (routeMode)
            stationData = cachedStationData;
        else
            stationData= GasStationData.getInstance(this);

        // With no data, for example an empty route cache, the activity closes before any view is
        // built.
        if (stationData == null) {
            finish();
            return;
        }

        // Window features must be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);

        i0_2.e(this);

        setContentView(R.layout.gas_activity);

        // Runs only on a fresh start, since a restored instance brings back its own fragments.
        // Route mode opens the map directly; otherwise the splash fragment is placed, and
        // StartHandler later swaps it for the chosen start screen.
        if (savedInstanceState == null) {
            if (routeMode)
                showMapFragment(0,0,true);
            else {
                w_2 fragmentManager = n();
                a_2 t = new a_2(fragmentManager);
                t.e(R.id.Fragment, new SplashFragment(), "splash");
                t.g();
            }
        }

        sidebar = (SidebarFragment) n().D(R.id.Drawer);

        buttons= findViewById(R.id.Buttons);
        drawerLayout = findViewById(R.id.DrawerLayout);

        // a() hides the floating buttons and c() shows them again; d() raises the given drawer
        // view and redraws it.
        drawerLayout.setDrawerListener(new DrawerLayout.d() {

            @Override
            public void a() {
                buttons.setVisibility(View.INVISIBLE);
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                buttons.setVisibility(View.VISIBLE);
            }

            @Override
            public void d(View drawerView) {
                drawerView.bringToFront();
                drawerView.requestLayout();
                drawerView.invalidate();
            }
        });

        menuButtonLayout = findViewById(R.id.MenuButtonLayout);

        menuButtonText= findViewById(R.id.MenuButtonText);

        menuButtonLayout.setOnClickListener(new ActivityClickListener(this));

        bannerHelper= new BannerHelper(this);
    }

    /**
     * These callbacks only post messages, so the UI work in MessageHandler never runs on the
     * caller's thread.
     */
    @Override
    public void onLoadSuccess() {
        messageHandler.sendMessage(Message
                .obtain(messageHandler, MessageHandler.UPDATE_FINISHED));
    }

    @Override
    public void onLoadStart() {
        messageHandler.sendMessage(Message
                .obtain(messageHandler, MessageHandler.UPDATE_STARTED));
    }

    @Override
    public void onLoadError() {
        messageHandler
        .sendMessage(Message.obtain(messageHandler, MessageHandler.UPDATE_ERROR));
    }

    /** Called when the activity is destroyed. */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // bannerHelper is still null when onCreate finished early for lack of data, hence the
        // check.
        if(bannerHelper!=null && bannerHelper.adView!=null)
            bannerHelper.adView.a();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner is reloaded for the new configuration. If a detail pager is shown under the
        // "detail" tag, its current page re-runs animateButtons; the pager and the page may each
        // be null.
        bannerHelper.loadBanner();
        if (n().E("detail") != null) {
            final StationPagerAdapter pa = ((GasStationDetailPagerFragment) n()
                    .E("detail")).pager;
            if (pa != null) {
                GasStationDetailFragment2 f = pa
                        .detailFragment;
                if (f != null)
                    f.animateButtons();
            }
        }
    }

    /**
     * Inclusive on all four edges, so a point lying exactly on maxLatitude counts as inside.
     */
    public static boolean isInBounds(Location location, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude){
        return location.getLatitude() >= minLatitude && location.getLatitude() <= maxLatitude
                && location.getLongitude() >= minLongitude && location.getLongitude() <= maxLongitude;
    }

    public void updateLocation(Location l) {
        if(detectLocation) {
            if(l!=null) {
                // A fix is kept if it lies in either box. A reading at latitude 48.85, longitude
                // 2.35 fails the first box (48.85 > 43.85) and the second, so it is moved to the
                // fixed point below.
                boolean isSpainLatitude = isInBounds(l, 35.0724824986, 43.848187112, -9.5926271984, 4.4561398914);
                boolean isSpainCanary = isInBounds(l, 27.494363952, 29.4259420275, -18.2740394163, -13.2423011351);
                if (!isSpainLatitude && !isSpainCanary) {
                    // Madrid
                    l.setLatitude(40.4165);
                    l.setLongitude(-3.70256);
                }
            }
            // The Location object itself was edited above, so the GeoPoint already carries any
            // replacement coordinates.
            currentLocation=l==null ? null : new GeoPoint(l.getLatitude(), l.getLongitude());
            synchronized (stationData) {
                stationData.location = currentLocation;
            }
            // The pending flag means updateData was called before any location existed, so it can
            // run now. Otherwise only distances are recomputed and lists re-sorted, without
            // refreshing the map or the price pages.
            if(pendingLocationUpdate) {
                pendingLocationUpdate=false;
                updateData();
            }
            else {
                stationData.updateDistances();
                refreshFragments(false, false);
            }
        }
    }

    /**
     * Called when the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        if (bannerHelper.adView != null)
            bannerHelper.adView.c();

        // stop location updates
        LocationTracker helper = locationHelper;
        // Updates are removed only while permission is still granted, the same condition under
        // which requestLocation registers them. The tracker itself is kept for the next resume.
        if (helper != null && z.a_2.a(helper.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            b3.c_2 client = helper.client;
            w3.a_2 callback = helper.locationCallback;
            String listenerType = w3.a_2.class.getSimpleName();
            d3.g_2.i(callback, "Listener must not be null");
            d3.g_2.f("Listener type must not be empty", listenerType);
            client.c(new h_2.a_2<>(callback, listenerType), 2418).e(Runnable::run, yp0.r);
        }

        // Cleared only if it still points here, so a listener set by someone else in the meantime
        // is left in place.
        if (stationData.listener == this)
            stationData.listener = null;

        // stop progress status
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog= null;
        }
    }

    /**
     * Called when the activity is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // stationData is null only when onCreate already called finish, so a resume then just
        // finishes again.
        if (stationData==null) {
            finish();
            return;
        }

        resumed = true;

        final SharedPreferences preference= PreferenceManager.getDefaultSharedPreferences(this);
        boolean fullscreen= preference.getBoolean("fullscreen", false);
        updateOnLoad= preference.getBoolean("update_onload", true);

        detectLocation = preference.getBoolean("detect_location", true);

        // setFlags with value 0 and mask FLAG_FULLSCREEN clears the flag.
        if (fullscreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getWindow().setFlags(0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // update data
        GasStationData data = stationData;
        SharedPreferences dataPreferences = PreferenceManager.getDefaultSharedPreferences(data.context);
        data.setFuelType(dataPreferences.getString("combustible", "gasoil"));
        // The default is written first, so an unparsable preference leaves 60 after the exception
        // is logged.
        data.tankLiters = 60;
        try {
            data.tankLiters = Integer.parseInt(dataPreferences.getString("tank_capacity", "60"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Commas become dots before parsing, so "5,5" yields 5.5; an unparsable value leaves 6.0.
        data.travelPercent = 6.0F;
        try {
            data.travelPercent = Float.parseFloat(dataPreferences.getString("consumption", "6").replace(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.onlyPublic = dataPreferences.getBoolean("public_only", true);
        data.onlyValidPrice = dataPreferences.getBoolean("only_with_price", false);
        data.maxAgeDays = Integer.parseInt(dataPreferences.getString("hide_outdated", "0"));
        data.distance = Integer.valueOf(dataPreferences.getString("distance", "20"));
        // comma separated list of the brands the user disabled
        StringBuilder excludedTypes = new StringBuilder();
        // Brands 0 to 29 are checked. If 3 and 7 are off, the builder holds "3,7," and the
        // trailing comma is cut to give "3,7"; with none off the string stays empty.
        for (int i = 0; i < 30; i++) {
            if (!dataPreferences.getBoolean("preferences_brand_" + i, true)) {
                excludedTypes.append(i).append(",");
            }
        }
        data.excludedTypes = excludedTypes.toString();
        if (data.excludedTypes.length() > 0) {
            data.excludedTypes = data.excludedTypes.substring(0, data.excludedTypes.length() - 1);
        }
        // Becomes the data's listener again here, undoing the clear done in onPause.
        stationData.listener = this;
        stationData.applyFilters();

        // forget the previous location until a new one arrives
        currentLocation=null;

        // location polling
        requestLocation();

        if (bannerHelper.adView != null)
            bannerHelper.adView.d();
    }

    /**
     * Called from onResume and again from onRequestPermissionsResult; the tracker is created once
     * and reused on later calls.
     */
    public void requestLocation() {

        if (locationPermissionAllowed && locationHelper == null) {
            boolean hasPermission = true;
            // Without permission the method returns early. The answer comes back through
            // onRequestPermissionsResult with code 678, or through LocationPermissionListener
            // after the explanation dialog, and then this method runs again.
            if (z.a_2.a(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                if (Build.VERSION.SDK_INT >= 23 && y.b_2.c_2
                        .c(this,
                                Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Show an explanation to the user
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.text_location_permission)
                            .setPositiveButton(R.string.dialog_ok,
                                    new LocationPermissionListener(this))
                            .create().show();
                } else {
                    y.b_2.e(this,
                            new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            },
                            678);
                }
            }
            if (hasPermission)
                locationHelper = new LocationTracker(this);
            else
                return;
        }

        // A nonzero status shows an error dialog and disables the menu button, and the early
        // return also skips the start screen and the data update. A status of 18, or 1 when
        // a3.g_2.c returns true, is reported as 18; any other status is passed through unchanged.
        if(locationPermissionAllowed) {
            // check that Google Play services are available
            int availability = a3.g_2.b(locationHelper.activity, 12451000);
            if (availability != 0) {
                int errorCode = availability == 18
                        || (availability == 1 && a3.g_2.c(locationHelper.activity)) ? 18 : availability;
                a3.c_2.d_3.d(errorCode, 0, locationHelper.activity, null).show();
                menuButtonLayout.setEnabled(false);
                return;
            }
        }

        menuButtonLayout.setEnabled(true);
        if (!routeMode) {
            // show the start screen after a short delay
            startHandler.sendMessageAtTime(Message.obtain(startHandler, 0),
                    SystemClock.uptimeMillis() + 500L);
        }
        // create location listener if required
        if (locationPermissionAllowed && detectLocation) {
            LocationTracker helper = locationHelper;
            // The permission check is repeated against the tracker's own activity before any
            // request is made.
            if (z.a_2.a(helper.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // check the location availability
                b3.c_2 client = helper.client;
                c3.n_2.a_2 callBuilder = new c3.n_2.a_2<>();
                callBuilder.a = b4.v.A;
                callBuilder.d = 2414;
                e4.w_2 availabilityTask = client.d(0, callBuilder.a());
                LastLocationListener availabilityListener = new LastLocationListener(helper);
                e4.o_2 successListener = new e4.o_2(j_2.a, availabilityListener);
                availabilityTask.b.a(successListener);
                // A weak reference to the success listener is added to the e4.v found under
                // "TaskOnStopCallback", which is created when absent; the list is locked while
                // adding.
                c3.g_2 lifecycleFragment = LifecycleCallback.b(helper.activity);
                e4.v stopCallback = (e4.v) lifecycleFragment.t(e4.v.class, "TaskOnStopCallback");
                if (stopCallback == null) {
                    stopCallback = new e4.v(lifecycleFragment);
                }
                synchronized (stopCallback.r) {
                    stopCallback.r.add(new WeakReference(successListener));
                }
                availabilityTask.o();

                // register for location updates on the current looper
                s3.d locationClient = helper.client;
                LocationRequest locationRequest = helper.request;
                w3.a_2 locationCallback = helper.locationCallback;
                // Looper.myLooper() ties update callbacks to the calling thread; the check below
                // fails if that thread has no looper.
                Looper looper = Looper.myLooper();
                d3.g_2.i(looper, "invalid null looper");
                String listenerType = w3.a_2.class.getSimpleName();
                d3.g_2.i(locationCallback, "Listener must not be null");
                h_2 listenerHolder = new h_2<>(looper, locationCallback, listenerType);
                s3.c_2 updatesListener = new s3.c_2(locationClient, listenerHolder);
                wr0 registerCall = new wr0(updatesListener, locationRequest);
                l_2 registration = new l_2<>();
                registration.a = registerCall;
                registration.b = updatesListener;
                registration.c = listenerHolder;
                registration.d = 2436;
                // The holder's key becomes the unregister key; onPause builds its removal key from
                // the same callback and type name.
                h_2.a_2 listenerKey = listenerHolder.c;
                d3.g_2.i(listenerKey, "Key must not be null");
                h_2 registeredHolder = registration.c;
                int methodKey = registration.d;
                n0_2 registerMethod = new n0_2(registration, registeredHolder, methodKey);
                o0_2 unregisterMethod = new o0_2(registration, listenerKey);
                d3.g_2.i(registeredHolder.c, "Listener has already been released.");
                c3.d apiManager = locationClient.h;
                e4.i_2 taskSource = new e4.i_2<>();
                apiManager.f(taskSource, methodKey, locationClient);
                u0 registerTask = new u0(new c3.l0_2(registerMethod, unregisterMethod), taskSource);
                Handler handler = apiManager.D;
                // Registration is handed to the manager's handler as a message instead of running
                // inline.
                handler.sendMessage(handler.obtainMessage(8, new c3.k0_2(registerTask, apiManager.y.get(), locationClient)));
            }
        } else {
            // Without detection, or after a denial, the last saved location is used, with a fixed
            // fallback when none was saved, so updateData below has a position.
            currentLocation = stationData.loadSavedLocation();
            if (currentLocation == null)
                // Madrid
                currentLocation = new GeoPoint(40.416775, -3.703790);
            synchronized (stationData) {
                stationData.location = currentLocation;
            }
        }

        // Route mode never refreshes here. Otherwise a refresh runs when update_onload is on and
        // more than 30 minutes (1,800,000 ms) have passed since the last one.
        if (!routeMode && updateOnLoad
                && System.currentTimeMillis() - lastUpdateMillis >30* DateUtils.MINUTE_IN_MILLIS)
            updateData();
    }

    /** Starts downloading station data around the current location. */
    public void updateData() {
        // With detection on, onResume has just cleared currentLocation, so the call from
        // requestLocation is deferred: pendingLocationUpdate is set and updateLocation calls back
        // here once a position arrives.
        if (currentLocation != null) {
            GasStationData data = stationData;
            // data.location is checked separately because the query is built from it, not from
            // currentLocation.
            if (data.location == null) {
                Log.d("GasStationData", "Not updating data because location is not set");
            } else {
                data.cancelled = false;
                data.requestBase = "https://gasprices.example/stations";
                StringBuilder params = new StringBuilder();
                // Coordinates are sent as integer millionths of a degree: latitude 40.4165 becomes
                // 40416500 and longitude -3.70256 becomes -3702560.
                params.append("latitude=" + Math.round(data.location.latitude * 1E06));
                params.append("&longitude=" + Math.round(data.location.longitude * 1E06));
                params.append("&distance=" + data.distance);
                params.append("&publicOnly=0");
                params.append("&excludedTypes=" + data.excludedTypes);
                // Each favourite adds a fav[] pair in the same units, for example
                // &fav[]=43263000,-2935000.
                for (GeoPoint favorite : data.favorites) {
                    params.append("&fav[]=" + Math.round(favorite.latitude * 1E06) + ","
                            + Math.round(favorite.longitude * 1E06));
                }
                data.requestQuery = params.toString();
                // requestBase and requestQuery are set before the thread starts, so the runnable
                // sees both values.
                new Thread(data).start();
            }
            // The timestamp moves whenever currentLocation is set, whether or not a download was
            // started.
            lastUpdateMillis = System.currentTimeMillis();
        } else {
            Log.d("GasActivity", "Delaying data update till location available");
            showProgress(getString(R.string.watiting_location));
            pendingLocationUpdate = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts (repeat count 0). Back is consumed only when
        // m() holds for the start drawer; otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0) {
            toggleDrawer();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            View drawer = drawerLayout.e(Gravity.START);
            if (drawer != null && DrawerLayout.m(drawer)) {
                toggleDrawer();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeDrawer() {
        drawerLayout.c();
    }

    public void toggleDrawer() {
        // The drawer view is raised above its siblings first. Then c() is called when m() reports
        // the drawer, and otherwise o() is applied to it; a missing start-gravity drawer throws
        // IllegalArgumentException.
        findViewById(R.id.Drawer).bringToFront();
        findViewById(R.id.Drawer).requestLayout();
        findViewById(R.id.Drawer).invalidate();
        View drawer = drawerLayout.e(Gravity.START);
        if (drawer != null && DrawerLayout.m(drawer))
            drawerLayout.c();
        else {
            View drawerView = drawerLayout.e(Gravity.START);
            if (drawerView == null)
                throw new IllegalArgumentException("No drawer view found with gravity "
                        + DrawerLayout.j(Gravity.START));
            drawerLayout.o(drawerView);
        }
    }

    /**
     * Selects an item on the sidebar.
     *
     * @param position item's index
     */
    public void selectSidebarItem(int position) {
        SidebarFragment fragment = sidebar;
        try {
            SidebarAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.selectedPosition = position;
            }
            ViewGroup list = fragment.view.findViewById(android.R.id.list);
            if (list.getChildCount() > 0) {
                // restore the previously selected item
                int previous = fragment.currentPosition;
                // -1 means nothing was highlighted. The same index picks both the list child and
                // its icon from the compact or normal array.
                if (previous != -1) {
                    View child = list.getChildAt(previous);
                    if (child != null) {
                        child.setBackgroundResource(R.drawable.background_sidebar_item);
                        ((TextView) child.findViewById(R.id.SidebarText))
                                .setTextColor(fragment.G().getColor(R.color.foreground));
                        ((ImageView) child.findViewById(R.id.SidebarImage))
                                .setImageResource(fragment.compact
                                        ? SidebarAdapter.compactIcons[fragment.currentPosition]
                                        : SidebarAdapter.normalIcons[fragment.currentPosition]);
                    }
                }
                // highlight the new item
                if (position != -1) {
                    View child = list.getChildAt(position);
                    if (child != null) {
                        child.setBackgroundResource(R.drawable.background_sidebar_item_selected);
                        ((TextView) child.findViewById(R.id.SidebarText))
                                .setTextColor(fragment.G().getColor(R.color.maincolor_dark));
                        ((ImageView) child.findViewById(R.id.SidebarImage))
                                .setImageResource(fragment.compact
                                        ? SidebarAdapter.compactSelectedIcons[position]
                                        : SidebarAdapter.selectedIcons[position]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded after the try block, so it is kept even when restyling a child throws.
        fragment.currentPosition = position;
    }

    /**
     * map adds a map refresh and details adds the all-prices pages. List and detail fragments are
     * refreshed on every call, so updateLocation passes false, false while a finished load passes
     * true, true.
     */
    public void refreshFragments(boolean map, boolean details) {
        List<Fragment> fragments= n().c.f();
        for (Fragment fragment : fragments) {
            // only resumed fragments
            if (fragment!=null && fragment.q >= 7) {
                if (map && fragment instanceof GasMapFragment)
                    ((GasMapFragment) fragment).updateMap();

                if (fragment instanceof StationListFragment) {
                    final StationListFragment list = (StationListFragment) fragment;
                    // sorting
                    final GasStationData sd = list.stationData;
                    // Sorting reorders the data's filteredStations in place by the list's
                    // sortType; the adapter then gets the data and its min and max price before
                    // redrawing.
                    Collections.sort(sd.filteredStations, new StationComparator(list.sortType, sd));
                    list.adapter.repository= list.stationData;
                    list.adapter.minPrice= list.stationData.minPrice;
                    list.adapter.maxPrice= list.stationData.maxPrice;
                    list.adapter.notifyDataSetChanged();
                }

                if (fragment instanceof GasStationDetailFragment2)
                    ((GasStationDetailFragment2) fragment).Y();

                if (details && fragment instanceof GasStationAllPricesFragment) {
                    ((GasStationAllPricesFragment) fragment).Y();
                }
            }
        }
    }

    /**
     * StartHandler passes type 0, 1 and 2 for the price, distance and favorites start choices. A
     * true forceBack skips the t.c("list") call, as the start screen does.
     */
    public void showListFragment(int type, boolean forceBack) {
        final w_2 fragmentManager = n();
        final a_2 t= new a_2(fragmentManager);
        t.b = R.anim.fragment_right_in;
        t.c = R.anim.fragment_right_out;
        t.d_3 = R.anim.fragment_left_in;
        t.e = R.anim.fragment_left_out;
        final Fragment list = new StationListFragment();
        final Bundle b = new Bundle();
        b.putInt("type", type);
        list.n0(b);
        t.e(R.id.Fragment, list, "list");
        if (!forceBack)
            t.c("list");
        t.g();
    }

    /**
     * 0, 0 is what route mode and the start screen pass; a true forceBack skips the t.c("map")
     * call.
     */
    public void showMapFragment(int latitude, int longitude, boolean forceBack) {
        w_2 fragmentManager = n();
        a_2 t = new a_2(fragmentManager);
        t.b = R.anim.fragment_right_in;
        t.c = R.anim.fragment_right_out;
        t.d_3 = R.anim.fragment_left_in;
        t.e = R.anim.fragment_left_out;
        Fragment map = new GasMapFragment();
        Bundle b = new Bundle();
        b.putInt("gasStationLatitude", latitude);
        b.putInt("gasStationLongitude", longitude);
        map.n0(b);
        t.e(R.id.Fragment, map, "map");
        if (!forceBack)
            t.c("map");
        t.g();
    }

    /**
     * Hides the five action buttons, leaving only the title text in the button bar.
     */
    public void showTitle(String title) {
        menuButtonText.setText(title);
        buttons.setVisibility(View.VISIBLE);
        findViewById(R.id.FavoriteButton).setVisibility(View.GONE);
        findViewById(R.id.MyLocationButton).setVisibility(View.GONE);
        findViewById(R.id.CheapestButton).setVisibility(View.GONE);
        findViewById(R.id.SearchButton).setVisibility(View.GONE);
        findViewById(R.id.ShareButton).setVisibility(View.GONE);
    }

    /**
     * Unlike the list and map methods, this always calls t.c("detail"). onConfigurationChanged
     * looks the pager up by the same "detail" tag.
     */
    public void showDetailFragment(int latitude, int longitude, boolean individualMode) {
        w_2 fragmentManager = n();
        a_2 t = new a_2(fragmentManager);
        t.b = R.anim.fragment_right_in;
        t.c = R.anim.fragment_right_out;
        t.d_3 = R.anim.fragment_left_in;
        t.e = R.anim.fragment_left_out;
        final Fragment details = new GasStationDetailPagerFragment();
        Bundle b = new Bundle();
        b.putInt("gasStationLatitude", latitude);
        b.putInt("gasStationLongitude", longitude);
        b.putBoolean("calledFromMap", individualMode);
        details.n0(b);
        t.e(R.id.Fragment, details, "detail");
        t.c("detail");
        t.g();
    }

    /** Called for handle messages in GUI thread. */
    private class MessageHandler extends Handler {

        private static final int UPDATE_STARTED = 0, UPDATE_FINISHED = 1,
                UPDATE_ERROR = 2;

        @Override
        public void handleMessage(Message msg) {
            final GasActivity a = GasActivity.this;
            switch (msg.what) {
                case UPDATE_STARTED:
                    a.showProgress(a.getText(R.string.loading));
                    break;
                case UPDATE_FINISHED:
                    // The dialog is dismissed but not cleared; showProgress reuses it only while
                    // it is showing, so a later call builds a fresh one.
                    if(a.progressDialog !=null)
                        a.progressDialog.dismiss();
                    // Filters are applied again to the new data before a full refresh that also
                    // updates the map and the all-prices pages.
                    a.stationData.applyFilters();
                    a.refreshFragments(true,true);
                    break;
                case UPDATE_ERROR:
                    a.showError(a
                            .getString(R.string.error_data));
                    break;
            }
        }
    }

    private class StartHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            final GasActivity a = GasActivity.this;
            // The resumed check drops a message that fires after onPause, and the splash lookup
            // keeps it from replacing a screen the user has already moved to. Any start_in value
            // other than price, distance or favorites, including the default, opens the map.
            if (a.resumed) {
                final SharedPreferences preference= PreferenceManager
                        .getDefaultSharedPreferences(a);

                // only while the splash screen is shown
                if (a.n().E("splash")!=null) {
                    String startIn = preference.getString("start_in", "map");
                    if ("price".equals(startIn)) {
                        a.showListFragment(0, true);
                    } else if ("distance".equals(startIn)) {
                        a.showListFragment(1, true);
                    } else if ("favorites".equals(startIn)) {
                        a.showListFragment(2, true);
                    } else
                        a.showMapFragment(0, 0, true);
                }
            }
        }
    }

    /**
     * Shows an error dialog. Creates it if not exists.
     *
     * @param aMessage error message
     */
    public void showError(final String aMessage) {
        if (progressDialog != null)
            progressDialog.dismiss();

        if (errorDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the dialog stays until its OK button is pressed.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.dialog_ok,
                    new GasDialogClickListener());
            // Set the Dialog message
            builder.setTitle(R.string.error);
            builder.setMessage(aMessage);

            errorDialog = builder.create();
        } else
            errorDialog.setMessage(aMessage);

        errorDialog.show();
    }

    public void showProgress(final CharSequence message) {
        // An open dialog only gets its text changed, so repeated calls during one load do not
        // stack dialogs.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.setMessage(message);
        else {
            progressDialog = ProgressDialog.show(this, "", message, true,
                    true);
            progressDialog.show();
        }
    }

    public int getFuelIndex() {
        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(this);
        String fuel = preference.getString("combustible",
                "gasoil");
        // Returns -1 when the stored fuel is not in combustibles_values, as List.indexOf does.
        return Arrays.asList(getResources().getStringArray(
                R.array.combustibles_values)).indexOf(fuel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 678 is the code used in requestLocation. A denial, including an empty result array,
        // clears locationPermissionAllowed, so the second requestLocation call skips all location
        // work and uses the saved location.
        if (requestCode == 678) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.
                requestLocation();
            } else {
                // Permission denied.
                locationPermissionAllowed = false;

                requestLocation();
            }
        }
    }
}
