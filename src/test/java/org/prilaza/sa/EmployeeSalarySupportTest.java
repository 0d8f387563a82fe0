/*
 * Tests the employee salary support screen for a guest and for a signed-in owner. agreement waits
 * until the screen has started the electronic agreement for a result, then builds that activity
 * from the recorded intent. A guest sees the content but no menu, opens the steps page, and is
 * sent to login with an intent back to this screen. Signed in, the owner accepts the agreement
 * with RESULT_OK and the menu opens subsidy requests. Declining gives RESULT_CANCELED and leaves
 * the agreement unaccepted, and a menu tap asks for it again.
 */
package org.prilaza.sa;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.ui.activities.ContentActivity;
import org.prilaza.sa.ui.activities.ElectronicAgreementActivity;
import org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.SubsidyRequestsActivity;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmployeeSalarySupportTest extends Q7Test {

    /** Waits until the screen asks for the agreement and opens it. */
    static ElectronicAgreementActivity agreement(final Activity ess) {
        // Peeking leaves the intent queued for the get on the next line; the wait passes only when
        // the next result-started intent targets the agreement.
        waitFor(() -> shadowOf(ess).peekNextStartedActivityForResult() != null && shadowOf(ess).peekNextStartedActivityForResult()
                .intent.getComponent().getClassName().equals(ElectronicAgreementActivity.class.getName()));
        return start(ElectronicAgreementActivity.class, shadowOf(ess).getNextStartedActivityForResult().intent);
    }

    @Test
    public void guestReadsTheIntroAndPagesThenSignsInAndAcceptsTheAgreement() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.get_subsidized).performClick();
        final EmployeeSalarySupportActivity guest = start(EmployeeSalarySupportActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> screen(guest).toString().contains("لمدة أربع سنوات"));
        // Without sign-in the menu stays hidden.
        assertFalse(guest.findViewById(R.id.menu_layout).isShown());

        guest.findViewById(R.id.registration_steps).performClick();
        final ContentActivity page = start(ContentActivity.class, shadowOf(guest).getNextStartedActivity());
        waitFor(() -> screen(page).toString().contains("وافق على الاتفاقية"));
        assertTrue(screen(page).contains(page.getString(R.string.registration_steps)));

        guest.findViewById(R.id.login).performClick();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent back = login.getParcelableExtra("after_login_intent");

        // The saved back intent is started directly after signIn, opening the same screen that
        // login would return to.
        App app = signIn("q7owner");
        final EmployeeSalarySupportActivity ess = start(EmployeeSalarySupportActivity.class, back);
        assertTrue(ess.findViewById(R.id.menu_layout).isShown());
        ElectronicAgreementActivity agreement = agreement(ess);
        agreement.findViewById(R.id.positive).performClick();
        waitFor(agreement::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        // Accepting the agreement is expected to be recorded on the App, not just in the result
        // code.
        assertTrue(app.isAgreementAccepted());

        ess.findViewById(R.id.subsidy_requests).performClick();
        assertEquals(SubsidyRequestsActivity.class.getName(), shadowOf(ess).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingGoesBackAndTheMenuStaysGated() {
        App app = signIn("q7disagree");
        final EmployeeSalarySupportActivity ess = Robolectric.setupActivity(EmployeeSalarySupportActivity.class);
        ElectronicAgreementActivity agreement = agreement(ess);
        agreement.findViewById(R.id.negative).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());
        assertFalse(app.isAgreementAccepted());

        // The gated menu item must ask for the agreement again and add no fragment.
        ess.findViewById(R.id.employee_terminate).performClick();
        agreement(ess);
        assertTrue(ess.getSupportFragmentManager().getFragments().isEmpty());
    }
}
