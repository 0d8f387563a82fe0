/*
 * Drives the callback-request screen under Robolectric: each test fills the name and mobile
 * fields, taps request and watches which of the request and cancel buttons is shown, reading
 * countingDown as the sign that a countdown is running. The tests cover reaching the screen from
 * the help screen through the countdown to the status dialog, cancelling and reopening, destroying
 * the activity mid-countdown, and checks made both by the form and by the test server. Two tests
 * first set how long the server takes to handle a callback.
 */
package org.prilaza.sa;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.prilaza.sa.ui.activities.RequestCallbackActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestCallbackTest extends AppTest {

    /**
     * Creates, starts and resumes a new instance with no intent, so each call gives a separate
     * screen.
     */
    private static RequestCallbackActivity open() {
        return Robolectric.setupActivity(RequestCallbackActivity.class);
    }

    /** Types the form and taps "request"; the buttons take a click again once the looper has run. */
    private static void request(RequestCallbackActivity activity, String name, String mobile) {
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        activity.findViewById(R.id.request).performClick();
        waitFor(() -> true);
    }

    /**
     * The cancel button shown and the request button hidden together mark a running countdown;
     * isShown also needs every parent to be visible.
     */
    private static boolean countingDown(RequestCallbackActivity activity) {
        return activity.findViewById(R.id.cancel).isShown() && !activity.findViewById(R.id.request).isShown();
    }

    @Test
    public void requestCountsDownThenShowsTheCallStatus() {
        // The server takes three seconds, and the remaining-time check below accepts 00:01 through
        // 00:03 to allow for time already spent.
        server.setCallbackHandlingMillis(3000);
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.request_call_back).performClick();
        // Built from the intent the help screen started, so the screen gets the same extras as
        // when a user arrives from help.
        RequestCallbackActivity activity = Robolectric.buildActivity(RequestCallbackActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();

        request(activity, "Sara Ali", "0500000001");
        waitFor(() -> countingDown(activity));
        assertTrue(((TextView) activity.findViewById(R.id.remainingTime)).getText().toString().matches("00:0[1-3]"));

        // The countdown ends before the call is placed; the status is polled until it is known.
        waitFor(() -> {
            // Each poll moves the main looper's clock on by one second, which runs the due
            // countdown ticks and status polls without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Done once the dialog shows the fourth entry of callback_statuses_messages.
            return dialog().contains(activity.getResources().getStringArray(R.array.callback_statuses_messages)[3]);
        });
        // Closing the status dialog with its positive button must bring back the request button.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_buttonDefaultPositive).performClick();
        assertTrue(activity.findViewById(R.id.request).isShown());
    }

    @Test
    public void aCancelledRequestIsNotResumed() {
        RequestCallbackActivity activity = open();
        request(activity, "Sara Ali", "0551234567");
        waitFor(() -> countingDown(activity));
        activity.findViewById(R.id.cancel).performClick();
        waitFor(() -> activity.findViewById(R.id.request).isShown());

        // A new instance shares the app's state, so it must show the form and not resume the
        // cancelled countdown.
        RequestCallbackActivity reopened = open();
        assertTrue(reopened.findViewById(R.id.request).isShown());
        assertTrue(!countingDown(reopened));
    }

    @Test
    public void leavingTheScreenStopsItsCountdown() {
        server.setCallbackHandlingMillis(3000);
        // Unlike setupActivity, a controller leaves the lifecycle to the test, so the screen can
        // be torn down mid-countdown.
        ActivityController<RequestCallbackActivity> screen = Robolectric.buildActivity(RequestCallbackActivity.class).setup();
        request(screen.get(), "Sara Ali", "0551234567");
        waitFor(() -> countingDown(screen.get()));
        screen.pause().stop().destroy();
        // Ten seconds is well past the three-second handling time, so a countdown still running
        // after destroy would have had time to show the agent_will_call_now message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(dialog().contains(screen.get().getString(R.string.agent_will_call_now)));
    }

    @Test
    public void theFormIsCheckedHereAndByTheServer() {
        RequestCallbackActivity activity = open();
        // An empty name and a five-digit mobile fail on the form: the name gets an error, and the
        // mobile gets the invalid-number message.
        request(activity, "", "12345");
        assertNotNull(((EditText) activity.findViewById(R.id.name)).getError());
        assertEquals(activity.getString(R.string.error_validate_mobile_invalid),
                ((EditText) activity.findViewById(R.id.mobile)).getError().toString());
        // A name of spaces only is refused too, and no dialog has been shown, so nothing reached
        // the server.
        request(activity, "   ", "0551234567");
        assertNull(ShadowDialog.getLatestDialog());

        // Seven digits pass here as a phone number, but the server wants a full number.
        request(activity, "Sara Ali", "1234567");
        waitFor(() -> String.join("|", dialog()).contains("The phone number is not valid"));
        // After the server refuses, the request button is back.
        assertTrue(activity.findViewById(R.id.request).isShown());
    }
}
