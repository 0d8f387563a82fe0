/*
 * Shows the organisation's branches as markers on a map and highlights the branch closest to the
 * user. Branches come from the app cache or from the web API. Markers are drawn only once both the
 * branches and the GoogleMap are available, and whichever arrives second triggers the drawing. The
 * markers list is kept index-aligned with branches, so a tapped marker maps back to its branch.
 * Tapping an info window fetches a fresh location and opens directions to that branch.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.cms.Branch;
import org.prilaza.sa.util.LocationHelper;
import org.prilaza.sa.util.Navigator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own info-window adapter and map listeners, and is registered as each in onMapReady.
 */
public class MapActivity extends BaseActivity implements GoogleMap.InfoWindowAdapter,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener {

    GoogleMap map;
    List<Branch> branches;
    /**
     * Built from the last known fix in onCreate; it stays null when none exists.
     */
    Location userLocation;
    Branch nearestBranch;
    @InjectView(R.id.all_branches)
    Button mAllBranchesButton;

    /**
     * Parallel to branches: entry i is the marker for branch i, or null when that branch has no
     * coordinates.
     */
    List<Marker> markers = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MapActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.inject(this);
        setActionBarTitle(R.string.nearest_branch);

        // Uses only the cached fix and requests no new update, so userLocation may be missing or
        // old.
        LatLng lastKnownLatLng = getLastKnownLatLng();
        if (lastKnownLatLng != null) {
            userLocation = new Location("HRDF");
            userLocation.setLatitude(lastKnownLatLng.latitude);
            userLocation.setLongitude(lastKnownLatLng.longitude);
        }

        try {
            // Failures here are only printed, so the screen still opens when initialization fails.
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cached branches skip the network. At this point the map is usually still null, so the
        // drawing is put off until onMapReady.
        if (getApp().getCachedBranches() != null) {
            branches = getApp().getCachedBranches();
            addBranchMarkers();
        } else
            loadBranches();
    }

    /**
     * Does nothing until the map is set. It reads branches without a null check, so callers invoke
     * it only once branches is loaded.
     */
    private void addBranchMarkers() {
        if (map != null) {
            if (userLocation != null) {
                nearestBranch = findNearestBranch();
            } else {
                // Without a location fix, the first branch is the camera target (if it has
                // coordinates) and no info window opens automatically.
                nearestBranch = branches.get(0);
            }

            mAllBranchesButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < branches.size(); i++) {
                Branch branch = branches.get(i);
                // A branch without coordinates gets no marker; the null keeps the indexes equal.
                if (branch.getLat() == null || branch.getLng() == null) {
                    markers.add(null);
                    continue;
                }
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(branch.getLat(), branch.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_indicator)));
                markers.add(marker);
                // The info window opens automatically only for the computed nearest branch, and
                // only when a user location is known.
                if (userLocation != null) {
                    if (branch.equals(nearestBranch)) {
                        marker.showInfoWindow();
                    }
                }
            }
            // The camera moves only if the chosen branch has coordinates.
            if (nearestBranch != null && nearestBranch.getLat() != null && nearestBranch.getLng() != null)
                moveCameraTo(new LatLng(nearestBranch.getLat(), nearestBranch.getLng()));
        }

    }

    /**
     * Linear scan over branches that have coordinates. For example, distances of 1200 m and 800 m
     * select the second branch. Returns null if no branch has coordinates.
     */
    private Branch findNearestBranch() {
        Branch nearestBranch = null;
        // Distances are never negative, so -1 marks that no branch has been measured yet.
        double distanceToNearestBranch = -1;
        for (Branch branch : branches) {
            if (branch.getLat() == null || branch.getLng() == null) continue;
            Location end = new Location("HRDF");
            end.setLatitude(branch.getLat());
            end.setLongitude(branch.getLng());
            double distance = userLocation.distanceTo(end);
            if (distanceToNearestBranch == -1 || distance < distanceToNearestBranch) {
                nearestBranch = branch;
                distanceToNearestBranch = distance;
            }
        }
        return nearestBranch;
    }

    private void loadBranches() {
        showLoading();
        getCmsWebApi().getBranches(new Callback<List<Branch>>() {
            @Override
            public void success(List<Branch> branchList, Response response) {
                hideLoading();
                // A null or empty response is ignored: nothing is drawn or cached, and branches
                // stays null.
                if (branchList != null && branchList.size() > 0) {
                    branches = branchList;
                    addBranchMarkers();
                    getApp().setCachedBranches(branchList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                handleError(error);
            }
        });
    }

    /**
     * Stores the map and registers this activity for clicks and info windows. It draws markers
     * right away if branches arrived first.
     */
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setOnMapClickListener(this);
        map.setMyLocationEnabled(true);
        map.setInfoWindowAdapter(this);
        map.setOnInfoWindowClickListener(this);

        if(branches != null)
            addBranchMarkers();
    }

    /**
     * @return Last known location, or null, if not found
     */
    private LatLng getLastKnownLatLng() {
        Criteria criteria = new Criteria();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With enabledOnly set to false, the chosen provider may be disabled, and then its last
        // known location may be null.
        String best = lm.getBestProvider(criteria, false);
        Location location = lm.getLastKnownLocation(best);
        LatLng lastKnownLatLng;
        if (location != null) {
            lastKnownLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            lastKnownLatLng = null;
        }
        return lastKnownLatLng;
    }

    private void moveCameraTo(LatLng latLng) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // Centers the camera on the point, then animates the zoom to level 12 without changing
            // that center.
            map.animateCamera(CameraUpdateFactory.zoomTo(12));
        }
    }

    @OnClick(R.id.all_branches)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_branches:
                Navigator.openActivity(this, BranchesActivity.class);
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Recenters on the tapped point and keeps the current zoom.
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    protected void onLoginClicked() {
        super.onLoginClicked();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returns a whole custom view, so the map uses this instead of getInfoContents.
        View infoWindowView = LayoutInflater.from(this).inflate(R.layout.layout_mapp_details, null, false);
        // Works only because markers is index-aligned with branches; only non-null markers exist
        // on the map to be tapped.
        int index = markers.indexOf(marker);
        Branch branch = branches.get(index);
        TextView branchName = (TextView) infoWindowView.findViewById(R.id.branch_name);
        if (!TextUtils.isEmpty(branch.getBranchName())) {
            branchName.setText(branch.getBranchName());
        }
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Asks for a fresh fix rather than using userLocation, so the directions start from where the
     * user is now.
     */
    @Override
    public void onInfoWindowClick(final Marker marker) {
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationHelper.requestLocation(locationManager, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                dismissProgressDialog();
                // Unregisters after the first callback, so a single tap opens directions at most
                // once.
                locationManager.removeUpdates(this);
                if (location != null) {
                    LatLng origin = new LatLng(location.getLatitude(), location.getLongitude());
                    int index = markers.indexOf(marker);
                    Branch branch = branches.get(index);

                    if (branch.getLat() != null && branch.getLng() != null) {
                        Navigator.openDirections(MapActivity.this, origin.latitude, origin.longitude, branch.getLat(),
                                branch.getLng(), branch.getBranchName());
                    } else
                        Log.e(getClass().getSimpleName(), "Branch Latitude and Longitude are null.");
                } else {
                    // A null location means no fix was available, and the user is asked to turn
                    // location on.
                    showDialog(R.string.error, R.string.activate_location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        });


    }
}
