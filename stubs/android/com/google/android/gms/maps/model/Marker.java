/* Stand-in for Google Play services' Marker: a marker on a GoogleMap; showInfoWindow() has the map show its info window. Markers are equal only to themselves. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;

    /**
     * Made by GoogleMap.addMarker (public only because the map is in another package).
     */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
