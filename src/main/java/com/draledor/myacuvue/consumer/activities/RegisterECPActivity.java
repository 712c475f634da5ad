/*
 * Lets the user pick an optical store from a list and a map, then save it as their store or
 * replace the current one. setViews hides the content and shows a progress layout. When the store
 * details response has a non-empty zone list, the state spinner, zone spinner, store list and
 * markers are filled and showViews reveals them. Location updates start in onResume once the
 * permission is granted and the device settings pass, and stop in onPause; the last fix feeds the
 * nearest-stores view behind the my-location icon. Choosing a store enables the register button,
 * which opens a confirmation alert. isInvokeWebService links that alert to onAlertClicked, which
 * sends the save or update request.
 */
package com.draledor.myacuvue.consumer.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.RecyclerStoresAdapter;
import com.draledor.myacuvue.consumer.adapters.SpinnerZonesAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.common.RecyclerDividerItemDecoration;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.interfaces.StoreSelectedListener;
import com.draledor.myacuvue.consumer.models.HomeStoreResponse;
import com.draledor.myacuvue.consumer.models.StoreDetailsResponse;
import com.draledor.myacuvue.consumer.models.StoreObjectDataModel;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;
import com.draledor.myacuvue.consumer.models.StoreZoneListModel;
import com.draledor.myacuvue.consumer.views.CustomSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This activity class is used for showing the ECP
 */

public class RegisterECPActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener, StoreSelectedListener {

    private static final String TAG = "RegisterECPActivity";
    private static final String SCREEN_NAME = "Register ECP Screen";
    /**
     * Set to true only in showViews, so the my-location icon does nothing until the store data has
     * been loaded and shown.
     */
    private boolean isViewsVisible = false;

    /**
     * Request code passed with the fine location permission request in onCreate.
     */
    private static final int LOCATION_PERMISSION = 1;

    /**
     * Constant used in the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 0;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS;

    /**
     * Zoom level used when drawing store markers on the map.
     */
    private static final float zoomValue = 10f;

    /**
     * Zoom level used when focusing a single zone or store on the map.
     */
    private static final float zoomALocationValue = 15f;
    /**
     * Priority value marking a store without priority; such stores are listed after the prioritised ones.
     */
    private static final int APIGEE_NO_PRIORITY_VALUE = -1;

    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady runs; drawMarkerInMap and calculateDistance do nothing while it is
     * null.
     */
    private GoogleMap googleMap;
    /**
     * Container of the search icon; it is hidden while the search bar is open and shown again on
     * cancel.
     */
    private RelativeLayout ivSearch;

    /**
     * Enabled only by onStoreSelected with a non-null store; every spinner change, search open or
     * cancel, and nearest-stores request disables it again.
     */
    private Button btnRegister;

    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationRequest mLocationRequest;

    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;

    /**
     * Stores the current instantiation of the location settings.
     */
    private LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Represents a geographical location.
     */
    private Location mCurrentLocation;
    /**
     * Read from the "IsUpdateECP" intent extra and false when that extra is absent; onAlertClicked
     * uses it to choose between an update and a first save.
     */
    private boolean isUpdateECP;

    /**
     * My-location icon; the location callback makes it visible, and its image switches between the
     * selected and unselected locator as the user moves between nearest-stores and spinner views.
     */
    private ImageView imgLocation;
    /**
     * Search bar row, shown instead of the spinners and search icon while the user types a store
     * query.
     */
    private RelativeLayout rlSearchCancel;
    private SearchView searchView;
    private TextView tvCancel;

    private CustomSpinner spZones;
    private CustomSpinner spStates;
    private RecyclerView rvStores;

    /**
     * Stays null until calculateDistance creates it, and drawMarkerInMap only records markers
     * while it is non-null. Once created, it also collects markers drawn later from spinner and
     * list choices, until the next calculateDistance call replaces it.
     */
    private ArrayList<Marker> markerList;
    /**
     * Set when the user declines the location settings dialog. Only init resets it, so onResume
     * stops asking for location updates for the rest of this activity's life.
     */
    private boolean isCancelled;
    /**
     * Alert text and button labels come from the store details response and are reused by both
     * register alerts.
     */
    private String alertMessage = "";
    private String btnLeftText = "", btnRightText = "";
    /**
     * Last store chosen in the list; the register click, the alert handler and the save and update
     * responses all read it.
     */
    private StoreZoneDetailsModel selectedStoreObj;
    /**
     * Current spinner choices; each starts as its "all" label, and that label acts as the
     * no-filter sentinel in the comparisons below.
     */
    private String zoneName = "";
    private String stateName = "";
    /**
     * Replaced by the zone list of a successful store details response; every spinner, list and
     * map method reads from it.
     */
    private List<StoreZoneListModel> zoneObjList = new ArrayList<>();
    /**
     * Holds "all zones" at index 0, then one trimmed name per zone in response order, with
     * duplicates kept.
     */
    private List<String> zoneNameList = new ArrayList<>();
    /**
     * The set removes duplicate state names; the list holds "all states" at index 0 followed by
     * the set's names in hash order, not response order.
     */
    private List<String> stateNameList = new ArrayList<>();
    private Set<String> stateNameSet = new HashSet<>();
    private List<String> filteredZoneNameList = new ArrayList<>();
    /**
     * getAllStores appends to it each time calculateDistance runs.
     */
    private List<StoreZoneDetailsModel> allStoresList = new ArrayList<>();
    private List<StoreZoneDetailsModel> storesList = new ArrayList<>();
    /**
     * Set to true only when a register alert is shown; onAlertClicked sends a request only while
     * it is true, and both alert callbacks set it back to false.
     */
    private boolean isInvokeWebService;

    /**
     * This method is used to initialize view
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_ecp);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isUpdateECP = bundle.getBoolean("IsUpdateECP", false);
        }
        // setViews must run first: it binds the spinners, buttons and map fragment that the later
        // steps and callbacks use, and it hides the content behind the progress layout.
        setViews();
        setupToolbar();
        getStoreDetails();
        // init builds the location client, callback and settings request that onResume uses;
        // onCreate always runs before onResume.
        init();
        // Asks for fine location only when it is not already granted; without the grant, onResume
        // never starts location updates.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
        }
    }

    /**
     * Receives the intent result from the Settings API when the user responds to the displayed
     * dialog, which asks the user to turn on location settings
     *
     * @param requestCode The requestCode which was sent with the intent.
     * @param resultCode  User interaction with dialog.
     * @param data        Intent not used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the settings dialog result is handled. Android delivers it before onResume, so a
        // cancel recorded here stops onResume from opening the same dialog again.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        MyAcuvueLogger.e(TAG, "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        isCancelled = true;
                        MyAcuvueLogger.e(TAG, "User chose not to make required location settings changes.");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Method used for initializing the map objects
     */
    private void init() {
        // Creates the location objects once per activity; startLocationUpdates and onPause reuse
        // the same client and callback.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mSettingsClient = LocationServices.getSettingsClient(this);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(final LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Uses the newest fix if there is one. Otherwise the first entry of the location
                // list is copied into a new Location that keeps only latitude and longitude.
                mCurrentLocation = locationResult.getLastLocation();

                if (mCurrentLocation == null) {
                    List<Location> locations = locationResult.getLocations();
                    if (locations != null && locations.size() != 0) {
                        Location loc = locations.get(0);
                        if (loc != null) {
                            mCurrentLocation = new Location("");
                            mCurrentLocation.setLongitude(loc.getLongitude());
                            mCurrentLocation.setLatitude(loc.getLatitude());
                        }
                    }

                }
                // The map's own location dot is turned on only when a fix exists, the permission
                // is granted and the map is ready. The map's own button is turned off because
                // imgLocation takes its place.
                if (mCurrentLocation != null) {
                    if (ContextCompat.checkSelfPermission(RegisterECPActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED && googleMap != null) {
                        imgLocation.setVisibility(View.VISIBLE);
                        googleMap.setMyLocationEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    }

                } else {
                    MyAcuvueLogger.i(TAG, "Location not found.");

                }
            }
        };
        // Clears any earlier cancel, so this activity instance starts out willing to ask for
        // location settings.
        isCancelled = false;
        mLocationRequest = new LocationRequest();
        // An interval of 0 asks for updates as often as the provider can give them, and the
        // fastest interval matches it.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The settings request is built once from the same LocationRequest and reused by every
        // startLocationUpdates call.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Requests location updates from the FusedLocationApi. Note: we don't call this unless location
     * runtime permission has been granted.
     */
    private void startLocationUpdates() {
        // Checks the device settings against mLocationRequest first. Only on success does it
        // request updates, which are delivered on this thread's looper; that is the main thread
        // when called from onResume.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        MyAcuvueLogger.i(TAG, "All location settings are satisfied.");
                        //noinspection MissingPermission
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull final Exception e) {
                        // Reads the status code to tell fixable settings from settings that cannot
                        // be changed; any other status code is ignored.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                MyAcuvueLogger.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    // Opens the system dialog that asks the user to change
                                    // settings; the answer comes back to onActivityResult under
                                    // REQUEST_CHECK_SETTINGS.
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(RegisterECPActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    MyAcuvueLogger.i(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            // No dialog can fix this case, so the user only sees a long toast and
                            // no updates are requested.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                MyAcuvueLogger.e(TAG, errorMessage);

                                Toast.makeText(RegisterECPActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    /**
     * Method used to get all stores from response.
     */
    private void getAllStores() {
        // Flattens every zone's store list into allStoresList in response order, by wrapping each
        // store and then unwrapping it.
        ArrayList<StoreObjectDataModel> objList = new ArrayList<>();
        for (StoreZoneListModel zoneList : zoneObjList) {
            for (StoreZoneDetailsModel zoneDetailsModel : zoneList.getDetailsList()) {
                StoreObjectDataModel storeObjectDataModel = new StoreObjectDataModel();
                storeObjectDataModel.setStoreZoneDetailsModel(zoneDetailsModel);
                objList.add(storeObjectDataModel);
            }
        }
        for (StoreObjectDataModel storeObject : objList) {
            allStoresList.add(storeObject.getStoreZoneDetailsModel());
        }
    }

    /**
     * Method used to compute distance between lat longs.
     *
     * @param position current location
     */
    private void calculateDistance(Location position) {
        // distanceBetween writes the distance in metres to index 0 and bearings to the later
        // slots; only index 0 is used.
        float[] distance = new float[3];
        // Keyed by distance, so copying into the TreeMap orders stores from nearest to farthest.
        // Two stores at exactly the same distance share a key, and only the later one is kept.
        Map<Double, StoreZoneDetailsModel> distanceCompare = new HashMap<>();
        Map<Double, StoreZoneDetailsModel> distanceCompareSort = new TreeMap<>();
        LatLng currentLatLng = new LatLng(position.getLatitude(), position.getLongitude());
        getAllStores();
        try {
            if (googleMap != null) {
                for (StoreZoneDetailsModel storeZoneDetailsModel : allStoresList) {
                    // Skips stores whose coordinates are null, blank or the literal text "null"; a
                    // coordinate that still fails to parse ends the whole pass in the catch below.
                    if (storeZoneDetailsModel.getLatitude() != null && storeZoneDetailsModel.getLongitude() != null) {
                        if (!storeZoneDetailsModel.getLatitude().equalsIgnoreCase("null")
                                && !storeZoneDetailsModel.getLongitude().equalsIgnoreCase("null") &&
                                storeZoneDetailsModel.getLatitude().trim().length() > 0
                                && storeZoneDetailsModel.getLongitude().trim().length() > 0) {
                            LatLng storeLoc = new LatLng(Double.parseDouble(storeZoneDetailsModel.getLatitude()),
                                    Double.parseDouble(storeZoneDetailsModel.getLongitude()));
                            Location.distanceBetween(currentLatLng.latitude, currentLatLng.longitude,
                                    storeLoc.latitude, storeLoc.longitude, distance);
                            distanceCompare.put((double) distance[0], storeZoneDetailsModel);
                        }
                    }
                }
                distanceCompareSort.putAll(distanceCompare);
                List<StoreZoneDetailsModel> storeZoneDetailsModelList;
                ArrayList<StoreZoneDetailsModel> sortedList =
                        new ArrayList<>(distanceCompareSort.values());
                // Keeps at most the ten nearest stores; for example 14 valid stores give the first
                // 10, and 4 give all 4.
                if (sortedList.size() >= 10) {
                    storeZoneDetailsModelList = new ArrayList<>(sortedList.subList(0, 10));
                } else {
                    storeZoneDetailsModelList = new ArrayList<>(sortedList);
                }
                // Clears the map and starts a fresh marker list, so setCameraPosition frames only
                // these markers and the user's position.
                googleMap.clear();
                markerList = new ArrayList<>();
                for (StoreZoneDetailsModel storeZoneDetailsModel : storeZoneDetailsModelList) {
                    drawMarkerInMap(storeZoneDetailsModel, false);
                }
                // drawMarkerInMap moves the camera for each store; this call then animates to a
                // view that holds all of them.
                setCameraPosition(markerList, position);
                populateStoreAdapter(storeZoneDetailsModelList);
            }

        } catch (NumberFormatException exp) {
            MyAcuvueLogger.e(TAG, "Incorrect lat long Values" + exp.getMessage());
        }
    }

    /**
     * Pushes the open screen event for this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    /**
     * Starts location updates unless the user declined the location settings change.
     */
    @Override
    public void onResume() {
        super.onResume();
        // isCancelled is checked before the permission, so a declined settings dialog suppresses
        // updates even when the permission is granted.
        if (!isCancelled) {
            if (checkPermissions()) {
                startLocationUpdates();

            }
        }
    }

    /**
     * Stops location updates while the activity is not in the foreground. onResume starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks while the activity is not in the foreground.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Return the current state of the runtime Location permissions.
     */
    private boolean checkPermissions() {
        // Granted or denied for fine location only; coarse location alone counts as denied.
        int permissionState = checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is use to initialize views.
     */
    private void setViews() {
        // These two labels are the sentinels that onClick, populateZonesUnderState and
        // populateStoreAddress compare against to mean no filter.
        zoneName = getString(R.string.all_zones);
        stateName = getString(R.string.all_states);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        // Map loading is asynchronous; onMapReady stores the map later.
        mapFragment.getMapAsync(this);
        imgLocation = (ImageView) findViewById(R.id.imgMyLocation);
        rlSearchCancel = (RelativeLayout) findViewById(R.id.rl_searchView);
        searchView = (SearchView) findViewById(R.id.searchView);
        tvCancel = (TextView) findViewById(R.id.cancel);
        ivSearch = (RelativeLayout) findViewById(R.id.searchStoreIcon);
        rvStores = (RecyclerView) findViewById(R.id.rv_store);

        // Opening search hides both spinners and disables register, because the list shown may
        // change as the query filters it.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spZones.setVisibility(View.GONE);
                spStates.setVisibility(View.GONE);
                rlSearchCancel.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                btnRegister.setEnabled(false);
            }
        });
        // Cancel clears the query, restores the spinners and rebuilds the zone list and store list
        // for the current state and zone.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spZones.setVisibility(View.VISIBLE);
                spStates.setVisibility(View.VISIBLE);
                searchView.setQuery("", false);
                rlSearchCancel.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                btnRegister.setEnabled(false);
                imgLocation.setImageResource(R.drawable.un_selected_locator);
                populateZonesUnderState(stateName);
                populateStoreAddress(zoneName);
            }
        });

        spZones = (CustomSpinner) findViewById(R.id.sp_zones);
        zoneNameList.add(0, getString(R.string.all_zones));

        SpinnerZonesAdapter zoneAdapter = new SpinnerZonesAdapter(zoneNameList);
        spZones.setAdapter(zoneAdapter);
        // A zone choice records the zone name, lists that zone's stores and disables register
        // until a store is picked again.
        spZones.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                imgLocation.setImageResource(R.drawable.un_selected_locator);
                zoneName = spZones.getItemAtPosition(position).toString();
                populateStoreAddress(zoneName);
                btnRegister.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spStates = (CustomSpinner) findViewById(R.id.sp_states);
        stateNameList.add(0, getString(R.string.all_states));

        SpinnerZonesAdapter spStateAdapter = new SpinnerZonesAdapter(stateNameList);
        spStates.setAdapter(spStateAdapter);
        // A state choice rebuilds the zone spinner for that state, and that rebuild also refreshes
        // the store list.
        spStates.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                imgLocation.setImageResource(R.drawable.un_selected_locator);
                stateName = spStates.getItemAtPosition(position).toString();
                populateZonesUnderState(stateName);
                btnRegister.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The register button is bound after the listeners above; that works because those
        // listeners only run after setViews returns.
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
        btnRegister.setEnabled(false);
        imgLocation.setOnClickListener(this);
        // Runs last because it touches the spinners, search icon and list, which must already be
        // bound.
        hideViews();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Reserves 80 pixels at the bottom of the map, so markers and camera targets are laid out
        // above that strip.
        this.googleMap.setPadding(0, 0, 0, 80);
    }

    /**
     * Set Toolbar of the Activity
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imageView = toolbar.findViewById(R.id.iv_iconRight);
        imageView.setBackgroundResource(R.drawable.close_icon_selector);
        // The right toolbar icon closes the activity without setting a result.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = toolbar.findViewById(R.id.tv_toolbarHeader);
        textView.setText(R.string.register_optical_store);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Handles clicks on the register button and on the my-location icon.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // A self-scan store first asks for its home store data, and
                // onHomeStoreResponseReceived shows the alert. Any other store shows the alert at
                // once with the response's text.
                if (selectedStoreObj != null && selectedStoreObj.isSelfscan()) {
                    retrieveHomeStoreDataForChainName(selectedStoreObj.getStoreId());
                } else {
                    showAlertForStores(alertMessage, btnLeftText, btnRightText);
                    // Arms onAlertClicked so that accepting this alert sends the save or update
                    // request.
                    isInvokeWebService = true;
                }


                break;
            case R.id.imgMyLocation:
                // Resets each spinner to its "all" entry only when it holds a different choice,
                // then shows the nearest stores if the data is loaded.
                if (!zoneName.equalsIgnoreCase(getString(R.string.all_zones))) {
                    spZones.setSelection(0);
                }
                if (!stateName.equalsIgnoreCase(getString(R.string.all_states))) {
                    spStates.setSelection(0);
                }
                if (isViewsVisible) {
                    imgLocation.setImageResource(R.drawable.selected_locator);
                    // Uses the latest fix from the location callback.
                    calculateDistance(mCurrentLocation);
                    btnRegister.setEnabled(false);
                    searchView.setQuery("", false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAlertClicked() {
        // Sends the request only for an armed register alert with a chosen store, then disarms, so
        // later alert clicks don't send it again.
        if (null != selectedStoreObj && isInvokeWebService) {
            if (isUpdateECP) {
                saveMyECPStore(selectedStoreObj.getStoreId(), true);
            } else {
                saveMyECPStore(selectedStoreObj.getStoreId(), false);
            }
            isInvokeWebService = false;
        }
    }

    @Override
    protected void onAlertCancelClicked() {
        if (isInvokeWebService) {
            isInvokeWebService = false;
        }
    }

    /**
     * Method used to hide views when data is being fetched.
     */
    private void hideViews() {
        // INVISIBLE rather than GONE keeps each view's layout space, so the screen doesn't shift
        // when showViews reveals them.
        spStates.setVisibility(View.INVISIBLE);
        ivSearch.setVisibility(View.INVISIBLE);
        spZones.setVisibility(View.INVISIBLE);
        if (mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.vw_one).setVisibility(View.INVISIBLE);
        rvStores.setVisibility(View.INVISIBLE);
        findViewById(R.id.vw_two).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_register).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_progressParent).setVisibility(View.VISIBLE);
    }

    /**
     * Method used to show views after data has been fetched.
     */
    private void showViews() {
        spStates.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        spZones.setVisibility(View.VISIBLE);
        if (mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.VISIBLE);
        }
        findViewById(R.id.vw_one).setVisibility(View.VISIBLE);
        rvStores.setVisibility(View.VISIBLE);
        findViewById(R.id.vw_two).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_register).setVisibility(View.VISIBLE);
        // Hides the progress layout and marks the views as visible, which enables the my-location
        // icon.
        hideProgressBarInsideLayout();
        ivSearch.setVisibility(View.VISIBLE);
        isViewsVisible = true;
    }

    /**
     * Method used to populate the zone names.
     */
    private void populateZoneNames() {
        // Appends one trimmed name per zone after the "all zones" entry, keeping duplicates.
        for (StoreZoneListModel storeList : zoneObjList) {
            zoneNameList.add(storeList.getZone().trim());
        }
    }

    /**
     * Method used to populate the State names.
     */
    private void populateStateNames() {
        // The set drops repeated state names before they are appended after "all states".
        for (StoreZoneListModel storeList : zoneObjList) {
            String stateName = storeList.getState().trim();
            stateNameSet.add(stateName);
        }
        stateNameList.addAll(stateNameSet);
    }

    /**
     * Method used to populate zones under State.
     *
     * @param stateName name of the state
     */
    private void populateZonesUnderState(String stateName) {
        // For "all states" the list gets "all zones" and then every zone. For a specific state it
        // gets only the zones whose state matches, with no "all zones" entry, so that state's
        // first zone is selected. For example, a state with zones A and B gives [A, B], and
        // zoneName becomes A.
        filteredZoneNameList.clear();
        if (stateName.equals(getResources().getString(R.string.all_states))) {
            filteredZoneNameList.add(0, getString(R.string.all_zones));
            for (StoreZoneListModel storeList : zoneObjList) {
                String zoneName = storeList.getZone();
                filteredZoneNameList.add(zoneName);
            }
        } else {
            for (StoreZoneListModel storeList : zoneObjList) {
                String state = storeList.getState();
                if (state.equals(stateName)) {
                    String zoneName = storeList.getZone();
                    filteredZoneNameList.add(zoneName);
                }
            }
        }
        // A new adapter replaces the spinner's contents with the filtered list.
        SpinnerZonesAdapter zoneAdapter = new SpinnerZonesAdapter(filteredZoneNameList);
        spZones.setAdapter(zoneAdapter);
        zoneAdapter.notifyDataSetChanged();
        // The first entry becomes the current zone, and its stores are listed right away.
        zoneName = filteredZoneNameList.get(0);
        populateStoreAddress(zoneName);
    }

    /**
     * Method used for populating Store address based on state and zone selected.
     *
     * @param zoneName name of zone.
     */
    private void populateStoreAddress(String zoneName) {
        // First lists and draws every store in priority order at zoom 10; each draw moves the
        // camera, so the camera ends on the last store drawn. Markers from this pass stay on the
        // map.
        storesList.clear();
        ArrayList<StoreObjectDataModel> objList = new ArrayList<>();
        for (StoreZoneListModel storeList : zoneObjList) {
            for (StoreZoneDetailsModel zoneDetailsModel : storeList.getDetailsList()) {
                StoreObjectDataModel storeObjectDataModel = new StoreObjectDataModel();
                storeObjectDataModel.setStoreZoneDetailsModel(zoneDetailsModel);
                objList.add(storeObjectDataModel);
            }
        }
        for (StoreObjectDataModel storeObject : getSortedStoreList(objList)) {
            storesList.add(storeObject.getStoreZoneDetailsModel());
            drawMarkerInMap(storeObject.getStoreZoneDetailsModel(), false);
        }
        // For a specific zone, the list is replaced with only that zone's stores, drawn at zoom
        // 15. For example, a zone with 3 stores lists 3 entries, and the camera ends on the last
        // one.
        if (!zoneName.trim().equals(getString(R.string.all_zones))) {
            storesList.clear();
            for (StoreZoneListModel storeList : zoneObjList) {
                String zoneSelected = zoneName.trim();
                String zone = storeList.getZone();
                if (zoneSelected.equals(zone)) {
                    ArrayList<StoreObjectDataModel> storeObjectList = new ArrayList<>();
                    for (StoreZoneDetailsModel zoneDetailsModel : storeList.getDetailsList()) {
                        StoreObjectDataModel storeObjectDataModel = new StoreObjectDataModel();
                        storeObjectDataModel.setStoreZoneDetailsModel(zoneDetailsModel);
                        storeObjectList.add(storeObjectDataModel);
                    }
                    for (StoreObjectDataModel storeObject : getSortedStoreList(storeObjectList)) {
                        storesList.add(storeObject.getStoreZoneDetailsModel());
                        drawMarkerInMap(storeObject.getStoreZoneDetailsModel(), true);
                    }
                }
            }
        }
        populateStoreAdapter(storesList);
    }

    /**
     * Method used to Set camera position based on marker position.
     *
     * @param markerList Array list of markers
     * @param position   Location object
     */
    private void setCameraPosition(final ArrayList<Marker> markerList, final Location position) {
        // The bounds always include the user's position, so they can be built even when no markers
        // exist.
        double currentLatitude = position.getLatitude();
        double currentLongitude = position.getLongitude();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markerList) {
            builder.include(marker.getPosition());
        }
        builder.include(new LatLng(currentLatitude, currentLongitude));
        LatLngBounds bounds = builder.build();
        // The 70-pixel padding keeps markers at the edges inside the visible map.
        int padding = 70;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(cu);
    }

    /**
     * Method used to draw markers in map for respective store objects and set zoom level.
     *
     * @param storeZoneDetailsModelObj Store object
     * @param isZone                   bool
     */
    private void drawMarkerInMap(final StoreZoneDetailsModel storeZoneDetailsModelObj, final boolean isZone) {
        try {
            if (googleMap != null) {
                // Unlike calculateDistance, this check does not filter the literal text "null";
                // parseDouble then throws, and the catch below logs the error and skips the
                // marker.
                if (storeZoneDetailsModelObj.getLatitude() != null
                        && storeZoneDetailsModelObj.getLongitude() != null &&
                        storeZoneDetailsModelObj.getLatitude().trim().length() > 0
                        && storeZoneDetailsModelObj.getLongitude().trim().length() > 0) {
                    LatLng storeLoc = new LatLng(Double.parseDouble(storeZoneDetailsModelObj.getLatitude()),
                            Double.parseDouble(storeZoneDetailsModelObj.getLongitude()));
                    float zoomLevel;
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(storeLoc)
                            .title(storeZoneDetailsModelObj.getPublicAddress()));

                    if (markerList != null) {
                        markerList.add(marker);
                    }

                    // A single zone or store gets the closer zoom of 15; list-wide drawing uses
                    // 10.
                    if (isZone) {
                        zoomLevel = zoomALocationValue;
                    } else {
                        zoomLevel = zoomValue;
                    }

                    CameraUpdate location = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(storeLoc).zoom(zoomLevel).build());
                    // Moves the camera at once without animation, so a sequence of calls ends on
                    // the last store drawn.
                    googleMap.moveCamera(location);
                } else {
                    // A single store with no coordinates clears every marker, leaving the map
                    // empty for that choice.
                    if (isZone) {
                        googleMap.clear();
                    }
                }
            }
        } catch (NumberFormatException exp) {
            MyAcuvueLogger.e(TAG, "Incorrect lat long Values" + exp.getMessage());
        }
    }

    /**
     * Method used to populate selected stores array to Store adapter.
     *
     * @param storesList stores to show in the list
     */
    private void populateStoreAdapter(final List<StoreZoneDetailsModel> storesList) {
        // Each call builds a new adapter, and the search listener is rebound to it so that queries
        // filter the list now shown.
        final RecyclerStoresAdapter adapter = new RecyclerStoresAdapter(storesList);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default handling in place after the
                // filter runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });
        // Taps in the list come back through onStoreSelected.
        adapter.setStoreSelectedListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStores.setLayoutManager(layoutManager);
        rvStores.setItemAnimator(new DefaultItemAnimator());
        // Adds the divider only once, because this method runs many times and each added
        // decoration would draw another divider.
        if (rvStores.getItemDecorationCount() == 0) {
            rvStores.addItemDecoration(new RecyclerDividerItemDecoration(this));
        }
        rvStores.setAdapter(adapter);
    }

    /**
     * Method used to populate store detail and draw marker in map based on store selected.
     *
     * @param storeZoneDetailsModelObj RecyclerView - Store object
     */
    @Override
    public void onStoreSelected(final StoreZoneDetailsModel storeZoneDetailsModelObj) {
        // A null store leaves the previous selection in place but disables register. A real store
        // becomes the selection and the map focuses on it at zoom 15.
        imgLocation.setImageResource(R.drawable.un_selected_locator);
        if (storeZoneDetailsModelObj == null) {
            btnRegister.setEnabled(false);
        } else {
            btnRegister.setEnabled(true);
            selectedStoreObj = storeZoneDetailsModelObj;
            drawMarkerInMap(storeZoneDetailsModelObj, true);
        }
    }

    @Override
    protected void onShowStoreDetailsResponseSuccess(final StoreDetailsResponse storeDetailsResponse) {
        // Accepts the response only when the zone list is present and non-empty. States and zones
        // are filled, all stores are drawn and listed, and then the content is shown.
        if (storeDetailsResponse != null && storeDetailsResponse.getAllZoneList() != null && storeDetailsResponse.getAllZoneList().getZoneList() != null
                && storeDetailsResponse.getAllZoneList().getZoneList().size() > 0) {
            zoneObjList = storeDetailsResponse.getAllZoneList().getZoneList();
            alertMessage = storeDetailsResponse.getAllZoneList().getAlertMsg();
            btnLeftText = storeDetailsResponse.getAllZoneList().getLeftButton();
            btnRightText = storeDetailsResponse.getAllZoneList().getRightButton();
            populateStateNames();
            populateZoneNames();
            populateStoreAddress(getString(R.string.all_zones));
            showViews();
        } else {
            // The content stays hidden and isViewsVisible stays false, so only the error snackbar
            // is shown.
            hideProgressBarInsideLayout();
            MyAcuvueLogger.e(TAG, "Zone List is empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }

    }

    @Override
    protected void onShowStoreDetailsResponseFailure() {
        // Hides the progress layout, but the content stays hidden and the my-location icon stays
        // inert.
        hideProgressBarInsideLayout();
    }

    @Override
    protected void onSaveECPResponseReceived(final String response) {
        // A non-empty response counts as success. The chosen store is saved to encrypted
        // preferences before the activity finishes.
        if (response != null && response.length() > 0) {
            MyAcuvueLogger.i(TAG, "Message: " + response);
            MyAcuvueEncryptedPreferences.setStoreDetails(selectedStoreObj);
            // For the "AUS" country code, both coupon update times are set to empty and both
            // coupon tables are cleared.
            if (MyAcuvueEncryptedPreferences.getCountryCode().equals("AUS")) {
                MyAcuvueEncryptedPreferences.setCouponCatalogueLastUpdateTime("");
                MyAcuvueEncryptedPreferences.setCouponWalletLastUpdateTime1("");
                MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
                dbHelper.clearCatalogueCoupon();
                dbHelper.clearWalletCoupon();
            }
            // RESULT_OK is set only for self-scan stores; otherwise the activity finishes with the
            // default canceled result.
            if (selectedStoreObj.isSelfscan()) {
                setResult(RESULT_OK);
            }
            finish();
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }

    }

    /**
     * Handles the response of the store update request.
     *
     * @param response response message
     */
    @Override
    protected void onUpdateECPResponseReceived(String response) {
        // Same success handling as a first save, but it also sets the app-level lando URL to an
        // empty string before finishing.
        if (response != null && response.length() > 0) {
            MyAcuvueEncryptedPreferences.setStoreDetails(selectedStoreObj);
            if (MyAcuvueEncryptedPreferences.getCountryCode().equals("AUS")) {
                MyAcuvueEncryptedPreferences.setCouponCatalogueLastUpdateTime("");
                MyAcuvueEncryptedPreferences.setCouponWalletLastUpdateTime1("");
                MyAcuvueConsumerDBHelper dbHelper = new MyAcuvueConsumerDBHelper();
                dbHelper.clearCatalogueCoupon();
                dbHelper.clearWalletCoupon();
            }
            MyACUVUEConsumerApp.getInstance().setlandoUrl("");
            if (selectedStoreObj.isSelfscan()) {
                setResult(RESULT_OK);
            }
            finish();
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onUpdateECPResponseFailed(String errorMsg) {
        // Shows the error text in the general alert; isInvokeWebService is already false here, so
        // accepting this alert sends nothing.
        showAlert(errorMsg, true, false, false);
    }

    /**
     * Method used to sort stores based on priority
     *
     * @param objList stores to sort
     * @return array list
     */
    private ArrayList<StoreObjectDataModel> getSortedStoreList(final ArrayList<StoreObjectDataModel> objList) {
        // Splits stores into prioritised ones and those with priority -1. The prioritised ones are
        // sorted by StoreObjectDataModel's own ordering, and the -1 stores follow in their input
        // order. For example, priorities [2, -1, 1, -1] give the sorted prioritised pair first,
        // then the two -1 stores as given.
        ArrayList<StoreObjectDataModel> noPriorityList = new ArrayList<>();
        ArrayList<StoreObjectDataModel> priorityList = new ArrayList<>();
        ArrayList<StoreObjectDataModel> sortedList = new ArrayList<>();
        for (StoreObjectDataModel storeObject : objList) {
            if (storeObject.getStoreZoneDetailsModel().getPriority() == APIGEE_NO_PRIORITY_VALUE) {
                noPriorityList.add(storeObject);
            } else {
                priorityList.add(storeObject);
            }
        }
        Collections.sort(priorityList);
        sortedList.addAll(priorityList);
        sortedList.addAll(noPriorityList);
        return sortedList;
    }


    @Override
    protected void onHomeStoreResponseReceived(HomeStoreResponse homeStoreResponse) {
        // A chain in the home store response picks the chain wording; a missing response or chain
        // picks the non-chain wording. Both insert the chosen store's account name.
        String desc;
        if (homeStoreResponse != null && homeStoreResponse.getChain() != null) {
            desc = String.format(getString(R.string.self_scan_alert), selectedStoreObj.getAccountName());
        } else {
            desc = String.format(getString(R.string.self_scan_alert_nonchain), selectedStoreObj.getAccountName());
        }

        // Uses the response's button labels, hides the alert header and arms onAlertClicked for
        // the save or update.
        showAlertForStores(desc, btnLeftText, btnRightText);
        hideAlertHeader();
        isInvokeWebService = true;
    }

    /**
     * This method is used to hide  header from dailogue
     */
    private void hideAlertHeader() {
        // Hides the header view of the inherited alertDialog; onHomeStoreResponseReceived calls
        // this right after showing the store alert.
        TextView tvHeader = alertDialog.findViewById(R.id.tv_alertHeader);
        tvHeader.setVisibility(View.GONE);
    }
}
