/*
 * Robolectric tests of the order status screen that a refused subsidy request leads to. refused
 * drives a request through NewSubsidyRequestActivity and the completion screen with a salary the
 * server rejects. It then accepts the dialog and returns the controller of the status screen, so a
 * test can feed that screen new intents. One test edits the refused employee to a valid salary and
 * sends; the other covers back with its discard confirmation and deleting the last employee.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.ui.activities.NewSubsidyRequestActivity;
import org.prilaza.sa.ui.activities.NewSubsidyRequestFormActivity;
import org.prilaza.sa.ui.activities.NewSubsidyRequestOrderStatusActivity;
import org.prilaza.sa.ui.activities.SubsidyRequestCompletionActivity;
import org.prilaza.sa.ui.activities.SubsidyRequestsActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderStatusTest extends Q7Test {

    /** Sends a request whose employee the server refuses and opens the order status from the refusal. */
    static ActivityController<NewSubsidyRequestOrderStatusActivity> refused(App app, String nid, String salary) {
        acceptAgreement(app);
        NewSubsidyRequestActivity request = Robolectric.setupActivity(NewSubsidyRequestActivity.class);
        final SubsidyRequestCompletionActivity completion = NewSubsidyRequestTest.addEmployee(request, nid, salary);
        completion.findViewById(R.id.done).performClick();
        // The dialog is ready once it offers the edit button; its text must carry the server's
        // minimum-salary message, which the salaries passed in by the tests (2000 and 2500, both
        // below 3000) bring about.
        waitFor(() -> dialog().contains(completion.getString(R.string.edit)));
        assertTrue(dialog().toString(), dialog().toString().contains("The base salary must be at least 3000"));
        // POSITIVE is the edit choice here, and it must start the order status screen.
        press(DialogAction.POSITIVE);
        Intent next = shadowOf(completion).getNextStartedActivity();
        assertEquals(NewSubsidyRequestOrderStatusActivity.class.getName(), next.getComponent().getClassName());
        // The controller rather than the bare activity is returned, so
        // fixesARefusedEmployeeAndSendsAgain can deliver the form's result through newIntent.
        return Robolectric.buildActivity(NewSubsidyRequestOrderStatusActivity.class, next).setup();
    }

    @Test
    public void fixesARefusedEmployeeAndSendsAgain() {
        App app = signIn("orderstatus");
        ActivityController<NewSubsidyRequestOrderStatusActivity> controller = refused(app, "1023456781", "2000");
        final NewSubsidyRequestOrderStatusActivity status = controller.get();
        assertTrue(screen(status).toString(), screen(status).toString().contains("أحمد محمد العتيبي"));
        assertTrue(screen(status).toString(), screen(status).toString().contains("The base salary must be at least 3000"));
        // Send stays hidden while an employee is still refused.
        assertFalse(status.findViewById(R.id.button_send).isShown());

        status.findViewById(R.id.button_edit).performClick();
        // The edit click starts the form later, so the test peeks without consuming until the
        // intent appears, then takes it.
        waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        NewSubsidyRequestFormActivity form = start(NewSubsidyRequestFormActivity.class, shadowOf(status).getNextStartedActivity());
        // The form opens filled from the refused entry, with salary 2000 and the employee's
        // position.
        assertTrue(screen(form).toString(), screen(form).containsAll(java.util.Arrays.asList("2000", "مهندس مدني")));
        // 6000 is above the 3000 minimum, so the recalculation succeeds and submit becomes
        // visible.
        type(form, R.id.base_salary, "6000");
        form.findViewById(R.id.calculate_subsidy).performClick();
        waitFor(() -> form.findViewById(R.id.submit).isShown());
        form.findViewById(R.id.submit).performClick();
        press(DialogAction.POSITIVE);
        // The form's started intent is delivered to the existing status screen through newIntent,
        // so the same instance must drop the error and show send.
        controller.newIntent(shadowOf(form).getNextStartedActivity());
        assertFalse(screen(status).toString().contains("The base salary must be at least 3000"));
        assertTrue(status.findViewById(R.id.button_send).isShown());

        status.findViewById(R.id.button_send).performClick();
        waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        // Sending leads to the requests list.
        assertEquals(SubsidyRequestsActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeDiscardingAndDeletingTheLastEmployeeLeaves() {
        App app = signIn("orderstatusback");
        final NewSubsidyRequestOrderStatusActivity status = refused(app, "1034567899", "2500").get();
        status.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        status.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back does not close the screen; it first asks whether to discard.
        assertFalse(status.isFinishing());
        assertTrue(dialog().contains(status.getString(R.string.confirm_delete_subsidy_requests_information)));
        // NEGATIVE keeps the screen open and starts nothing.
        press(DialogAction.NEGATIVE);
        assertFalse(status.isFinishing());
        assertEquals(null, shadowOf(status).getNextStartedActivity());

        // Delete asks for confirmation; with the only employee removed, the screen moves on to
        // SubsidyRequestsActivity.
        status.findViewById(R.id.button_delete).performClick();
        assertTrue(dialog().contains(status.getString(R.string.confirm_delete_employee)));
        press(DialogAction.POSITIVE);
        assertEquals(SubsidyRequestsActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }
}
