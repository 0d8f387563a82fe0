/*
 * Follows an invoiced salary-support request from the invoices list into its details screen and
 * checks both of its tabs. The setup comes from PreparationAndInvoicesTest: invoicedRequest
 * prepares data for the signed-in owner, and invoices(list, 1) gives the list whose first row is
 * clicked. The Intent that click starts then builds the details activity.
 */
package org.prilaza.sa;

import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity;
import org.prilaza.sa.ui.activities.Q7InvoiceDetailsActivity;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An invoice from the invoices tab, its general data and its attendance cards.
 */
public class Q7InvoiceDetailsTest extends AppTest {

    @Test
    public void anInvoiceShowsItsGeneralDataAndItsAttendanceCards() {
        PreparationAndInvoicesTest.invoicedRequest(signIn("owner25"));
        PreparationAndInvoicesActivity list = Robolectric.setupActivity(PreparationAndInvoicesActivity.class);
        shadowOf(PreparationAndInvoicesTest.invoices(list, 1)).performItemClick(0);
        Q7InvoiceDetailsActivity activity = Robolectric.buildActivity(Q7InvoiceDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The shown period puts PreparationAndInvoicesTest.MONTH plus one before the slash and the
        // year after it.
        String period = (PreparationAndInvoicesTest.MONTH + 1) + "/" + PreparationAndInvoicesTest.YEAR;
        String riyals = " " + activity.getString(R.string.saudi_riyals);

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The details open on tab 1, the general data; tab 0 holds the attendance cards.
        assertEquals(1, tabs.getSelectedTabPosition());
        List<String> general = texts(activity.findViewById(R.id.invoice_id).getRootView());
        assertTrue(general.toString(), general.contains(period));
        assertTrue(general.contains("3000" + riyals));
        tabs.getTabAt(0).select();
        View card = activity.findViewById(R.id.employee_name);
        assertEquals("أحمد محمد العتيبي", ((android.widget.TextView) card).getText().toString());
        // The other fields of the first card are found among the texts under the parent of its
        // name view.
        List<String> cards = texts((View) card.getParent());
        assertTrue(cards.toString(), cards.contains("1023456781"));
        assertTrue(cards.contains("25000" + riyals));
    }
}
