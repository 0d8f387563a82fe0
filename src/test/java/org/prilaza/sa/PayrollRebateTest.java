/*
 * One Robolectric test of the payroll rebate screen, first as a guest and then signed in. The
 * owner is signed in and out before the screen starts, so it opens with its intro and the
 * check-eligibility entry. Its FAQ and login buttons each start a screen that is built from the
 * started intent. After a successful login, LoginActivity finishes and starts
 * PayrollRebateActivity again, which now offers my payroll rebate, leading to ClaimRebateActivity.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.prilaza.sa.ui.activities.ClaimRebateActivity;
import org.prilaza.sa.ui.activities.ContentActivity;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.PayrollRebateActivity;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayrollRebateTest extends AppTest {

    @Test
    public void guestReadsTheIntroAndFaqThenLogsInAndComesBackToMyPayrollRebate() {
        signIn("prrowner").logout();
        final PayrollRebateActivity activity = Robolectric.setupActivity(PayrollRebateActivity.class);
        // The intro text loads after setup, hence the wait before the check-eligibility entry is
        // looked for.
        waitFor(() -> screen(activity).toString().contains("تحقق من أهلية منشأتك وقدم مطالبتك."));
        assertTrue(screen(activity).contains(activity.getString(R.string.check_eligibility)));

        activity.findViewById(R.id.faq).performClick();
        final ContentActivity faq = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The FAQ content also arrives after setup, so the test waits for one of its answers
        // before checking the faq title.
        waitFor(() -> screen(faq).toString().contains("المنشآت في النطاقات الخضراء والبلاتينية."));
        assertTrue(screen(faq).contains(activity.getString(R.string.faq)));

        activity.findViewById(R.id.login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.id)).setText("prrowner");
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        // Login is done once the activity finishes; the intent it started must lead back to
        // PayrollRebateActivity, not to another screen.
        waitFor(login::isFinishing);
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(PayrollRebateActivity.class.getName(), back.getComponent().getClassName());

        // The screen rebuilt from that intent must swap the check-eligibility entry for my payroll
        // rebate.
        PayrollRebateActivity signedIn = Robolectric.buildActivity(PayrollRebateActivity.class, back).setup().get();
        assertTrue(screen(signedIn).contains(activity.getString(R.string.al_my_payroll_rebate)));
        assertTrue(!screen(signedIn).contains(activity.getString(R.string.check_eligibility)));
        signedIn.findViewById(R.id.my_payroll_rebate).performClick();
        assertEquals(ClaimRebateActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        // Runs ButterKnife's reset of its click debounce, which later tests need.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
