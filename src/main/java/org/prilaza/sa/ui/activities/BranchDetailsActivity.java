/*
 * Shows one branch's city, address, phone and email, taken from a Branch passed in the launching
 * Intent. A tap on the location button asks for the device position and then opens directions from
 * there to the branch. start builds that Intent, and onCreate binds the views, fills the text and
 * sets the click handler. The locationManager field is set in the click handler and shared by the
 * listener's callback and onDestroy.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.model.LatLng;

import org.prilaza.sa.R;
import org.prilaza.sa.util.LocationHelper;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.cms.Branch;

public class BranchDetailsActivity extends BaseActivity {

    /**
     * The "branch" key here must match the one onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, Branch branch) {
        Intent intent = new Intent(context, BranchDetailsActivity.class);
        intent.putExtra("branch", branch);
        context.startActivity(intent);
    }

    @InjectView(R.id.city)
    TextView mCity;
    @InjectView(R.id.address)
    TextView mAddress;
    @InjectView(R.id.phone)
    TextView mPhone;
    @InjectView(R.id.email)
    TextView mEmail;

    Branch branch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_branch_details);
        ButterKnife.inject(this);

        branch = (Branch)getIntent().getSerializableExtra("branch");

        // Each field is set only when its value is non-empty, so a null or empty value leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(branch.getBranchName())) setActionBarTitle(branch.getBranchName());

        if (!TextUtils.isEmpty(branch.getCity())) mCity.setText(branch.getCity());

        if (!TextUtils.isEmpty(branch.getAddress())) mAddress.setText(branch.getAddress());

        if (!TextUtils.isEmpty(branch.getPhone())) {
            String phone = branch.getPhone();

            // move a trailing '+' to the front
            if(phone.endsWith("+")) {
                // For example "12345+" becomes "+12345"; a '+' in any other place is left where it
                // is.
                phone = "+" + phone.substring(0, phone.length() - 1);
            }

            mPhone.setText(phone);
        }

        if (!TextUtils.isEmpty(branch.getEmail())) mEmail.setText(branch.getEmail());

        findViewById(R.id.goToLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog stays up until onLocationChanged dismisses it. The manager
                // is kept in a field so that callback and onDestroy stop updates on the same
                // instance.
                showProgressDialog(R.string.please_wait, R.string.please_wait);
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                LocationHelper.requestLocation(locationManager, locationListener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A fix still awaited must not reach the closed screen.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    private LocationManager locationManager;
    private LocationListener        locationListener    = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            dismissProgressDialog();
            // Unregistering on the first callback keeps later fixes from opening directions again.
            locationManager.removeUpdates(this);

            if (location != null)
            {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Directions run from the device's current latitude and longitude to the branch's
                // stored coordinates, labelled with the branch name.
                Navigator.openDirections(BranchDetailsActivity.this, latLng.latitude, latLng.longitude, branch.getLat(), branch.getLng(), branch.getBranchName());
            }
            else
            {
                // A null location produces a prompt to turn on location instead of opening
                // directions.
                showDialog(R.string.error, R.string.activate_location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle)
        {

        }

        @Override
        public void onProviderEnabled(String s)
        {

        }

        @Override
        public void onProviderDisabled(String s)
        {

        }
    };
}
