/*
 * Tests the eligibility check dialog on the payroll rebate screen. check clicks the button, waits
 * for the dialog fragment under its class-name tag, types an owner id and presses positive. reason
 * reads the expected message from the eligibility_arabic array by index: index 0 for the eligible
 * owner and index 2 for the refused id. The same positive button is pressed twice in each test,
 * first to check and then to act on the answer.
 */
package org.prilaza.sa;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import org.junit.Test;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.PayrollRebateActivity;
import org.prilaza.sa.ui.fragments.CheckEligibilityDialogFragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckEligibilityTest extends AppTest {

    /** Opens the dialog from the payroll rebate screen and checks the owner id typed in it. */
    private static Dialog check(PayrollRebateActivity activity, String ownerId) {
        // The fragment is added after the click, so its dialog can be read only once the tag is
        // found.
        activity.findViewById(R.id.check_eligibility).performClick();
        String tag = CheckEligibilityDialogFragment.class.getSimpleName();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(R.id.company_id)).setText(ownerId);
        dialog.findViewById(R.id.positive).performClick();
        return dialog;
    }

    /**
     * Reads from the application's resources so the expected text is the same string the app
     * shows.
     */
    private static String reason(int index) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.eligibility_arabic)[index];
    }

    @Test
    public void eligibleGuestIsSentToLoginAndThenBackToThePayrollRebate() {
        PayrollRebateActivity activity = Robolectric.setupActivity(PayrollRebateActivity.class);
        Dialog dialog = check(activity, OWNER_ID);
        waitFor(() -> texts(dialog.getWindow().getDecorView()).contains(reason(0)));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.login)));

        // For a guest the second press finishes this screen and starts login, carrying an intent
        // back to the payroll rebate screen under after_login_intent.
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PayrollRebateActivity.class.getName(),
                ((Intent) login.getParcelableExtra("after_login_intent")).getComponent().getClassName());
    }

    @Test
    public void aBadIdIsNotSentAndARefusalShowsItsReason() {
        PayrollRebateActivity activity = Robolectric.setupActivity(PayrollRebateActivity.class);
        // This id fails the form's own check, so only a field error is set.
        Dialog dialog = check(activity, "1000000009");
        assertEquals(activity.getString(R.string.company_id_error_message),
                ((EditText) dialog.findViewById(R.id.company_id)).getError().toString());
        // Nothing is sent: no progress dialog came up over the form.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        ((EditText) dialog.findViewById(R.id.company_id)).setText("7001002000");
        dialog.findViewById(R.id.positive).performClick();
        waitFor(() -> texts(dialog.getWindow().getDecorView()).contains(reason(2)));
        // For a refusal the second press only closes the dialog, and the screen stays open.
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
