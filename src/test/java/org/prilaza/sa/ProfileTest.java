/*
 * Drives the profile screen under Robolectric against the test server. A signed-in user reaches it
 * through the main screen's drawer, and one action button switches it from read mode to edit mode
 * and then sends the edits. The tests check what the screen shows and also what the server returns
 * afterwards. Further cases cover an invalid field that keeps edit mode open, a zero token
 * lifetime that forces a sign-out, and a screen that is recreated or destroyed while its load is
 * still running.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.profile.Address;
import org.prilaza.sa.data.models.profile.Profile;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.ProfileActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, opened from the drawer, read and edited. */
public class ProfileTest extends AppTest {

    /** Signs in, opens the profile from the drawer and waits for it to show, in read mode. */
    private ProfileActivity openProfile() {
        signIn("profileuser");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The drawer tap only records the activity it would start; the recorded Intent is read
        // back next and used to build ProfileActivity.
        HomeTest.tapDrawer(main, R.string.profile);
        Intent next = shadowOf(main).getNextStartedActivity();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        // The establishment name comes from the loaded profile, so seeing it means the reply has
        // arrived and been bound to the views.
        waitFor(() -> screen(activity).contains("Test establishment"));
        return activity;
    }

    /**
     * The button's label is how the tests tell the mode: R.string.edit in read mode, R.string.send
     * in edit mode.
     */
    private static String action(ProfileActivity activity) {
        return ((TextView) activity.findViewById(R.id.action)).getText().toString();
    }

    private static void type(ProfileActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editsAddressAndGeneralManager() {
        ProfileActivity activity = openProfile();
        assertTrue(screen(activity).contains(OWNER_ID));
        assertEquals(activity.getString(R.string.edit), action(activity));

        // The first click only switches to edit mode; the second click, after the fields are
        // filled, sends them.
        activity.findViewById(R.id.action).performClick();
        assertEquals(activity.getString(R.string.send), action(activity));
        type(activity, R.id.address_district, "العليا");
        type(activity, R.id.address_pobox, "5544");
        type(activity, R.id.address_postal_code, "12345");
        type(activity, R.id.address_phone, "1234567");
        type(activity, R.id.address_fax, "1234568");
        type(activity, R.id.address_email, "office@example.com");
        type(activity, R.id.gm_info_first_name, "سعد");
        type(activity, R.id.gm_info_family_name, "الحربي");
        type(activity, R.id.gm_info_mobile, "0557654321");
        type(activity, R.id.gm_info_email, "gm@example.com");
        activity.findViewById(R.id.action).performClick();

        // The toast comes only once the server has replied, so the test waits for it instead of
        // checking at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.profiile_update_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.edit), action(activity));
        // Back in read mode, the new district and the GM email must both be among the screen's
        // texts.
        List<String> screen = screen(activity);
        assertTrue(screen.toString(), screen.contains("العليا") && screen.contains("gm@example.com"));
        // The P.O. box is stored as the postal box and the postal code as the zip code.
        Result<ApiResponse<Profile>> stored = new Result<>();
        ((App) activity.getApplication()).getWebApi().getProfile(stored);
        // Reading the profile back through the app's own web API checks what the server stored,
        // not only what the screen shows.
        waitFor(stored::done);
        Address address = stored.value.getData().getEstablishment().getAddress();
        assertEquals("5544", address.getPostalBox());
        assertEquals("12345", address.getZipCode());
    }

    @Test
    public void sendKeepsEditModeWhileAFieldIsInvalid() {
        ProfileActivity activity = openProfile();
        activity.findViewById(R.id.action).performClick();
        // The district is not typed here, yet it also gets an error below, so one send marks every
        // failing field rather than stopping at the first.
        type(activity, R.id.gm_info_email, "not an email");
        activity.findViewById(R.id.action).performClick();
        // A single wait with an always-true condition gives any toast a send could cause a chance
        // to appear before the checks.
        waitFor(() -> true);

        assertNotNull(((EditText) activity.findViewById(R.id.gm_info_email)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.address_district)).getError());
        assertEquals(activity.getString(R.string.send), action(activity));
        // No toast at all shows that nothing was sent while the form stayed invalid.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredTokenSignsOut() {
        signIn("expireduser");
        // With a zero lifetime the sign-in token is already expired when the profile loads, and
        // the test expects the force-sign-out dialog.
        server.setTokenLifetimeMillis(0);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        waitFor(() -> dialog().contains(activity.getString(R.string.force_sign_out)));
        // Confirming the dialog must start MainActivity and leave the app signed out.
        press(DialogAction.POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((App) activity.getApplication()).isLoggedIn());
    }

    /**
     * Runs the steps while the stand-in server holds its replies back (each request takes its
     * lock), then runs the main looper for a second, in which the replies arrive.
     */
    static void whileServerWaits(StubServer server, Runnable steps) throws Exception {
        // Activities set up inside the block send their requests but get no replies until the lock
        // is released.
        synchronized (lock(server)) {
            steps.run();
        }
        // The condition turns true only after 1000 ms of wall time, which gives the held replies
        // that long to arrive and be handled.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void editWorksAfterTheScreenIsRecreatedAndLeavingDuringALoadIsQuiet() throws Exception {
        signIn("profileuser");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        waitFor(() -> screen(controller.get()).contains("Test establishment"));
        // recreate() destroys and rebuilds the activity; the new instance must load again and
        // still enter edit mode.
        ProfileActivity activity = controller.recreate().get();
        waitFor(() -> screen(activity).contains("Test establishment"));
        activity.findViewById(R.id.action).performClick();
        assertEquals(activity.getString(R.string.send), action(activity));

        // A second screen is paused, stopped and destroyed while its load is held, so its reply
        // comes after destruction; with no assertion after this, the test passes as long as that
        // late reply throws nothing.
        whileServerWaits(server, () -> Robolectric.buildActivity(ProfileActivity.class).setup().pause().stop().destroy());
    }
}
