/*
 * Drives the end-of-service flow in Robolectric: an id is checked in a dialog opened from the
 * employee salary support screen, the started intent opens the end-services screen, and a
 * termination date and a confirmation are submitted there. One test ends a supported employee's
 * service through to the success alert. Another shows a malformed id kept in the dialog with a
 * field error, and an id without a contract refused with the server's message. The third shows
 * that reasons which failed to load while offline stop the submit with a general error. Each test
 * signs in under its own login name.
 */
package org.prilaza.sa;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.Contract;
import org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity;
import org.prilaza.sa.ui.activities.EndServicesActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EndServicesTest extends Q7Test {

    /** Opens the check dialog from the menu and checks the id; returns the dialog. */
    static DialogFragment check(EmployeeSalarySupportActivity ess, String id) {
        // The click adds the check dialog fragment; idle() lets that transaction run before get(0)
        // reads it, and get(0) expects it to be the only fragment in the manager.
        ess.findViewById(R.id.employee_terminate).performClick();
        idle();
        DialogFragment check = (DialogFragment) ess.getSupportFragmentManager().getFragments().get(0);
        ((EditText) check.getDialog().findViewById(R.id.employee_id)).setText(id);
        // The click is not awaited here, because the outcome differs by id (a field error, an
        // alert or a started activity), so each caller waits for the one it expects.
        check.getDialog().findViewById(R.id.check).performClick();
        return check;
    }

    @Test
    public void endsTheServiceOfASupportedEmployee() {
        final App app = signIn("endservices");
        requestSubsidy(app, "1023456781");
        final EmployeeSalarySupportActivity ess = Robolectric.setupActivity(EmployeeSalarySupportActivity.class);
        // The menu is used only once the app reports the agreement accepted.
        waitFor(app::isAgreementAccepted);

        check(ess, "1023456781");
        // The check answers asynchronously, so the started intent is peeked, which leaves it in
        // place, until it appears; the next line then consumes it.
        waitFor(() -> shadowOf(ess).peekNextStartedActivity() != null);
        final EndServicesActivity end = start(EndServicesActivity.class, shadowOf(ess).getNextStartedActivity());
        // Three spinner entries mark the termination reasons as loaded before the employee's name
        // and position are read from the screen.
        waitFor(() -> ((Spinner) end.findViewById(R.id.reasonsSpinner)).getCount() == 3);
        assertTrue(screen(end).toString(), screen(end).contains("أحمد محمد العتيبي"));
        assertTrue(screen(end).toString(), screen(end).contains("مهندس مدني"));

        // A first submit with no date must raise the no-date alert; the picker's positive button
        // then accepts the date it opens with.
        end.findViewById(R.id.submit).performClick();
        assertTrue(dialog().contains(end.getString(R.string.no_date_selected)));
        end.findViewById(R.id.terminationDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        end.findViewById(R.id.submit).performClick();
        idle();
        // Submit with a date opens the confirmation dialog, whose terminate button sends the
        // request; accepting the success alert finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.terminate).performClick();
        waitFor(() -> dialog().contains(end.getString(R.string.terminate_success)));
        press(DialogAction.POSITIVE);
        assertTrue(end.isFinishing());
    }

    @Test
    public void aWrongIdStaysInTheDialogAndAnIdWithoutContractIsRefused() {
        final App app = signIn("endservicesno");
        acceptAgreement(app);
        final EmployeeSalarySupportActivity ess = Robolectric.setupActivity(EmployeeSalarySupportActivity.class);
        waitFor(app::isAgreementAccepted);

        // "12345" fails the id check inside the dialog, so the dialog stays visible and the error
        // is set on the id field itself.
        DialogFragment check = check(ess, "12345");
        assertTrue(check.isVisible());
        assertEquals(ess.getString(R.string.error_message_invalid_id), ((EditText) check.getDialog().findViewById(R.id.employee_id)).getError().toString());

        ((EditText) check.getDialog().findViewById(R.id.employee_id)).setText("1034567899");
        // The corrected id is well formed but has no contract, so the server's message is shown
        // and no activity is started.
        idle();
        check.getDialog().findViewById(R.id.check).performClick();
        waitFor(() -> dialog().toString().contains("No contract was found for national id 1034567899"));
        assertNull(shadowOf(ess).getNextStartedActivity());
    }

    @Test
    public void reasonsThatFailedToLoadStopTheTerminationBeforeItsConfirmation() {
        final App app = signIn("endservicesnet");
        requestSubsidy(app, "1023456781");
        Result<ApiResponse<Contract>> contract = new Result<>();
        // The contract is fetched through the web API while the server is up, so the screen gets a
        // real contract extra; stopping the server afterwards makes only the screen's own reason
        // load fail.
        app.getWebApi().getEmployeeContract(1023456781, contract);
        waitFor(contract::done);
        server.stop();
        final EndServicesActivity end = Robolectric.buildActivity(EndServicesActivity.class,
                new Intent(app, EndServicesActivity.class).putExtra("contract", contract.value.getData()).putExtra("employee_id", 1023456781)).setup().get();
        // The failed reason load shows the no-internet alert at start; after dismissing it and
        // picking a date, submit shows the general error instead of the confirmation dialog.
        waitFor(() -> dialog().contains(end.getString(R.string.no_internet)));
        press(DialogAction.POSITIVE);
        end.findViewById(R.id.terminationDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        end.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(dialog().toString(), dialog().contains(end.getString(R.string.general_error)));
    }
}
