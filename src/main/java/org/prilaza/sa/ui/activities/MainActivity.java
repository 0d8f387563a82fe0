/*
 * Hosts the app's main screen: a navigation drawer plus one content fragment that can be swapped
 * out. Drawer taps, launch intents and new intents each resolve a fragment identifier, which is a
 * fragment's simple class name, and pass it to showFragment; some drawer items open other
 * activities instead. The last fragment shown is kept in currentFragment so that login, back-stack
 * and back-key events can be forwarded to it or can send the user back to the home fragment. On
 * each resume, and on selecting home, checkLoginRequired shows or hides a login prompt based on
 * the app's login state and the selected drawer label.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.core.NavigationDrawerActivity;
import org.prilaza.sa.ui.fragments.AboutFragment;
import org.prilaza.sa.ui.fragments.MainFragment;
import org.prilaza.sa.ui.fragments.NotificationsFragment;
import org.prilaza.sa.ui.fragments.ProfileFragment;
import org.prilaza.sa.ui.fragments.SettingsFragment;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.util.UserPrefs;

public class MainActivity extends NavigationDrawerActivity {

    /**
     * Holds the fragment from the last successful showFragment call; it stays unchanged when an
     * identifier matches no fragment.
     */
    private BaseFragment currentFragment;
    /**
     * Holds the label of the last drawer item tapped. Its initial empty value never matches the
     * about label, so a logged-out user sees the login prompt on the first resume.
     */
    String selectedTitle = "";

    /**
     * Stores the identifier under the same extra key that getFragmentIdentifier reads. A null or
     * empty identifier falls back to the home fragment in showFragment.
     */
    public static void start(Context context, String identifier) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragment_identifier", identifier);
        context.startActivity(intent);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Items are matched by their displayed text against localized string resources, so a label
        // must exactly equal one of these strings to do anything.
        String label = drawerFragment.getItems().get(position).label;
        selectedTitle = label;

        if (label.equals(getString(R.string.login))) {
            Navigator.openActivity(this, LoginActivity.class);
        } else if (label.equals(getString(R.string.home))) {
            showFragment(MainFragment.class.getSimpleName());
            checkLoginRequired();
        } else if (label.equals(getString(R.string.profile))) {
            Navigator.openActivity(this, ProfileActivity.class);
        } else if (label.equals(getString(R.string.settings))) {
            showFragment(SettingsFragment.class.getSimpleName());
        } else if (label.equals(getString(R.string.about_hrdf))) {
            showFragment(AboutFragment.class.getSimpleName());
            hideMessage();
        } else if (label.equals(getString(R.string.notifications))) {
            showFragment(NotificationsFragment.class.getSimpleName());
        } else if (label.equals(getString(R.string.sign_out))) {
            // Nothing is cleared until the user confirms; dismissing the dialog leaves the session
            // as it was.
            showConfirmDialog(R.string.sign_out, R.string.message_sign_out, new BaseActivity.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Clears the preferences, stores empty credentials and clears the cache, then
                    // restarts the app so that no screen keeps the old session.
                    UserPrefs.clearPreferences(MainActivity.this);
                    MainActivity.this.getApp().saveCredentials("", "");
                    AppUtils.clearCache(MainActivity.this);
                    Navigator.restartApp(MainActivity.this);
                }
            });
        }
        // Runs for every selection, including labels that match no branch and the sign-out item
        // before its dialog is answered.
        drawerFragment.refreshMenu();
        drawerFragment.closeDrawer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the drawer, which the next line uses to select the first item.
        setupDrawer();
        drawerFragment.setSelectedPosition(0);
        // The identifier comes from the launching intent's extras; when it is absent, showFragment
        // shows the home fragment.
        String fragmentIdentifier = getFragmentIdentifier(getIntent());
        showFragment(fragmentIdentifier);

        setActionBarTitle(R.string.actionbarTitle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
    }

    @Override
    public void onSaveInstanceState(Bundle state, PersistableBundle st) {
    }

    @Override
    public void onRestoreInstanceState(Bundle state, PersistableBundle st) {
    }

    /**
     * The about page is exempt, so a logged-out user reading it sees no prompt; every other
     * selection shows it while logged out.
     */
    private void checkLoginRequired() {
        boolean isUserLoggedIn = getApp().isLoggedIn();
        if (!isUserLoggedIn && !selectedTitle.equals(getString(R.string.about_hrdf))) {
            showMessage(R.string.login2);
        } else
            hideMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on every resume, so returning from LoginActivity after signing in hides the
        // prompt.
        checkLoginRequired();
    }

    public void showFragment(String fragmentIdentifier) {
        if (fragmentIdentifier == null || fragmentIdentifier.isEmpty()) {
            fragmentIdentifier = MainFragment.class.getSimpleName();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = getFragmentWithIdentifier(fragmentIdentifier);
        if (fragment != null) {
            // The fragment is tagged with its simple class name and is not added to the back
            // stack, so the back key is handled by handleBackKey instead.
            transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
            transaction.commit();
            currentFragment = fragment;
        }
    }

    /**
     * Returns null when the intent has no extras or lacks the key.
     */
    public String getFragmentIdentifier(Intent intent) {
        String fragmentIdentifier = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            fragmentIdentifier = extras.getString("fragment_identifier");
        }
        return fragmentIdentifier;
    }

    /**
     * Matches identifiers against fragments' simple class names, for example "SettingsFragment"
     * gives a new SettingsFragment. Any other string is logged and gives null, which makes
     * showFragment do nothing.
     */
    public BaseFragment getFragmentWithIdentifier(String identifier) {
        BaseFragment fragment = null;

        if (identifier.equals(MainFragment.class.getSimpleName()))
            fragment = MainFragment.newInstance();
        else if (identifier.equals(SettingsFragment.class.getSimpleName()))
            fragment = SettingsFragment.newInstance();
        else if (identifier.equals(NotificationsFragment.class.getSimpleName()))
            fragment = NotificationsFragment.newInstance();
        else if (identifier.equals(AboutFragment.class.getSimpleName()))
            fragment = AboutFragment.newInstance();
        else
            Log.e(MainActivity.class.getSimpleName(),
                    String.format("getFragmentWithIdentifier returned null for identifier: '%s'", identifier));
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reached when the running activity is launched again, for example through start, so the
        // new intent's identifier replaces the shown fragment.
        String fragmentIdentifier = getFragmentIdentifier(intent);
        showFragment(fragmentIdentifier);
    }

    @Override
    protected void onLoginClicked() {
        super.onLoginClicked();
        // Lets the current fragment react before LoginActivity opens.
        currentFragment.onActionClicked();
        Navigator.openActivity(this, LoginActivity.class);
    }

    @Override
    protected void onBackStackChanged() {
        super.onBackStackChanged();
        currentFragment.onBackStackChanged();
    }

    @Override
    protected void handleBackKey(int keyCode, KeyEvent event) {
        // Back on the home fragment closes the activity. Back on any other fragment returns to
        // home and reselects the first drawer item.
        if (currentFragment.getClass() == MainFragment.class) {
            finish();
        } else {
            showFragment(MainFragment.class.getSimpleName());
            selectDrawerItem(0);
        }

    }

    public void refreshFragmentState() {
        // Reads the fragment that is actually in the container rather than currentFragment, and
        // returns early for each listed class.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null)
            return;
        if (fragment.getClass() == MainFragment.class)
            return;
        if (fragment.getClass() == AboutFragment.class)
            return;
        if (fragment.getClass() == ProfileFragment.class)
            return;
        if (fragment.getClass() == SettingsFragment.class)
            return;
        if (fragment.getClass() == NotificationsFragment.class) {
        }
    }
}
