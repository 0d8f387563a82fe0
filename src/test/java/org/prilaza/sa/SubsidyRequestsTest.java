/*
 * Tests the list of a user's subsidy requests. The first test files two requests, opens the list
 * from the employee salary support screen once the agreement is accepted, checks the rows, opens
 * one into SubsidyInformationActivity and checks that the action button starts
 * NewSubsidyRequestActivity; the second checks the message for a user with no requests.
 */
package org.prilaza.sa;

import android.widget.ListView;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity;
import org.prilaza.sa.ui.activities.NewSubsidyRequestActivity;
import org.prilaza.sa.ui.activities.SubsidyInformationActivity;
import org.prilaza.sa.ui.activities.SubsidyRequestsActivity;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubsidyRequestsTest extends Q7Test {

    @Test
    public void listsTheRequestsAndOpensOne() {
        final App app = signIn("requests");
        requestSubsidy(app, "1023456781");
        requestSubsidy(app, "1078901236");
        final EmployeeSalarySupportActivity ess = Robolectric.setupActivity(EmployeeSalarySupportActivity.class);
        // The list button is tapped only once the app records the agreement as accepted.
        waitFor(app::isAgreementAccepted);
        ess.findViewById(R.id.subsidy_requests).performClick();

        final SubsidyRequestsActivity list = start(SubsidyRequestsActivity.class, shadowOf(ess).getNextStartedActivity());
        final ListView rows = list.findViewById(R.id.listview);
        // Waits for both filed requests in the adapter; populateItems then makes the ListView
        // create row views so their text can be read.
        waitFor(() -> rows.getAdapter().getCount() >= 2);
        shadowOf(rows).populateItems();
        List<String> screen = screen(list);
        // Both request numbers and one declined and one approved status must appear; which row
        // holds which is not checked.
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("2", "1", list.getString(R.string.status_declined), list.getString(R.string.status_approved))));

        // Position 1 is the second row, and its details must show number 1, 3000 SAR and approved.
        shadowOf(rows).performItemClick(1);
        SubsidyInformationActivity info = start(SubsidyInformationActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(screen(info).toString(), screen(info).containsAll(Arrays.asList("1", "3000 SAR", info.getString(R.string.status_approved))));

        list.findViewById(R.id.action).performClick();
        assertEquals(NewSubsidyRequestActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saysSoWhenThereAreNoRequests() {
        signIn("norequests");
        final SubsidyRequestsActivity list = Robolectric.setupActivity(SubsidyRequestsActivity.class);
        waitFor(() -> screen(list).contains(list.getString(R.string.no_subsidy_requests)));
    }
}
