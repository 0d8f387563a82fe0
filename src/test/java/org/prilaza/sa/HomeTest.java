/*
 * Tests the home screen's drawer and buttons for signed-in and signed-out users. drawerItems and
 * icons read each DrawerItem's label and the resource id its icon was created from, tapDrawer
 * clicks the row whose label matches a string resource, and next reads the class of the next
 * started activity. Signed in, the drawer has six rows ending with sign out and no login prompt
 * shows. Signed out, it has four rows including login, and a snackbar prompt opens the login
 * screen. The last test checks that a sign-in made while the screen is open shows in the drawer
 * once an item is chosen.
 */
package org.prilaza.sa;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.core.DrawerItem;
import org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.ProfileActivity;
import org.prilaza.sa.ui.activities.RegisterActivity;
import org.prilaza.sa.ui.fragments.AboutFragment;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** Whether a text on the screen holds the given text (HTML ends its paragraphs with new lines). */
    static boolean shows(android.app.Activity activity, String text) {
        // The list's string form is searched, so the text may be part of a longer item, while
        // contains on the list itself needs a whole item.
        return screen(activity).toString().contains(text);
    }

    static String next(MainActivity activity) {
        // Consumes the intent, so consecutive calls see consecutive clicks; it fails if nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static List<String> drawerItems(MainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listvieww)).getAdapter();
        List<String> labels = new ArrayList<>();
        // Labels are collected in adapter order, so comparing with a list checks the rows' order
        // as well as their text.
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((DrawerItem) adapter.getItem(i)).label);
        }
        return labels;
    }

    /** Taps the drawer row with the given label. */
    static void tapDrawer(MainActivity activity, int label) {
        ListView list = (ListView) activity.findViewById(R.id.listvieww);
        // The row is found by label in the drawer's current order, and the same index is passed as
        // both position and row id; a label that is not in the drawer gives -1.
        int i = drawerItems(activity).indexOf(activity.getString(label));
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    static int[] icons(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listvieww);
        int[] ids = new int[list.getAdapter().getCount()];
        for (int i = 0; i < ids.length; i++) {
            // The drawable's resource id is recovered through its shadow; the tests compare arrays
            // via Arrays.toString because assertEquals on two int arrays would compare their
            // identity.
            ids[i] = shadowOf(((DrawerItem) list.getAdapter().getItem(i)).icon).getCreatedFromResId();
        }
        return ids;
    }

    @Test
    public void signedInHomeShowsTheSignedInDrawerAndNoLoginPrompt() {
        // Signing in before the screen is built makes it start in the signed-in state.
        App app = signIn("owner8");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> true);

        assertEquals(Arrays.asList(activity.getString(R.string.home), activity.getString(R.string.profile),
                activity.getString(R.string.notifications), activity.getString(R.string.settings),
                activity.getString(R.string.about_hrdf), activity.getString(R.string.sign_out)),
                drawerItems(activity));
        assertEquals(Arrays.toString(new int[]{R.drawable.ic_nav_home, R.drawable.ic_nav_profile,
                R.drawable.ic_nav_notifications, R.drawable.ic_nav_settings, R.drawable.ic_nav_about,
                R.drawable.ic_nav_sign_out}), Arrays.toString(icons(activity)));
        // The login prompt's text must be absent when signed in.
        assertFalse(screen(activity).contains(activity.getString(R.string.login2)));

        // Each tap starts a screen and next consumes its intent, so every assertion sees only the
        // click just before it.
        tap(activity.findViewById(R.id.claim_your_rebate));
        assertEquals(ProfileActivity.class.getName(), next(activity));
        tap(activity.findViewById(R.id.get_subsidized));
        assertEquals(EmployeeSalarySupportActivity.class.getName(), next(activity));
        tap(activity.findViewById(R.id.let_us_help_you));
        assertEquals(HelpActivity.class.getName(), next(activity));
        tapDrawer(activity, R.string.profile);
        assertEquals(ProfileActivity.class.getName(), next(activity));

        // The action bar's button opens the drawer, whose last item signs out.
        tap(activity.getSupportActionBar().getCustomView().findViewById(R.id.drawer));
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        waitFor(() -> {
            drawer.computeScroll(); // the slide animation's step, run when the screen is drawn
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
        tapDrawer(activity, R.string.sign_out);
        // Sign out asks for confirmation; accepting restarts the home screen and leaves the app
        // logged out.
        press(DialogAction.POSITIVE);
        assertEquals(MainActivity.class.getName(), next(activity));
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void signedOutHomePromptsForTheLoginAndOffersRegistration() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> true);
        assertEquals(Arrays.asList(activity.getString(R.string.home), activity.getString(R.string.login),
                activity.getString(R.string.settings), activity.getString(R.string.about_hrdf)), drawerItems(activity));
        assertEquals(Arrays.toString(new int[]{R.drawable.ic_nav_home, R.drawable.ic_nav_login,
                R.drawable.ic_nav_settings, R.drawable.ic_nav_about}), Arrays.toString(icons(activity)));

        // Signed out, the rebate button leads to registration instead of the profile.
        tap(activity.findViewById(R.id.claim_your_rebate));
        assertEquals(RegisterActivity.class.getName(), next(activity));
        tap(activity.findViewById(R.id.info));
        // The info button starts a screen that carries the about fragment's simple class name as
        // its fragment_identifier extra.
        assertEquals(AboutFragment.class.getSimpleName(), shadowOf(activity).getNextStartedActivity().getStringExtra("fragment_identifier"));

        // The prompt stays while signed out and opens the login screen when tapped.
        tap((View) activity.findViewById(android.support.design.R.id.snackbar_text).getParent().getParent());
        assertEquals(LoginActivity.class.getName(), next(activity));

        // The about screen hides it; back to home shows it again.
        tapDrawer(activity, R.string.about_hrdf);
        waitFor(() -> !screen(activity).contains(activity.getString(R.string.login2)));
        // The back key is passed straight to onKeyDown, which returns from the about content to
        // home; the prompt and the rebate button text then show again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> screen(activity).contains(activity.getString(R.string.login2)));
        assertTrue(screen(activity).contains(activity.getString(R.string.fl_claim_your_rebate)));
    }

    @Test
    public void theDrawerFollowsASignInOnTheNextItemChosen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> true);
        // The sign-in happens after the screen is built; choosing home is then enough for the
        // drawer to list the six signed-in rows.
        signIn("owner8");
        tapDrawer(activity, R.string.home);
        assertEquals(Arrays.asList(activity.getString(R.string.home), activity.getString(R.string.profile),
                activity.getString(R.string.notifications), activity.getString(R.string.settings),
                activity.getString(R.string.about_hrdf), activity.getString(R.string.sign_out)),
                drawerItems(activity));
    }
}
