/*
 * Tests the complaint form, where send fills the name, email, subject and text and taps send. One
 * test reaches the form from the help screen and expects the sent dialog, whose positive button
 * closes the form. The other checks that invalid or blank fields set errors and show no dialog,
 * and that a stopped server gives the no-internet message while the form stays open.
 */
package org.prilaza.sa;

import android.widget.EditText;

import org.junit.Test;
import org.prilaza.sa.ui.activities.ComplaintActivity;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComplaintTest extends AppTest {

    private static void send(ComplaintActivity activity, String name, String email, String subject, String complaint) {
        ((EditText) activity.findViewById(R.id.full_name)).setText(name);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.subject)).setText(subject);
        ((EditText) activity.findViewById(R.id.contents)).setText(complaint);
        activity.findViewById(R.id.send).performClick();
    }

    @Test
    public void aSignedComplaintIsReceived() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.submit_a_complaint).performClick();
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();

        send(activity, "Sara Ali", "sara@example.org", "Late payment", "The subsidy of March has not arrived.");
        waitFor(() -> dialog().contains(activity.getString(R.string.complaint_sent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.md_buttonDefaultPositive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFormIsCheckedAndAnUnreachableServerReported() {
        ComplaintActivity activity = Robolectric.setupActivity(ComplaintActivity.class);
        send(activity, "", "not-an-email", "", "");
        // Every field must carry an error: the name, subject and text are empty, and the email has
        // no @.
        for (int field : new int[]{R.id.full_name, R.id.email, R.id.subject, R.id.contents}) {
            assertNotNull(((EditText) activity.findViewById(field)).getError());
        }
        // No dialog at all means nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());

        // A blank subject counts as empty too.
        send(activity, "Sara Ali", "sara@example.org", "   ", "The subsidy of March has not arrived.");
        assertNull(ShadowDialog.getLatestDialog());

        server.stop();
        send(activity, "Sara Ali", "sara@example.org", "Late payment", "The subsidy of March has not arrived.");
        waitFor(() -> dialog().contains(activity.getString(R.string.no_internet)));
        // The form stays open after the error, so the user can try again.
        assertTrue(!activity.isFinishing());
    }
}
