/*
 * Tests the rebate claim screen for a signed-in owner. signInWithBank first sends a partial
 * registration that includes a bank account. The claim tab then loads the amounts, the terms
 * dialog must be accepted before claim sends anything, and the claims tab lists the result, whose
 * row opens the invoice details. The other tests check the toast shown when the terms were not
 * accepted, and that destroying the screen while the claims reply is held back causes no failure.
 */
package org.prilaza.sa;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import org.junit.Test;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.ui.activities.ClaimRebateActivity;
import org.prilaza.sa.ui.activities.PRRInvoiceDetailsActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClaimRebateTest extends AppTest {

    private static final String IBAN = "SA0380000000608010167519";

    /** Signs in the owner, whose draft registration then gets a bank account, as the claim is paid to it. */
    private void signInWithBank(String login) {
        // The form is posted as multipart text parts, one for each field.
        MultipartTypedOutput form = new MultipartTypedOutput();
        List<String> parts = Arrays.asList("legal_form", LegalForm.INDIVIDUAL.getId(), "bp_name", "Test establishment",
                "bp_q7_owner_id", OWNER_ID, "login", login, "password", PASSWORD, "password_confirmation", PASSWORD,
                "bank", "1", "bank_account", IBAN);
        // parts alternates names and values, so the loop steps by two and pairs index i with i +
        // 1; an odd-length list would throw on its last name.
        for (int i = 0; i < parts.size(); i += 2) {
            form.addPart(parts.get(i), new TypedString(parts.get(i + 1)));
        }
        // The call answers asynchronously, and waiting on its Result makes sure the bank account
        // is stored before any claim screen opens.
        Result<ApiResponse> registered = new Result<>();
        signIn(login).getWebApi().partialRegistration(form, registered);
        waitFor(registered::done);
    }

    @Test
    public void ownerSubmitsTheClaimThenOpensItFromTheClaimsList() {
        signInWithBank("claimowner");
        final ClaimRebateActivity activity = Robolectric.setupActivity(ClaimRebateActivity.class);
        // 25500.00 is the amount the claim tab is expected to show once loaded.
        waitFor(() -> screen(activity).contains("25500.00"));
        List<String> claim = screen(activity);
        assertTrue(claim.toString(), claim.containsAll(Arrays.asList("1", "0.00", "التشييد والبناء", "بلاتيني")));

        activity.findViewById(R.id.textview_terms_and_conditions).performClick();
        waitFor(() -> dialog().contains(activity.getString(R.string.prr_claim_rebate_terms_and_conditions)));
        // Accepting the terms dialog is what lets the claim button send.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        activity.findViewById(R.id.claim).performClick();
        // The claim is made: it can no longer be claimed.
        waitFor(() -> screen(activity).contains(activity.getString(R.string.owner_not_eligible)));

        // A new screen is switched to its second tab, which lists the claims.
        final ClaimRebateActivity again = Robolectric.setupActivity(ClaimRebateActivity.class);
        ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> screen(again).contains("Invoice number: 880001"));
        assertTrue(screen(again).containsAll(Arrays.asList("25500", "Under review", "Number of entities: 1")));
        ListView claims = (ListView) again.findViewById(R.id.claims);
        // Clicking the first claim row records the intent for the invoice details.
        claims.performItemClick(claims.getChildAt(0), 0, 0);

        final PRRInvoiceDetailsActivity details = Robolectric.buildActivity(PRRInvoiceDetailsActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        waitFor(() -> screen(details).contains("25500.00"));
        // The details must show the invoice number, the owner id, the status and the account given
        // at registration.
        assertTrue(screen(details).toString(), screen(details).containsAll(Arrays.asList("880001", OWNER_ID, "Under review", IBAN)));
    }

    @Test
    public void noClaimIsListedYetAndNoneIsSentBeforeTheTermsAreAccepted() {
        signIn("claimowner");
        final ClaimRebateActivity activity = Robolectric.setupActivity(ClaimRebateActivity.class);
        // Signed in without the bank registration, this owner has the amount shown and no claims
        // listed yet.
        waitFor(() -> screen(activity).contains("25500.00") && screen(activity).contains(activity.getString(R.string.no_claims)));
        activity.findViewById(R.id.claim).performClick();
        assertEquals(activity.getString(R.string.error_validate_terms_and_conditions), ShadowToast.getTextOfLatestToast());
        // The claim stays on the screen (this also runs ButterKnife's click debounce reset).
        waitFor(() -> screen(activity).contains("25500.00"));
    }

    @Test
    public void leavingBeforeAnEmptyClaimsListArrivesIsHarmless() throws Exception {
        signIn("claimowner");
        // The server's lock is held while the screen is built and torn down, so the claims reply
        // can only arrive after destroy.
        synchronized (lock(server)) {
            ActivityController<ClaimRebateActivity> activity = Robolectric.buildActivity(ClaimRebateActivity.class).setup();
            activity.pause().stop().destroy();
        }
        // Idles for one second so the late reply reaches the destroyed screen; the test passes if
        // nothing throws.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
