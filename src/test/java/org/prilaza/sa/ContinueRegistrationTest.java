/*
 * Uses RegisterTest's helpers to fill stage 1 of registration, move on to stage 2, go back, and
 * press next again to reach the continue-or-later prompt. Choosing to stop there asks for
 * confirmation. Confirming finishes registration and starts the completed screen with the
 * partial-registration message.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.RegisterActivity;
import org.prilaza.sa.ui.activities.RegistrationCompletedActivity;
import org.prilaza.sa.ui.fragments.RegisterStage1Fragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The continue-or-later prompt that stage 1's "next" shows once its checks pass. */
public class ContinueRegistrationTest extends AppTest {

    @Test
    public void continueGoesToStage2AndLaterRegistersPartially() {
        RegisterActivity activity = RegisterTest.open(Robolectric.setupActivity(LoginActivity.class));
        RegisterTest.fillStage1(activity, "lateowner1");
        RegisterTest.continueToStage2(activity);
        assertEquals(activity.getString(R.string.register_page2), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Back from stage 2 must return to stage 1; the wait is for RegisterTest.current to report
        // 4 before next is tapped again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> RegisterTest.current(activity) == 4);

        RegisterTest.tap(RegisterTest.page(activity, RegisterStage1Fragment.class), R.id.next);
        waitFor(() -> dialog().contains(activity.getString(R.string.continue_registration)));
        // terminate is the prompt's choice to finish later rather than continue.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.terminate));
        waitFor(() -> dialog().contains(activity.getString(R.string.partial_register_confirm_message)));
        press(DialogAction.POSITIVE);
        waitFor(activity::isFinishing);
        Intent completed = shadowOf(activity).getNextStartedActivity();
        List<String> screen = screen(Robolectric.buildActivity(RegistrationCompletedActivity.class, completed).setup().get());
        assertTrue(screen.toString(), screen.contains(activity.getString(R.string.succeessful_registration_partial)));
    }
}
