/*
 * Robolectric tests of the preparation and invoices hub, plus static helpers other Q7 tests reuse.
 * The helpers call the web API directly. approvedRequest accepts the agreement, submits one
 * employee and returns the first approved request; enterAttendance and invoice then add this
 * month's attendance and an invoice for it, and all of them need a signed-in App. page finds a
 * tab's fragment by class, while openRequest and pickThisMonth drive the preparation tab's
 * activity and month choices. serve writes the data file with one text replaced and hands the copy
 * to serve(Path).
 */
package org.prilaza.sa;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.AttendanceWrapper;
import org.prilaza.sa.data.models.q7.CreateInvoice;
import org.prilaza.sa.data.models.q7.ElectronicAgreement;
import org.prilaza.sa.data.models.q7.Employee;
import org.prilaza.sa.data.models.q7.SubmitAttendance;
import org.prilaza.sa.data.models.q7.SubmitSubsidyRequest;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.ui.activities.AttendanceListActivity;
import org.prilaza.sa.ui.activities.NewInvoiceActivity;
import org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity;
import org.prilaza.sa.ui.fragments.PreparationListFragment;
import org.prilaza.sa.ui.fragments.Q7InvoicesListFragment;
import org.prilaza.sa.ui.views.EndlessScrollListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preparation tab (approved requests of an activity for a month) and the invoices tab.
 * Also holds the Q7 set-up the other Q7 tests share.
 */
public class PreparationAndInvoicesTest extends AppTest {

    static final String ACTIVITY = "التشييد والبناء";
    /**
     * MONTH is zero-based, as Calendar gives it; API calls send MONTH + 1, while the month_names
     * array and the "month" intent extra use it as is.
     */
    static final int MONTH = Calendar.getInstance().get(Calendar.MONTH);
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Accepts the agreement and submits a request for one employee, which the server approves. */
    static SubsidyRequest approvedRequest(App app) {
        // Each call takes a Result, and the test waits for done before the next call, so the
        // agreement, submission and lookup happen in that order.
        Result<ApiResponse<ElectronicAgreement>> agreed = new Result<>();
        app.getWebApi().updateElectronicAgreement(agreed);
        waitFor(agreed::done);
        Employee employee = new Employee();
        // Id 5001 is the pcId that enterAttendance and invoicedRequest use for this employee.
        employee.setId(5001);
        employee.setNationalId("1023456781");
        employee.setBranchId("1-123456");
        employee.setPositionId(1);
        employee.setBaseSalary(5000);
        SubmitSubsidyRequest request = new SubmitSubsidyRequest();
        request.setEntity_id(ACTIVITY);
        request.setEmployees(Arrays.asList(employee));
        Result<ApiResponse> sent = new Result<>();
        app.getWebApi().submitSubsidyRequest(request, sent);
        waitFor(sent::done);
        Result<ApiResponse<List<SubsidyRequest>>> approved = new Result<>();
        // Page 1 of the activity's Approved requests is fetched and index 0 is taken, so the
        // request just submitted must be the first one returned.
        app.getWebApi().getSubsidyRequests(ACTIVITY, null, "Approved", 1, approved);
        waitFor(approved::done);
        return approved.value.getData().get(0);
    }

    /** Enters this month's attendance of the request's employee (no absence). */
    static void enterAttendance(App app, SubsidyRequest request) {
        enterAttendance(app, request, 5001);
    }

    static void enterAttendance(App app, SubsidyRequest request, int pcId) {
        SubmitAttendance attendance = new SubmitAttendance();
        attendance.setPcId(pcId);
        attendance.setAbsence(0);
        attendance.setAllowance(0);
        attendance.setDeduction(0);
        Result<Response> saved = new Result<>();
        // The month goes out 1-based; for example, MONTH 0 is sent as 1.
        app.getWebApi().updateAttendances(request.getId(), MONTH + 1, YEAR, AttendanceWrapper.withAttendances(attendance), saved);
        waitFor(saved::done);
    }

    /** An approved request with this month's attendance and its invoice (left Pending). */
    static void invoicedRequest(App app) {
        invoice(app, approvedRequest(app), 5001);
    }

    /** Enters this month's attendance of the request's one employee and posts its invoice. */
    static void invoice(App app, SubsidyRequest request, int pcId) {
        enterAttendance(app, request, pcId);
        CreateInvoice invoice = new CreateInvoice();
        invoice.setSr(request.getId());
        // Year and month are passed as strings; the month is again MONTH + 1.
        invoice.setYear("" + YEAR);
        invoice.setMonth("" + (MONTH + 1));
        Result<ApiResponse> posted = new Result<>();
        app.getWebApi().postInvoice(invoice, posted);
        waitFor(posted::done);
    }

    /** The invoices tab once its list shows the given number of rows. */
    static ListView invoices(PreparationAndInvoicesActivity activity, int rows) {
        // getView is used directly, so the tab's fragment must already have its view when this is
        // called.
        ListView list = page(activity, Q7InvoicesListFragment.class).getView().findViewById(R.id.invoices_list);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    static <T extends Fragment> T page(PreparationAndInvoicesActivity activity, Class<T> type) {
        // The first fragment of the given class wins; if none matches, the AssertionError names
        // the type that was sought.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Opens the month picker from the view and takes the month it offers (the current one). */
    static void pickThisMonth(View date) {
        // The tap opens the month picker; its positive button accepts the month it starts on,
        // which is the current one.
        tap(date);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** On the preparation tab: the first activity, this month, then the request's row. */
    static Intent openRequest(PreparationAndInvoicesActivity activity) {
        View preparation = page(activity, PreparationListFragment.class).getView();
        ListView requests = preparation.findViewById(R.id.subsidies_list);
        // The test waits for both the request row and the company spinner's adapter, since a
        // selection made before the adapter exists would have no items to pick from.
        waitFor(() -> requests.getAdapter().getCount() == 1 && ((Spinner) preparation.findViewById(R.id.company)).getAdapter() != null);
        ((Spinner) preparation.findViewById(R.id.company)).setSelection(1, false);
        // Position 1 of the spinner is the activity the request was made for; in another test,
        // position 2 shows no requests.
        pickThisMonth(preparation.findViewById(R.id.date));
        waitFor(() -> requests.getAdapter().getCount() == 1);
        shadowOf(requests).performItemClick(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the stand-in server anew, on its data with one text replaced. */
    void serve(String text, String replacement) throws Exception {
        // The temp file holds the whole data file with every occurrence of text replaced, written
        // back as UTF-8.
        Path data = Files.createTempFile("data", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        serve(data);
    }

    @Test
    public void preparationTabOpensTheMonthsAttendanceAndInvoicesTabANewInvoice() {
        approvedRequest(signIn("owner22"));
        PreparationAndInvoicesActivity activity = Robolectric.setupActivity(PreparationAndInvoicesActivity.class);
        Intent attendance = openRequest(activity);
        List<String> preparation = texts(page(activity, PreparationListFragment.class).getView());
        // The preparation tab shows the request's amount as "3000 " followed by the riyal label,
        // and the chosen month as its name and the year.
        assertTrue(preparation.toString(), preparation.contains("3000 " + activity.getString(R.string.saudi_riyals)));
        assertTrue(preparation.contains(activity.getResources().getStringArray(R.array.month_names)[MONTH] + " " + YEAR));
        assertEquals(AttendanceListActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals(ACTIVITY, attendance.getSerializableExtra("economic_activity").toString());
        // The "month" extra carries the zero-based MONTH, not the 1-based value sent to the API.
        assertEquals(MONTH, attendance.getIntExtra("month", -1));

        View invoices = page(activity, Q7InvoicesListFragment.class).getView();
        // No invoice has been posted yet, so the tab shows no_invoices.
        assertTrue(texts(invoices).contains(activity.getString(R.string.no_invoices)));
        tap(invoices.findViewById(R.id.add_new_invoice));
        assertEquals(NewInvoiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRequestOpensOnlyOnceAnActivityAndAMonthAreChosen() {
        approvedRequest(signIn("owner22b"));
        PreparationAndInvoicesActivity activity = Robolectric.setupActivity(PreparationAndInvoicesActivity.class);
        View preparation = page(activity, PreparationListFragment.class).getView();
        ListView requests = preparation.findViewById(R.id.subsidies_list);
        waitFor(() -> requests.getAdapter().getCount() == 1 && ((Spinner) preparation.findViewById(R.id.company)).getAdapter() != null);

        // Clicking a row before an activity is chosen only shows the please_select_activity toast.
        shadowOf(requests).performItemClick(0);
        assertEquals(activity.getString(R.string.please_select_activity), ShadowToast.getTextOfLatestToast());
        ((Spinner) preparation.findViewById(R.id.company)).setSelection(2, false);
        // Position 2 has no requests, so the list empties and no_requests_for_this_activity is
        // shown.
        waitFor(() -> requests.getAdapter().getCount() == 0);
        assertTrue(texts(preparation).contains(activity.getString(R.string.no_requests_for_this_activity)));
        ((Spinner) preparation.findViewById(R.id.company)).setSelection(1, false);
        waitFor(() -> requests.getAdapter().getCount() == 1);
        shadowOf(requests).performItemClick(0);
        // With an activity chosen but no month, the click shows choose_date and starts nothing.
        assertEquals(activity.getString(R.string.choose_date), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void invoicesAreFilteredByStatusAndMonth() {
        // An hour-long processing delay keeps the invoice in the Pending status that
        // invoicedRequest describes.
        server.setProcessingDelayMillis(3600000);
        invoicedRequest(signIn("owner22c"));
        PreparationAndInvoicesActivity activity = Robolectric.setupActivity(PreparationAndInvoicesActivity.class);
        View tab = page(activity, Q7InvoicesListFragment.class).getView();
        invoices(activity, 1);
        ((Spinner) tab.findViewById(R.id.filter_invoice_status)).setSelection(3, false);
        // Status position 3 shows no invoices; position 2 brings the one invoice back.
        waitFor(() -> texts(tab).contains(activity.getString(R.string.no_invoices)));
        ((Spinner) tab.findViewById(R.id.filter_invoice_status)).setSelection(2, false);
        invoices(activity, 1);
        pickThisMonth(tab.findViewById(R.id.date));
        // After this month is picked, the single row shows subsidy id "1" and element 1 of
        // invoice_status_arabic as its status.
        assertEquals("1", ((TextView) invoices(activity, 1).getChildAt(0).findViewById(R.id.subsidy_id)).getText().toString());
        assertTrue(texts(tab).contains(activity.getResources().getStringArray(R.array.invoice_status_arabic)[1]));
    }

    @Test
    public void aRecreatedHubStillChecksThePreparationPeriodAndTheLeftOneNoMore() throws Exception {
        // start_day 1 becomes 32, and the dialog is then expected with the values 32 and 31.
        serve("\"attendance\": {\"start_day\": \"1\"", "\"attendance\": {\"start_day\": \"32\"");
        approvedRequest(signIn("owner22d"));
        ActivityController<PreparationAndInvoicesActivity> hub;
        // The hub is set up and recreated while the server's lock is held, so the recreated hub
        // must still check the preparation period once the config arrives.
        synchronized (lock(server)) {
            hub = Robolectric.buildActivity(PreparationAndInvoicesActivity.class).setup().recreate();
        }
        PreparationAndInvoicesActivity activity = hub.get();
        // The row click is checked only once the hub has its Q7 config.
        waitFor(() -> activity.getQ7Config() != null);
        ListView requests = page(activity, PreparationListFragment.class).getView().findViewById(R.id.subsidies_list);
        waitFor(() -> requests.getAdapter().getCount() == 1);
        shadowOf(requests).performItemClick(0);
        assertTrue(dialog().contains(activity.getString(R.string.not_in_preparation_period, 32, 31)));
    }

    @Test
    public void aPageThatFailedIsAskedAgainOnTheNextScroll() throws Exception {
        // With page_size 1, each list holds one row per page, so a second row needs a second page.
        serve("\"page_size\": 10", "\"page_size\": 1");
        App app = signIn("owner22e");
        invoicedRequest(app);
        Q7Test.requestSubsidy(app, "1034567899");
        Result<ApiResponse<List<SubsidyRequest>>> newest = new Result<>();
        app.getWebApi().getSubsidyRequests(ACTIVITY, null, "Approved", 1, newest);
        waitFor(newest::done);
        // The second request is invoiced with pcId 5002, so both lists now have two rows over two
        // pages.
        invoice(app, newest.value.getData().get(0), 5002);
        PreparationAndInvoicesActivity activity = Robolectric.setupActivity(PreparationAndInvoicesActivity.class);
        EndlessScrollListView invoices = (EndlessScrollListView) invoices(activity, 1);
        EndlessScrollListView requests = page(activity, PreparationListFragment.class).getView().findViewById(R.id.subsidies_list);
        waitFor(() -> requests.getAdapter().getCount() == 1);
        // Stale credentials make the next page request of each list fail, and the error dialog is
        // then dismissed.
        app.saveCredentials("stale", "0");
        for (EndlessScrollListView list : Arrays.asList(invoices, requests)) {
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> dialog().contains(activity.getString(R.string.error)));
            press(DialogAction.POSITIVE);
        }
        // After logging in again, the next idle scroll must ask for the failed page once more,
        // bringing each list to 2 rows.
        logIn("owner22e");
        invoices.onScrollStateChanged(invoices, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        requests.onScrollStateChanged(requests, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        invoices(activity, 2);
        waitFor(() -> requests.getAdapter().getCount() == 2);
    }
}
