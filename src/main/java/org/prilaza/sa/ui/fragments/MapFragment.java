/*
 * Shows a Google map in satellite mode with gestures on and zoom buttons off, then passes the map
 * to a MapActivity host. Setup runs once, in onActivityCreated, and only when getMap returns a map
 * at that point.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

import org.prilaza.sa.ui.activities.MapActivity;

public class MapFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getMap can return null, for example when the map is not available, and then no setup and
        // no onMapReady call happen.
        if (getMap() != null) {
            setupMap();
        }
    }


    private void setupMap() {
        GoogleMap googleMap = getMap();
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        // getMap is called again here; it gives the same map that was checked in
        // onActivityCreated.
        UiSettings uiSettings = getMap().getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);

        // Any other host gets the configured map but no onMapReady callback.
        if (getActivity() instanceof MapActivity) {
            ((MapActivity) getActivity()).onMapReady(googleMap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
