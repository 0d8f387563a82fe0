/*
 * Drives the attendance screens of an approved subsidy request through Robolectric. attendanceList
 * opens the list from a request picked on the preparation screen, openRow builds the form from the
 * intent that the first row's click records, and fill types the values, taps send and waits for
 * the answer dialog. Each test must first create an approved request for a signed-in owner,
 * because attendanceList waits for exactly one employee row. The tests cover the subsidy message
 * and the reloaded list after a save, refusals of unready input, and a reused row view.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.data.models.q7.Attendance;
import org.prilaza.sa.ui.activities.AttendanceFormActivity;
import org.prilaza.sa.ui.activities.AttendanceListActivity;
import org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity;
import org.prilaza.sa.ui.adapters.AttendanceAdapter;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request's attendance of the month, the form of one employee, and the list reloaded.
 */
public class AttendanceTest extends AppTest {

    /** The attendance list as the preparation tab opens it for this month. */
    static ActivityController<AttendanceListActivity> attendanceList() {
        // The intent comes from the preparation screen's own request-opening path, so the list
        // gets the same extras a user's tap would give it.
        Intent intent = PreparationAndInvoicesTest.openRequest(Robolectric.setupActivity(PreparationAndInvoicesActivity.class));
        ActivityController<AttendanceListActivity> list = Robolectric.buildActivity(AttendanceListActivity.class, intent).setup();
        ListView rows = list.get().findViewById(R.id.employees_list);
        // Returning earlier would let callers click position 0 on an empty list; one row matches
        // the single employee of the approved request.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        return list;
    }

    static AttendanceFormActivity openRow(AttendanceListActivity list) {
        shadowOf((ListView) list.findViewById(R.id.employees_list)).performItemClick(0);
        // Under Robolectric the click only records the intent it starts, so the form is built from
        // that intent by hand.
        Intent intent = shadowOf(list).getNextStartedActivity();
        AttendanceFormActivity form = Robolectric.buildActivity(AttendanceFormActivity.class, intent).setup().get();
        // The deduction-reason spinner gets its adapter after setup, so a selection made before
        // this wait would have nothing to select.
        waitFor(() -> ((Spinner) form.findViewById(R.id.deduction_reason)).getAdapter() != null);
        return form;
    }

    /**
     * Sets the four fields and taps send, then returns once a dialog shows something other than
     * the please-wait text, so callers read the final success or error message; reason is a
     * spinner position, set without animation.
     */
    static void fill(AttendanceFormActivity form, String absence, String deductions, int reason, String bonus) {
        ((TextView) form.findViewById(R.id.absence_days)).setText(absence);
        ((TextView) form.findViewById(R.id.deductions)).setText(deductions);
        ((Spinner) form.findViewById(R.id.deduction_reason)).setSelection(reason, false);
        ((TextView) form.findViewById(R.id.bonus)).setText(bonus);
        tap(form.findViewById(R.id.send));
        waitFor(() -> !dialog().isEmpty() && !dialog().contains(form.getString(R.string.please_wait)));
    }

    @Test
    public void savedAttendanceShowsTheSubsidyReloadsTheListAndIsRestored() {
        // Each test signs in under its own login, so requests and saved attendance from other
        // tests do not mix.
        PreparationAndInvoicesTest.approvedRequest(signIn("owner23"));
        ActivityController<AttendanceListActivity> controller = attendanceList();
        AttendanceListActivity list = controller.get();
        assertTrue(screen(list).toString(), screen(list).contains("أحمد محمد العتيبي"));
        // The terms dialog comes up as the list opens and has to be accepted before the rows are
        // used.
        assertTrue(dialog().contains(list.getString(R.string.accept_terms_and_conditions_for_attendance)));
        press(DialogAction.POSITIVE);

        AttendanceFormActivity form = openRow(list);
        // Two absence days, a deduction of 100 with the reason at spinner position 2, and a bonus
        // of 50.
        fill(form, "2", "100", 2, "50");
        // The second dialog text carries the subsidy after attendance, which the test expects to
        // be 2800 riyals for these inputs.
        assertEquals(list.getString(R.string.subsidy_after_attendance_submitted, "2800 " + list.getString(R.string.saudi_riyals)), dialog().get(1));
        assertTrue(screen(form).contains("28"));

        // Pausing and resuming the list is expected to reload it, and the new total shown must
        // reflect the saved attendance.
        controller.pause().resume();
        waitFor(() -> screen(list).contains("23283 " + list.getString(R.string.saudi_riyals)));
        // Reopening the row checks that the saved deduction and its reason position come back into
        // the form.
        form = openRow(list);
        assertEquals("100", ((TextView) form.findViewById(R.id.deductions)).getText().toString());
        assertEquals(2, ((Spinner) form.findViewById(R.id.deduction_reason)).getSelectedItemPosition());
    }

    @Test
    public void theFormAndTheListRefuseWhatIsNotReady() {
        PreparationAndInvoicesTest.approvedRequest(signIn("owner23b"));
        AttendanceListActivity list = attendanceList().get();
        press(DialogAction.POSITIVE);
        // Sending before the invoices are prepared is refused with a dialog.
        tap(list.findViewById(R.id.submit));
        assertTrue(dialog().contains(list.getString(R.string.prepare_invoices_before_sending)));

        AttendanceFormActivity form = openRow(list);
        // Thirty-one absence days must be refused with the absence days error.
        fill(form, "31", "0", 0, "0");
        assertTrue(dialog().contains(list.getString(R.string.absence_days_error)));
        // A deduction of 100 with reason position 0, meaning no selection, must be refused.
        fill(form, "1", "100", 0, "0");
        assertTrue(dialog().contains(list.getString(R.string.error_validate_deduction_reason_no_selection)));

        // A fresh list shows the terms again, and declining them closes the screen.
        list = attendanceList().get();
        press(DialogAction.NEGATIVE);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRowReusedForAnEligibleEmployeeShowsTheAmount() {
        PreparationAndInvoicesTest.approvedRequest(signIn("owner23c"));
        AttendanceListActivity list = attendanceList().get();
        ListView rows = list.findViewById(R.id.employees_list);
        // An attendance with an ineligibility reason id set is expected to hide the amount.
        Attendance ineligible = new Attendance();
        ineligible.setGosi_ineligible_reason_id(1);
        AttendanceAdapter adapter = new AttendanceAdapter(list, Arrays.asList(ineligible, (Attendance) rows.getAdapter().getItem(0)));
        // Binding the ineligible item first and then reusing the same view for the eligible one
        // checks that the adapter sets the amount back to visible rather than keeping GONE from
        // the earlier binding.
        View row = adapter.getView(0, null, rows);
        assertEquals(View.GONE, row.findViewById(R.id.amount).getVisibility());
        adapter.getView(1, row, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.amount).getVisibility());
    }
}
