/*
 * Shared static steps for the Q7 tests. They drive the main looper, start an activity from a
 * captured Intent after checking its target class, type into labelled form fields, and prepare
 * server state through the app's web API rather than its screens. Each server step blocks on its
 * Result until the reply is done, and requestSubsidy accepts the agreement before it submits.
 */
package org.prilaza.sa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.ElectronicAgreement;
import org.prilaza.sa.data.models.q7.Employee;
import org.prilaza.sa.data.models.q7.SubmitSubsidyRequest;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the salary-support (Q7) tests.
 */
public abstract class Q7Test extends AppTest {

    static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails straight away if the captured Intent targets a different activity than the one
        // expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into a labelled form field. */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.edittext)).setText(text);
    }

    static void acceptAgreement(App app) {
        Result<ApiResponse<ElectronicAgreement>> accepted = new Result<>();
        // The agreement is accepted on the server directly, without going through its screen.
        app.getWebApi().updateElectronicAgreement(accepted);
        waitFor(accepted::done);
    }

    /** Accepts the agreement and submits one request for these persons at branch 1-123456. */
    static void requestSubsidy(App app, String... nids) {
        acceptAgreement(app);
        List<Employee> employees = new ArrayList<>();
        // Each national id becomes one employee with the same branch, position 2 and base salary
        // 6000; no ids send a request with an empty employee list.
        for (String nid : nids) {
            Employee e = new Employee();
            e.setNationalId(nid);
            e.setBranchId("1-123456");
            e.setPositionId(2);
            e.setBaseSalary(6000);
            employees.add(e);
        }
        SubmitSubsidyRequest body = new SubmitSubsidyRequest();
        body.setEntity_id("التشييد والبناء");
        body.setEmployees(employees);
        Result<ApiResponse> sent = new Result<>();
        app.getWebApi().submitSubsidyRequest(body, sent);
        // Returns only after the reply, so the caller's next step sees the request stored.
        waitFor(sent::done);
    }
}
