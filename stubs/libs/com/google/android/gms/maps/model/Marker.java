/*
 * Stand-in for Google Play services maps/location (not served by a registry): own code, only the
 * members ChatSendLocationActivity and its listeners call.
 */
package com.google.android.gms.maps.model;

/** A pin on the stand-in map; the map draws it and shows its info window. */
public final class Marker {
    /** Told when a marker's state changes, so the map can redraw. */
    public interface Owner {
        void onMarkerChanged(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String snippet;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        owner.onMarkerChanged(this);
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        owner.onMarkerChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.onMarkerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown && !removed;
    }

    public void remove() {
        removed = true;
        owner.onMarkerChanged(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
