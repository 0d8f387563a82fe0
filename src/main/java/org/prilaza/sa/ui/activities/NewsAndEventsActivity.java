package org.prilaza.sa.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.parse.ParseInstallation;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.ui.fragments.NewsFragment;

/**
 * Hosts NewsFragment in the main container.
 */
public class NewsAndEventsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setActionBarTitle(R.string.news);

        // The token read from the current Parse installation may be null.
        String deviceToken = (String) ParseInstallation.getCurrentInstallation().get("deviceToken");
        // The token itself is not written to the log
        Log.i("DeviceToken", "token: " + (deviceToken != null ? "present" : "null"));

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only on first creation.
        if (currentFragment == null) {
            Fragment fragment = new NewsFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
