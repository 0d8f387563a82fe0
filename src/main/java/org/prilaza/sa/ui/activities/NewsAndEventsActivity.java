package org.prilaza.sa.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.parse.ParseInstallation;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.ui.fragments.EventsFragment;
import org.prilaza.sa.ui.fragments.NewsFragment;

/**
 * Hosts NewsFragment in the main container; the action button shows EventsFragment in its place,
 * and back returns to the news.
 */
public class NewsAndEventsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setActionBarTitle(R.string.news);
        onBackStackChanged();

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

    @Override
    protected void onActionClicked() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new EventsFragment())
                .addToBackStack(null)
                .commit();
    }

    /**
     * The events action is offered over the news list only.
     */
    @Override
    protected void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showActionButton(R.string.events);
        } else {
            hideActionButton();
        }
    }
}
