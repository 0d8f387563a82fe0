/*
 * Tests the settings screen opened from MainActivity's drawer; openSettings and checked are static
 * so they can be reused. openSettings waits until the sign-out text is shown and no dialog is open
 * before the checkboxes are read. The first test signs in, turns one toggle off, reopens settings
 * to see it kept, follows the help, share and about links, then signs out and checks the restart,
 * the ended session, the emptied cache and that a second user starts with both toggles on. The
 * second test checks what a signed-out user sees.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.prilaza.sa.ui.activities.MainActivity;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.prilaza.sa.HomeTest.shows;
import static org.prilaza.sa.HomeTest.tapDrawer;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    static MainActivity openSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tapDrawer(activity, R.string.settings);
        waitFor(() -> screen(activity).contains(activity.getString(R.string.sign_out)) && dialog().isEmpty());
        return activity;
    }

    /**
     * Throws ClassCastException if the id is not a CheckBox.
     */
    static boolean checked(MainActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void savesTheTogglesOfEachUserAndSignsOut() throws Exception {
        App app = signIn("owner8");
        MainActivity activity = openSettings();
        // A new user starts with both toggles on.
        assertTrue(checked(activity, R.id.push_notifications) && checked(activity, R.id.receive_newsletters));
        tap(activity.findViewById(R.id.receive_newsletters));
        // The change must outlast a new MainActivity, so the test waits until no dialog is open
        // before reopening.
        waitFor(() -> dialog().isEmpty());

        activity = openSettings();
        assertTrue(checked(activity, R.id.push_notifications));
        assertFalse(checked(activity, R.id.receive_newsletters));

        tap(activity.findViewById(R.id.help));
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        tap(activity.findViewById(R.id.about_hrdf));
        // The about link starts MainActivity again, and building it from that intent must show
        // AboutTest's first page.
        MainActivity about = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(about, AboutTest.PAGE_1));

        File cached = new File(activity.getCacheDir(), "page.html");
        // createNewFile gives true only if the file did not exist, so this proves the file is new;
        // sign-out must delete it, as checked below.
        assertTrue(cached.createNewFile());
        tap(activity.findViewById(R.id.sign_out));
        press(DialogAction.POSITIVE);
        // Sign-out starts a fresh MainActivity and finishes this one, and the restarted drawer
        // offers login.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(app.isLoggedIn());
        assertFalse(cached.exists());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertTrue(HomeTest.drawerItems(restarted).contains(restarted.getString(R.string.login)));

        // Another user has the toggles of their own.
        ForgotPasswordTest.signInAnother("other9");
        activity = openSettings();
        assertTrue(checked(activity, R.id.push_notifications) && checked(activity, R.id.receive_newsletters));
    }

    @Test
    public void signedOutShowsNeitherTheTogglesNorSignOut() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tapDrawer(activity, R.string.settings);
        waitFor(() -> true);
        assertFalse(activity.findViewById(R.id.notificationsHolder).isShown());
        assertFalse(activity.findViewById(R.id.sign_out).isShown());
        // Share stays available while the toggles and sign-out are hidden.
        assertTrue(screen(activity).contains(activity.getString(R.string.share)));
    }
}
