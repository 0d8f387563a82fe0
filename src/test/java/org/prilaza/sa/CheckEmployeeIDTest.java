/*
 * Starts the employee id check screen with an employee_id extra and expects that same id among the
 * screen's texts.
 */
package org.prilaza.sa;

import android.content.Intent;

import org.junit.Test;
import org.prilaza.sa.ui.activities.CheckEmployeeIDActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class CheckEmployeeIDTest extends AppTest {

    @Test
    public void showsTheIdItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckEmployeeIDActivity.class)
                .putExtra("employee_id", "1023456781");
        // The activity is built from the prepared intent so that its setup reads the extra.
        CheckEmployeeIDActivity activity = Robolectric.buildActivity(CheckEmployeeIDActivity.class, intent).setup().get();
        assertTrue(screen(activity).toString(), screen(activity).contains("1023456781"));
    }
}
