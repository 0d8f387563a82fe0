/*
 * Hosts a single ProfileFragment in the shared fragment container and passes the base activity's
 * action-button and back-stack callbacks on to it. onCreate must run first, because it fills
 * profileFragment and both relays use that field without a null check. Activity results go to
 * whatever fragment is in the container.
 */
package org.prilaza.sa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.ui.fragments.ProfileFragment;

public class ProfileActivity extends BaseActivity {

    ProfileFragment profileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setActionBarTitle(R.string.profile);

        // Add ProfileFragment programmatically unless it is already attached
        FragmentManager fragmentManager = getSupportFragmentManager();

        // After a configuration change the fragment manager has already restored the fragment
        // here, so reusing it avoids stacking a second copy over the first.
        profileFragment = (ProfileFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        if (profileFragment == null) {
            profileFragment = new ProfileFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, profileFragment, ProfileFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    protected void onActionClicked() {
        super.onActionClicked();
        profileFragment.onActionClicked();
    }

    @Override
    protected void onBackStackChanged() {
        super.onBackStackChanged();
        profileFragment.onBackStackChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up again rather than taken from profileFragment, so a result
        // reaches whichever fragment is in the container now, and it is dropped when the container
        // is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
