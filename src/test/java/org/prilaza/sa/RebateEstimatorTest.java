/*
 * Drives the rebate estimator: four amount fields filled in AMOUNTS order, a colour band chosen in
 * a spinner, then send. One case checks the figure in the estimate dialog fragment and that its OK
 * closes the activity. The other checks that empty amounts get field errors and no dialog, and
 * that a value the server rejects as a non-number comes back in a dialog.
 */
package org.prilaza.sa;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.prilaza.sa.ui.activities.RebateEstimatorActivity;
import org.prilaza.sa.ui.fragments.EstimatedRebateFragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RebateEstimatorTest extends AppTest {

    /**
     * The order matters because send fills these ids by position: the first half's salaries and
     * HRDF support, then the same two for the last half.
     */
    private static final int[] AMOUNTS = {R.id.salaries_first_half_of_year, R.id.hrdf_support_first_half_of_year,
            R.id.salaries_last_half_of_year, R.id.hrdf_support_last_half_of_year};

    private static void send(RebateEstimatorActivity activity, String... amounts) {
        // Fewer amounts than ids leave the remaining fields untouched; more than four would run
        // past AMOUNTS and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < amounts.length; i++) {
            ((EditText) activity.findViewById(AMOUNTS[i])).setText(amounts[i]);
        }
        activity.findViewById(R.id.send).performClick();
    }

    @Test
    public void estimatesTheRebateOfTheSalaryGrowthInTheChosenBand() {
        final RebateEstimatorActivity activity = Robolectric.setupActivity(RebateEstimatorActivity.class);
        // High green: (117000 - 1000) - (66000 - 0) = 50000 of growth, at 0.4.
        ((Spinner) activity.findViewById(R.id.color_band)).setSelection(1, false);
        send(activity, "66000", "0", "117000", "1000");
        String tag = EstimatedRebateFragment.class.getSimpleName();
        // The estimate shows as a DialogFragment tagged with its class's simple name, and the test
        // waits until that tag can be found.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment estimate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The first text in the dialog is the rebate to two decimals: 50000 × 0.4 gives 20000.00.
        assertEquals("20000.00", texts(estimate.getDialog().getWindow().getDecorView()).get(0));

        estimate.getDialog().findViewById(R.id.ok).performClick();
        // OK closes the estimator itself, not only the dialog.
        assertTrue(activity.isFinishing());
        // Drains what finishing posted to the looper so it runs inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyAmountsAreNotSentAndTheServerRefusesANonNumber() {
        final RebateEstimatorActivity activity = Robolectric.setupActivity(RebateEstimatorActivity.class);
        send(activity, "66000", "", "117000", "");
        // 66000 gets no error, while the empty second and fourth amounts do; the third is not
        // checked.
        assertNull(((EditText) activity.findViewById(AMOUNTS[0])).getError());
        assertNotNull(((EditText) activity.findViewById(AMOUNTS[1])).getError());
        assertNotNull(((EditText) activity.findViewById(AMOUNTS[3])).getError());
        // No dialog, not even the please-wait one, means nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idle();
        // "." gets past the local check, so the request goes out and the server's refusal has to
        // come back in a dialog.
        send(activity, ".", "0", "117000", "0");
        // The please-wait dialog shows while the request runs, so the wait is for a dialog that is
        // not that one.
        waitFor(() -> dialog().size() > 0 && !dialog().contains(activity.getString(R.string.please_wait)));
        assertTrue(dialog().toString(), dialog().toString().contains("Enter a number"));
    }
}
