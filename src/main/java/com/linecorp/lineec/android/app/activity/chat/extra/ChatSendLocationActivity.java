/*
 * Lets the user pick a location on a Google map to send in chat. Without Google Play services, the
 * screen cancels and closes at once. With a LocationModel supplied, its coordinates go to a posted
 * MapLongClickRunnable; otherwise the GoogleApiClient connects to location services. Map click,
 * long click, marker and info-window listeners, built in onCreate, share the map, the selected
 * marker and the places array through the static accessors. ReverseGeocodeTask runs on the serial
 * network executor, and addPlaceMarkers turns the stored places into markers. The find_places menu
 * item toggles location updates by reconnecting the client.
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.chat.PlacesModel;
import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.LecLog;

import unnamed.LocationConnectionCallbacks;
import unnamed.LocationConnectionFailedListener;
import unnamed.LocationSearchViewListener;
import unnamed.MapClickClearListener;
import unnamed.MapLongClickAddMarkerListener;
import unnamed.MapLongClickRunnable;
import unnamed.MarkerClickSelectListener;
import unnamed.MarkerInfoClickListener;
import unnamed.MarkerInfoWindowAdapter;
import unnamed.ReverseGeocodeTask;

public class ChatSendLocationActivity extends BaseFragmentActivity implements LocationListener {

    /**
     * Preset location from the intent or saved state; when non-null, no location connection is
     * made in onCreate.
     */
    private LocationModel               locationModel;

    private GoogleMap                   map;

    private GoogleApiClient             apiClient;

    private InfoWindowAdapter           infoWindowAdapter;

    private OnInfoWindowClickListener   infoWindowClickListener;

    private OnMapClickListener          mapClickListener;

    private OnMapLongClickListener      mapLongClickListener;

    private OnMarkerClickListener       markerClickListener;

    private Marker                      selectedMarker;

    /**
     * Results for the current search; cleared when location updates are turned back on, and null
     * means no place markers are added.
     */
    private PlacesModel[]               places;

    /**
     * Toggled by the find_places menu item; read by outside code through isLocationUpdatesEnabled.
     */
    private boolean                     locationUpdatesEnabled;

    private View                        infoWindowView;

    public static GoogleApiClient getApiClient(ChatSendLocationActivity activity) {
        return activity.apiClient;
    }

    public static Marker setSelectedMarker(ChatSendLocationActivity activity, Marker selectedMarker) {
        activity.selectedMarker = selectedMarker;
        return selectedMarker;
    }

    /**
     * Anchoring at (0.5, 1) puts the bottom centre of the tag icon on the position, unlike the
     * centred place and current-location markers.
     */
    public static MarkerOptions createMarkerOptions(LatLng position) {
        return new MarkerOptions().position(position).anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.chat_loc_set_btn_tag));
    }

    public static void onLocationReceived(ChatSendLocationActivity activity, Location location) {
        activity.showLocationMarker(location);
    }

    public static void moveCameraTo(ChatSendLocationActivity activity, LatLng position) {
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(position));
    }

    /**
     * Runs on the serial network executor, so successive lookups run one after another rather than
     * in parallel.
     */
    public static void searchPlacesNear(ChatSendLocationActivity activity, LatLng position, Marker sourceMarker) {
        ExecutorPool.NETWORK_SERIAL.execute(new ReverseGeocodeTask(activity, position, sourceMarker));
    }

    public static PlacesModel[] setPlaces(ChatSendLocationActivity activity, PlacesModel[] places) {
        activity.places = places;
        return places;
    }

    public static boolean isLocationUpdatesEnabled(ChatSendLocationActivity activity) {
        return activity.locationUpdatesEnabled;
    }

    public static GoogleMap getMap(ChatSendLocationActivity activity) {
        return activity.map;
    }

    public static GoogleMap getMap2(ChatSendLocationActivity activity) {
        return activity.map;
    }

    /**
     * Adds a marker for every place and returns the one nearest to the camera target.
     */
    public static Marker addPlaceMarkers(ChatSendLocationActivity activity) {

        // Stays null when places is null or empty.
        Marker nearestPlace = null;

        if (activity.places != null) {

            LatLng sourcePosition = activity.map.getCameraPosition().target;
            // Starting at Float.MAX_VALUE makes the first place the nearest so far; ties keep the
            // earlier marker.
            float distance = Float.MAX_VALUE;
            // One-element buffer that Location.distanceBetween fills with the distance in metres,
            // reused for every place.
            float[] diff = new float[1];

            for (PlacesModel place : activity.places) {

                LecLog.d("{0}: {1},{2}", place.name, place.geometry.location.lat, place.geometry.location.lng);

                Marker marker = activity.map.addMarker(new MarkerOptions().position(new LatLng(
                        place.geometry.location.lat, place.geometry.location.lng)).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.chat_loc_set_movemaptag)));
                marker.hideInfoWindow();

                Location.distanceBetween(sourcePosition.latitude, sourcePosition.longitude, place.geometry.location.lat,
                        place.geometry.location.lng, diff);
                // For example, places 120 m and 40 m from the camera target leave the 40 m marker
                // as nearest.
                if (distance > diff[0]) {
                    distance = diff[0];
                    nearestPlace = marker;
                }

            }

        }

        return nearestPlace;
    }

    public static OnMarkerClickListener getMarkerClickListener(ChatSendLocationActivity activity) {
        return activity.markerClickListener;
    }

    public static View getInfoWindowView(ChatSendLocationActivity activity) {
        return activity.infoWindowView;
    }

    public static Marker getSelectedMarker(ChatSendLocationActivity activity) {
        return activity.selectedMarker;
    }

    public static OnMapLongClickListener getMapLongClickListener(ChatSendLocationActivity activity) {
        return activity.mapLongClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no google play service
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            // Finishing with RESULT_CANCELED leaves apiClient null, which is why onDestroy checks
            // it.
            Toast.makeText(this, "Google Play Service is mssing", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        setContentView(R.layout.activity_chat_set_location);

        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(new LocationConnectionCallbacks(this, (byte) 0))
                .addOnConnectionFailedListener(new LocationConnectionFailedListener(this, (byte) 0)).build();

        infoWindowAdapter = new MarkerInfoWindowAdapter(this);
        infoWindowClickListener = new MarkerInfoClickListener(this);
        mapClickListener = new MapClickClearListener(this);
        mapLongClickListener = new MapLongClickAddMarkerListener(this);
        markerClickListener = new MarkerClickSelectListener(this);

        infoWindowView = getLayoutInflater().inflate(R.layout.chat_send_location_marker_info_window, null);

        // With a preset location, no location connection is made; its coordinates are passed to a
        // MapLongClickRunnable posted through the application handler.
        if (locationModel == null) {
            apiClient.connect();
        } else {
            LatLng latlng = new LatLng(locationModel.latitude, locationModel.longitude);
            ApplicationKeeper.getHandler().post(new MapLongClickRunnable(this, latlng));
        }

        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        UiSettings settings = map.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(true);
        settings.setZoomGesturesEnabled(true);
        settings.setScrollGesturesEnabled(true);

        // Fixed starting zoom level of 17.
        map.moveCamera(CameraUpdateFactory.zoomTo(17.0f));

        map.setOnMapClickListener(mapClickListener);
        map.setOnMapLongClickListener(mapLongClickListener);
        map.setOnMarkerClickListener(markerClickListener);
        map.setInfoWindowAdapter(infoWindowAdapter);
        map.setOnInfoWindowClickListener(infoWindowClickListener);

        ActionBar actionBar = ActionBarHelper.getActionBar(this);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(false);
        ActionBarHelper.setBackgroundColorResource(ChatSendLocationActivity.this, R.color.chat_title_lined_bg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.chat_send_location_menu, menu);

        LocationSearchViewListener l = new LocationSearchViewListener(this);
        ActionBarHelper.registerSearchView(R.id.search, menu, l);

        boolean ret = super.onCreateOptionsMenu(menu);

        // Sets the hint on the text field inside the search action view.
        TextView hint = (TextView) actionViewController.getActionView(R.id.search).findViewById(R.id.search_src_text);
        hint.setHint(R.string.map_search_hint_text);

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.find_places: {
            // Turning off disconnects the client. Turning on clears the old places and disconnects
            // before connecting, so a new connection starts even if one is open. The action view's
            // selected state mirrors the flag.
            if (locationUpdatesEnabled) {

                locationUpdatesEnabled = false;
                apiClient.disconnect();

                MenuItemCompat.getActionView(item).setSelected(false);

            } else {

                locationUpdatesEnabled = true;
                places = null;
                apiClient.disconnect();
                apiClient.connect();

                MenuItemCompat.getActionView(item).setSelected(true);

            }
            break;
        }
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Null when the Play services check finished the screen before the client was built.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void restore() {
    }

    @Override
    public void release() {
    }

    @Override
    protected void restoreParam(Intent intent) {
        locationModel = intent.getParcelableExtra("model");
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        locationModel = savedInstanceState.getParcelable("model");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putParcelable("model", locationModel);
    }

    @Override
    public void onLocationChanged(Location location) {
        showLocationMarker(location);
    }

    /**
     * Centres the camera on the fix, and clear removes every marker, including place markers,
     * before the single current-location marker is added.
     */
    private void showLocationMarker(Location location) {
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        map.moveCamera(CameraUpdateFactory.newLatLng(latlng));
        map.clear();
        map.addMarker(new MarkerOptions().position(latlng).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.chat_loc_picker_current)));
    }

    /**
     * Builds the intent on the application context; the preset model makes onCreate skip the
     * location connection.
     */
    public static Intent createIntentFromChatHistory(Context context, LocationModel model) {
        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatSendLocationActivity.class);
        intent.putExtra("model", model);
        return intent;
    }

    /**
     * No model is passed, so the screen starts by connecting for the current location.
     */
    public static Intent createIntentFromChatHistoryMenu(Context context) {
        return new Intent(ApplicationKeeper.getApplication(), ChatSendLocationActivity.class);
    }

}
