/*
 * Tests the two-stage employee form held in a view pager. next finds the fragment of the given
 * stage class, types texts into the ids in order, taps next and idles the main looper. STAGE1 and
 * STAGE2 hold each stage's field ids, and page reads the pager position to show whether a stage
 * let the user through. Valid input moves to stage 2 and then to the completed screen; invalid
 * fields keep the page and set errors, and cancel closes without starting anything.
 */
package org.prilaza.sa;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.prilaza.sa.ui.activities.EmployeeRegistrationActivity;
import org.prilaza.sa.ui.activities.RegistrationCompletedActivity;
import org.prilaza.sa.ui.fragments.EmployeeRegistrationStage1Fragment;
import org.prilaza.sa.ui.fragments.EmployeeRegistrationStage2Fragment;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmployeeRegistrationTest extends AppTest {

    /** Types the texts into the fields of the stage and taps its next button. */
    private static View next(EmployeeRegistrationActivity activity, Class<?> stageClass, int[] ids, String... texts) {
        // Keeps the view of the last fragment matching the class; if none matches, stage stays
        // null and the field loop throws.
        View stage = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            stage = stageClass.isInstance(f) ? f.getView() : stage;
        }
        // ids and texts pair by index, so fewer texts than ids would throw.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) stage.findViewById(ids[i])).setText(texts[i]);
        }
        stage.findViewById(R.id.next).performClick();
        // Lets the next tap through (ButterKnife ignores taps until the looper runs).
        shadowOf(Looper.getMainLooper()).idle();
        return stage;
    }

    private static final int[] STAGE1 = {R.id.name, R.id.email, R.id.mobile};
    private static final int[] STAGE2 = {R.id.position, R.id.qualification, R.id.address, R.id.national_id};

    private static int page(EmployeeRegistrationActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void addsAnEmployeeInTwoStages() {
        EmployeeRegistrationActivity activity = Robolectric.setupActivity(EmployeeRegistrationActivity.class);
        next(activity, EmployeeRegistrationStage1Fragment.class, STAGE1, "Salem Khalid", "salem@example.com", "0501234567");
        assertEquals(1, page(activity));
        next(activity, EmployeeRegistrationStage2Fragment.class, STAGE2, "Engineer", "Bachelor", "Riyadh", "1023456781");
        assertTrue(activity.isFinishing());
        RegistrationCompletedActivity done = Robolectric.buildActivity(RegistrationCompletedActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(screen(done).contains(activity.getString(R.string.employee_successfully_added)));
    }

    @Test
    public void eachStageKeepsTheUserUntilItsFieldsAreValid() {
        EmployeeRegistrationActivity activity = Robolectric.setupActivity(EmployeeRegistrationActivity.class);
        // An empty name, an email without a domain and a mobile number starting with 04 must all
        // be refused.
        View stage1 = next(activity, EmployeeRegistrationStage1Fragment.class, STAGE1, "", "salem@", "0401234567");
        assertEquals(0, page(activity));
        for (int id : STAGE1) {
            assertNotNull(((EditText) stage1.findViewById(id)).getError());
        }

        next(activity, EmployeeRegistrationStage1Fragment.class, STAGE1, "Salem Khalid", "salem@example.com", "0501234567");
        // The position passes, while the empty qualification and this national id are each
        // expected to get an error.
        View stage2 = next(activity, EmployeeRegistrationStage2Fragment.class, STAGE2, "Engineer", "", "Riyadh", "3023456781");
        assertFalse(activity.isFinishing());
        assertNull(((EditText) stage2.findViewById(R.id.position)).getError());
        assertNotNull(((EditText) stage2.findViewById(R.id.qualification)).getError());
        assertNotNull(((EditText) stage2.findViewById(R.id.national_id)).getError());

        // Cancel finishes without starting the completed screen; the last idle runs whatever is
        // still queued on the main looper.
        stage2.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
