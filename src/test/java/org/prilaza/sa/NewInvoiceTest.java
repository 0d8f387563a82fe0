/*
 * Tests the new Q7 invoice screen through its spinners and submit. spinner waits until a spinner's
 * adapter holds a given number of entries. submit picks the branch at position 1, waits for one
 * subsidy request, taps submit and waits for a dialog other than the progress one. The tests
 * invoice a month whose attendance is entered through to the completion screen. They also check
 * that the form needs a month, that the server refuses a month without attendance or one already
 * invoiced, and that a change of branch or activity leaves no request of the earlier branch.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.ui.activities.AttendanceListActivity;
import org.prilaza.sa.ui.activities.NewInvoiceActivity;
import org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity;
import org.prilaza.sa.ui.activities.RegistrationCompletedActivity;
import org.prilaza.sa.ui.fragments.Q7InvoicesListFragment;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.prilaza.sa.PreparationAndInvoicesTest.page;
import static org.prilaza.sa.PreparationAndInvoicesTest.pickThisMonth;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Q7 invoice for a request's month, checked by the server, confirmed and posted.
 */
public class NewInvoiceTest extends AppTest {

    static Spinner spinner(NewInvoiceActivity activity, int id, int count) {
        Spinner spinner = activity.findViewById(id);
        // The adapter may be set after the screen starts, so it is checked for null before its
        // count; counts include position 0, which is not a choice, as picking the first branch
        // uses position 1.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
        return spinner;
    }

    /** Picks the first branch, then sends the form and waits for the server's answer. */
    static void submit(NewInvoiceActivity activity) {
        spinner(activity, R.id.branches_spinner, 3).setSelection(1, false);
        spinner(activity, R.id.subsidies_spinner, 1);
        tap(activity.findViewById(R.id.submit));
        // Waits for a dialog that is not the please-wait progress, which is the server's answer or
        // a form alert.
        waitFor(() -> !dialog().isEmpty() && !dialog().contains(activity.getString(R.string.please_wait)));
    }

    @Test
    public void thePreparedMonthIsInvoicedFromTheAttendanceList() {
        App app = signIn("owner24");
        // Entering attendance for an approved request prepares its month; the attendance list's
        // submit then starts the invoice screen.
        PreparationAndInvoicesTest.enterAttendance(app, PreparationAndInvoicesTest.approvedRequest(app));
        AttendanceListActivity list = AttendanceTest.attendanceList().get();
        tap(list.findViewById(R.id.submit));
        NewInvoiceActivity activity = Robolectric.buildActivity(NewInvoiceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        submit(activity);
        // The confirmation alert comes first; accepting it posts the invoice, finishes the screen
        // and starts the completion screen.
        assertTrue(dialog().contains(activity.getString(R.string.accept_message)));
        press(DialogAction.POSITIVE);
        waitFor(activity::isFinishing);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistrationCompletedActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void theFormNeedsAMonthAndTheServerRefusesAnUnpreparedOrRepeatedMonth() {
        App app = signIn("owner24b");
        SubsidyRequest request = PreparationAndInvoicesTest.approvedRequest(app);
        PreparationAndInvoicesActivity hub = Robolectric.setupActivity(PreparationAndInvoicesActivity.class);
        // The hub's Q7 config must be loaded before its invoices page is used.
        waitFor(() -> hub.getQ7Config() != null);
        tap(page(hub, Q7InvoicesListFragment.class).getView().findViewById(R.id.add_new_invoice));
        NewInvoiceActivity activity = Robolectric.buildActivity(NewInvoiceActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Spinner activities = spinner(activity, R.id.activities_spinner, 3);
        // Once the activities have loaded, the progress dialog is gone and the activity label
        // shows.
        assertFalse(dialog().contains(activity.getString(R.string.please_wait)));
        assertTrue(screen(activity).contains(activity.getString(R.string.activity)));
        activities.setSelection(1, false);

        submit(activity);
        // Submitting without a month gives the pick-date alert.
        assertTrue(dialog().contains(activity.getString(R.string.message_pick_date)));
        pickThisMonth(activity.findViewById(R.id.claim_date));
        submit(activity);
        // The server's message is read as the second text of the dialog and matched by its start.
        assertTrue(dialog().toString(), dialog().get(1).startsWith("Enter the attendance of every employee first"));

        // With attendance entered, the same form passes; accepting posts the invoice.
        PreparationAndInvoicesTest.enterAttendance(app, request);
        submit(activity);
        press(DialogAction.POSITIVE);
        waitFor(activity::isFinishing);
        // A fresh screen from the same intent picks the same activity and month, so the server
        // refuses a second invoice for it.
        activity = Robolectric.buildActivity(NewInvoiceActivity.class, activity.getIntent()).setup().get();
        spinner(activity, R.id.activities_spinner, 3).setSelection(1, false);
        spinner(activity, R.id.branches_spinner, 3);
        pickThisMonth(activity.findViewById(R.id.claim_date));
        submit(activity);
        assertTrue(dialog().toString(), dialog().get(1).startsWith("An invoice already exists"));
    }

    @Test
    public void anotherBranchOrActivityLeavesNoRequestOfTheBranchBefore() {
        PreparationAndInvoicesTest.approvedRequest(signIn("owner24c"));
        NewInvoiceActivity activity = Robolectric.setupActivity(NewInvoiceActivity.class);
        Spinner activities = spinner(activity, R.id.activities_spinner, 3);
        activities.setSelection(1, false);
        // Here submit serves to select the first branch and wait until it offers its one request.
        submit(activity);
        Spinner branches = spinner(activity, R.id.branches_spinner, 3);
        // The second branch has no request, so the subsidies list empties; going back to the first
        // branch offers its one request again.
        branches.setSelection(2, false);
        spinner(activity, R.id.subsidies_spinner, 0);
        branches.setSelection(1, false);
        spinner(activity, R.id.subsidies_spinner, 1);
        activities.setSelection(2, false);
        // The second activity offers a single branch, and the subsidies list is emptied, so
        // submitting with a month gives the no-requests alert.
        spinner(activity, R.id.branches_spinner, 2);
        spinner(activity, R.id.subsidies_spinner, 0);
        pickThisMonth(activity.findViewById(R.id.claim_date));
        tap(activity.findViewById(R.id.submit));
        assertTrue(dialog().toString(), dialog().contains(activity.getString(R.string.no_requests)));
    }
}
