/*
 * Tests building a subsidy request from a chosen activity and branch, employee checks, a salary
 * form and the final send. chooseActivity, checkPerson, fillForm and addEmployee chain in that
 * order. The activity's branches must load before a branch is picked, and the id check ends in the
 * form, an alert or the duplicate message. The form's position, salary, calculation and accepted
 * terms then lead to the completion screen. Employees queue in the app until the request is sent.
 * The tests cover sending two employees, refusals of what the request cannot take, and offline
 * failures that leave no branches or keep the queue.
 */
package org.prilaza.sa;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.ui.activities.NewSubsidyRequestActivity;
import org.prilaza.sa.ui.activities.NewSubsidyRequestEmployeeListActivity;
import org.prilaza.sa.ui.activities.NewSubsidyRequestFormActivity;
import org.prilaza.sa.ui.activities.SubsidyRequestCompletionActivity;
import org.prilaza.sa.ui.activities.SubsidyRequestsActivity;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewSubsidyRequestTest extends Q7Test {

    /** Chooses an activity and waits until the branch spinner shows that activity's branches. */
    static void chooseActivity(NewSubsidyRequestActivity request, int position) {
        final Spinner activities = request.findViewById(R.id.activity_spinner);
        final Spinner branches = request.findViewById(R.id.branch_spinner);
        // More than one entry means the activities have loaded beyond the first position.
        waitFor(() -> activities.getCount() > 1);
        // Robolectric's setSelection(int) tells the listener at once and again at the next layout,
        // refilling the branches; setSelection(int, false) tells it once, as a user's choice does.
        activities.setSelection(position, false);
        // The wait ends only when the branch at position 1 names the selected activity, so a list
        // left from an earlier activity is not taken for the new one.
        waitFor(() -> branches.getCount() > 1 && ((EconomicActivityBranch) branches.getItemAtPosition(1)).getEconomicActivity()
                .equals(((EconomicActivity) activities.getSelectedItem()).getName()));
    }

    /** Picks the activity and branch (first of each) and checks the person; returns the form. */
    static NewSubsidyRequestFormActivity checkPerson(final NewSubsidyRequestActivity request, String nid) {
        chooseActivity(request, 1);
        ((Spinner) request.findViewById(R.id.branch_spinner)).setSelection(1, false);
        // Lets the branch selection's work run before the id is typed and checked.
        idle();
        ((EditText) request.findViewById(R.id.employee_id)).setText(nid);
        request.findViewById(R.id.add_employee).performClick();
        // The check ends in the form, an error alert or the duplicate message. The end of the
        // progress dialog is no sign: a branch fetch still in flight closes it too, as the screen
        // shares one progress dialog among its loads.
        waitFor(() -> shadowOf(request).peekNextStartedActivity() != null || dialog().contains(request.getString(R.string.error))
                || screen(request).contains(request.getString(R.string.employee_is_added_before)));
        // Null means no form started, the alert and duplicate outcomes; otherwise the intent is
        // consumed and the form started from it.
        return shadowOf(request).peekNextStartedActivity() == null ? null
                : start(NewSubsidyRequestFormActivity.class, shadowOf(request).getNextStartedActivity());
    }

    /** Chooses the position, enters the salary, calculates and accepts the terms. */
    static void fillForm(final NewSubsidyRequestFormActivity form, String salary) {
        final AutoCompleteTextView position = form.findViewById(R.id.position);
        // The partial text opens the suggestions popup, and completing with its first entry sets a
        // position from the list, which the form requires before it calculates.
        position.setText("مهندس ");
        waitFor(position::isPopupShowing);
        position.setListSelection(0);
        position.performCompletion();
        type(form, R.id.base_salary, salary);
        form.findViewById(R.id.calculate_subsidy).performClick();
        // Submit shows only after a calculation; clicking it and accepting the dialog finishes the
        // form and starts the completion screen.
        waitFor(() -> form.findViewById(R.id.submit).isShown());
        form.findViewById(R.id.submit).performClick();
        press(DialogAction.POSITIVE);
    }

    /** Checks the person and fills the form; returns the completion screen. */
    static SubsidyRequestCompletionActivity addEmployee(NewSubsidyRequestActivity request, String nid, String salary) {
        NewSubsidyRequestFormActivity form = checkPerson(request, nid);
        fillForm(form, salary);
        // The form must have finished before its started intent is read.
        assertTrue(form.isFinishing());
        return start(SubsidyRequestCompletionActivity.class, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void addsTwoEmployeesOfABranchAndSendsTheRequest() {
        App app = signIn("newrequest");
        acceptAgreement(app);
        NewSubsidyRequestActivity request = Robolectric.setupActivity(NewSubsidyRequestActivity.class);
        NewSubsidyRequestFormActivity form = checkPerson(request, "1023456781");
        assertTrue(screen(form).toString(), screen(form).contains("أحمد محمد العتيبي"));
        fillForm(form, "6000");
        // For a salary of 6000 the expected amounts are 50, 40, 30 and 20 percent of it: 3000.00,
        // 2400.00, 1800.00 and 1200.00.
        assertTrue(screen(form).toString(), screen(form).containsAll(Arrays.asList("3000.00", "2400.00", "1800.00", "1200.00")));
        SubsidyRequestCompletionActivity completion = start(SubsidyRequestCompletionActivity.class, shadowOf(form).getNextStartedActivity());

        completion.findViewById(R.id.add_employee_same_branch).performClick();
        final NewSubsidyRequestActivity again = start(NewSubsidyRequestActivity.class, shadowOf(completion).getNextStartedActivity());
        // The same-branch button reopens the request screen with the branch at position 1 already
        // selected, and the screen shows the activity, one queued employee and the send button.
        waitFor(() -> ((Spinner) again.findViewById(R.id.branch_spinner)).getSelectedItemPosition() == 1);
        assertTrue(screen(again).toString(), screen(again).containsAll(Arrays.asList("التشييد والبناء",
                again.getString(R.string.number_of_employees_in_subsidy, 1), again.getString(R.string.send))));
        completion = addEmployee(again, "1034567899", "7000");

        final SubsidyRequestCompletionActivity done = completion;
        // Done sends the queued request; the list then shows it as approved and the app's queue is
        // empty.
        done.findViewById(R.id.done).performClick();
        waitFor(() -> shadowOf(done).peekNextStartedActivity() != null);
        final SubsidyRequestsActivity list = start(SubsidyRequestsActivity.class, shadowOf(done).getNextStartedActivity());
        waitFor(() -> ((android.widget.ListView) list.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        assertTrue(screen(list).toString(), screen(list).containsAll(Arrays.asList("1", list.getString(R.string.status_approved))));
        assertEquals(0, app.getSubsidyEmployees().size());
    }

    @Test
    public void refusesWhatTheRequestCannotTake() {
        App app = signIn("newrequestno");
        acceptAgreement(app);
        final NewSubsidyRequestActivity request = Robolectric.setupActivity(NewSubsidyRequestActivity.class);
        // A government-sector employee is refused with the server's message, so checkPerson
        // returns null.
        assertEquals(null, checkPerson(request, "1056789017"));
        assertTrue(dialog().toString(), dialog().contains("The person is employed in the government sector"));

        chooseActivity(request, 2);
        request.findViewById(R.id.add_employee).performClick();
        // With the second activity chosen, adding is refused by the activity's support limit
        // alert.
        assertTrue(dialog().contains(request.getString(R.string.error_economic_activity_saudi_support_limit)));

        NewSubsidyRequestFormActivity form = checkPerson(request, "1023456781");
        form.findViewById(R.id.calculate_subsidy).performClick();
        // The empty salary error is set on the text field nested inside the base salary view, and
        // the missing position gives an alert as well.
        assertEquals(form.getString(R.string.error_validate_salary_empty), ((EditText) form.findViewById(R.id.base_salary).findViewById(R.id.edittext)).getError().toString());
        assertTrue(dialog().contains(form.getString(R.string.please_select_position_from_list)));
        fillForm(form, "6000");
        SubsidyRequestCompletionActivity completion = start(SubsidyRequestCompletionActivity.class, shadowOf(form).getNextStartedActivity());

        completion.findViewById(R.id.add_employee_different_branch).performClick();
        final NewSubsidyRequestActivity other = start(NewSubsidyRequestActivity.class, shadowOf(completion).getNextStartedActivity());
        // The employee is queued, so send shows while the activity spinner is still on its hint.
        waitFor(() -> ((Spinner) other.findViewById(R.id.activity_spinner)).getCount() > 1);
        // With one employee queued, the action button sends, and with no activity chosen it asks
        // for one.
        other.findViewById(R.id.action).performClick();
        assertTrue(dialog().toString(), dialog().contains(other.getString(R.string.please_select_activity)));
        press(DialogAction.POSITIVE);
        // The same id again shows the already-added message on the screen instead of opening a
        // form.
        assertEquals(null, checkPerson(other, "1023456781"));
        assertTrue(screen(other).toString(), screen(other).contains(other.getString(R.string.employee_is_added_before)));

        other.findViewById(R.id.button_view).performClick();
        NewSubsidyRequestEmployeeListActivity list = start(NewSubsidyRequestEmployeeListActivity.class, shadowOf(other).getNextStartedActivity());
        // populateItems makes the list create its rows so their texts appear on the screen;
        // deleting the row empties the app's queue.
        shadowOf((android.widget.ListView) list.findViewById(R.id.listview)).populateItems();
        assertTrue(screen(list).toString(), screen(list).containsAll(Arrays.asList("أحمد محمد العتيبي", "1023456781")));
        list.findViewById(R.id.imageview_delete).performClick();
        assertEquals(0, app.getSubsidyEmployees().size());
    }

    @Test
    public void anActivityWhoseBranchesFailToLoadOffersNoBranchOfTheLastOne() {
        signIn("newrequestnet");
        final NewSubsidyRequestActivity request = Robolectric.setupActivity(NewSubsidyRequestActivity.class);
        chooseActivity(request, 1);
        // The server stops after the first activity's branches have loaded, so choosing another
        // activity fails and the branch spinner is left empty rather than keeping the earlier
        // branches.
        server.stop();
        ((Spinner) request.findViewById(R.id.activity_spinner)).setSelection(2, false);
        waitFor(() -> dialog().contains(request.getString(R.string.no_internet)));
        assertEquals(0, ((Spinner) request.findViewById(R.id.branch_spinner)).getCount());
    }

    @Test
    public void aSendThatCannotReachTheServerKeepsTheEmployees() {
        App app = signIn("newrequestnet");
        acceptAgreement(app);
        final SubsidyRequestCompletionActivity completion = addEmployee(Robolectric.setupActivity(NewSubsidyRequestActivity.class), "1023456781", "6000");
        // Sending while the server is down shows an alert offering to edit, and the queued
        // employee is kept.
        server.stop();
        completion.findViewById(R.id.done).performClick();
        waitFor(() -> dialog().contains(completion.getString(R.string.edit)));
        assertEquals(1, app.getSubsidyEmployees().size());
    }
}
