/*
 * Tests the login screen, with logIn filling the id and password and tapping login. One test
 * reaches login from the home drawer and checks the welcome toast and the profile's owner id. It
 * then restarts the home screen, which must show the signed-in drawer and drop the login prompt.
 * The other starts login from the salary support screen, where an empty password is caught on the
 * field with no alert and a wrong one gets the server's alert. The correct password then sends it
 * back to the calling screen with clear-top.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.prilaza.sa.HomeTest.tapDrawer;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    static void logIn(LoginActivity login, String id, String password) {
        ((EditText) login.findViewById(R.id.id)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        tap(login.findViewById(R.id.login));
    }

    @Test
    public void logsInFromTheDrawerAndShowsTheSignedInItems() {
        // Signing in once and logging out leaves a registered account with no session.
        signIn("owner8").logout();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tapDrawer(main.get(), R.string.login);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // The home screen is paused and stopped while login is in front, then restarted and
        // resumed later so the test sees what it shows on return.
        main.pause().stop();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        logIn(login, "owner8", PASSWORD);
        waitFor(login::isFinishing);

        assertEquals(login.getString(R.string.welcome), ShadowToast.getTextOfLatestToast());
        // The owner's national id from the loaded profile is compared as a string with OWNER_ID.
        assertEquals(OWNER_ID, String.valueOf(login.getApp().getProfile().getOwner().getNationalId()));
        main.restart().resume();
        assertEquals(Arrays.asList(login.getString(R.string.home), login.getString(R.string.profile),
                login.getString(R.string.notifications), login.getString(R.string.settings),
                login.getString(R.string.about_hrdf), login.getString(R.string.sign_out)),
                HomeTest.drawerItems(main.get()));
        waitFor(() -> !screen(main.get()).contains(login.getString(R.string.login2)));
    }

    @Test
    public void refusesAnEmptyOrWrongPasswordThenReturnsToTheScreenThatAsked() {
        signIn("owner8").logout();
        EmployeeSalarySupportActivity q7 = Robolectric.setupActivity(EmployeeSalarySupportActivity.class);
        tap(q7.findViewById(R.id.login));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(q7).getNextStartedActivity()).setup().get();

        logIn(login, "owner8", "");
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        // The empty password is refused with an error on the field alone, so no alert is open.
        assertTrue(dialog().isEmpty());

        logIn(login, "owner8", "wrong123");
        waitFor(() -> dialog().contains("Invalid login or password"));
        // A wrong password leaves the screen open for another try.
        assertFalse(login.isFinishing());

        logIn(login, "owner8", PASSWORD);
        waitFor(login::isFinishing);
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(EmployeeSalarySupportActivity.class.getName(), back.getComponent().getClassName());
        // The intent back to the calling screen must carry the FLAG_ACTIVITY_CLEAR_TOP bit.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
