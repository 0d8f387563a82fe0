/*
 * Screen for filing an invoice against a subsidy request. The user picks an economic activity, one
 * of its branches, one of that branch's subsidy requests and a claim month and year, may enter a
 * reference id, and submits. Choices cascade through one shared item-selected listener: each pick
 * runs the loader for the level below (activities, then branches, then requests), and branch lists
 * are kept per activity in a map. Submitting validates the form, checks the invoice with the web
 * API, asks for acceptance in a dialog, and then posts a CreateInvoice built from the selection.
 * The month is held zero-based and sent one-based.
 */
package org.prilaza.sa.ui.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.CheckInvoice;
import org.prilaza.sa.data.models.q7.CreateInvoice;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.ui.activities.requests.SubsidyRequestCall;
import org.prilaza.sa.ui.fragments.MonthYearPickerDialog;
import org.prilaza.sa.util.HintSpinnerAdapter;
import org.prilaza.sa.util.Navigator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewInvoiceActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {


    /**
     * Starts the screen with nothing preset. The context must be a BaseActivity or the cast
     * throws. Its simple class name goes into the route extra, which restorePreviousSelection
     * later compares.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewInvoiceActivity.class);
        intent.putExtra("route", ((BaseActivity) context).getClass().getSimpleName());
        context.startActivity(intent);
    }

    /**
     * Starts the screen preset with a request, an activity and a zero-based month and year.
     * showActivities preselects the activity and onCreate shows the date at once. The request is
     * reselected only when the caller is AttendanceListActivity.
     */
    public static void launchWithSubsidy(Context context, SubsidyRequest subsidyRequest, EconomicActivity initialActivity, int monthSelected, int yearSelected) {
        Intent intent = new Intent(context, NewInvoiceActivity.class);
        intent.putExtra("route", ((BaseActivity) context).getClass().getSimpleName());
        intent.putExtra("subsidy_request", subsidyRequest);
        intent.putExtra("economic_activity", initialActivity);
        intent.putExtra("month", monthSelected);
        intent.putExtra("year", yearSelected);
        context.startActivity(intent);
    }

    /**
     * These fields are filled by ButterKnife.inject in initViews from the layout ids shown. They
     * are null before that call and after the injector's reset.
     */
    @InjectView(R.id.activities_spinner)
    Spinner mActivitiesSpinner;
    @InjectView(R.id.branches_spinner)
    Spinner mBranchesSpinner;
    @InjectView(R.id.subsidies_spinner)
    Spinner mSubsidyIDSpinner;
    @InjectView(R.id.claim_date)
    Button mClaimDateButton;
    @InjectView(R.id.invoice_ref_id)
    FormEditText mInvoiceRefIDTextView;

    /**
     * These lists back the activity, branch and subsidy spinners. subsidyRequests is replaced with
     * a new list each time the subsidy spinner gets a new adapter, so the list and the adapter
     * stay paired.
     */
    List<EconomicActivity> activities;
    List<EconomicActivityBranch> branches;
    List<SubsidyRequest> subsidyRequests = new ArrayList<>();

    /**
     * Branch lists keyed by activity name, so returning to an activity skips the network call.
     * Entries are never removed. An empty result never gets cached, because loadBranches shows an
     * error before caching it.
     */
    HashMap<String, List<EconomicActivityBranch>> branchesCache = new HashMap<>();

    EconomicActivity selectedActivity;
    EconomicActivityBranch selectedBranch;
    /**
     * -1 means no month or year has been chosen, and validateForm rejects either while it is -1.
     * selectedMonth is zero-based like Calendar.MONTH, so 0 is the first entry of month_names.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private SubsidyRequest selectedSubsidy;
    private String routeName;
    private EconomicActivity initialActivity;

    /**
     * submit returns early while submitted is true.
     */
    boolean submitted = false;
    boolean invoiceChecked = false;

    /**
     * MonthYearPickerDialog calls this with the chosen values. It stores the year and zero-based
     * month and ignores the day. It labels the button from month_names, so month 2 shows the third
     * name followed by the year.
     */
    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            selectedYear = year;
            selectedMonth = month;
            mClaimDateButton.setText(getResources().getStringArray(R.array.month_names)[selectedMonth] + " " + selectedYear);
        }
    };

    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves all three spinners and routes by view id. Picking an activity
            // empties the subsidy requests and loads its branches, and picking a branch loads its
            // subsidy requests. Selections on the subsidy spinner change nothing here.
            switch (parent.getId()) {
                case R.id.activities_spinner:
                    if (mActivitiesSpinner.getSelectedItem() != null) {
                        selectedActivity = (EconomicActivity) mActivitiesSpinner.getSelectedItem();
                        // The requests shown are of a branch of the activity picked before.
                        subsidyRequests = new ArrayList<>();
                        mSubsidyIDSpinner.setAdapter(new ArrayAdapter(NewInvoiceActivity.this, android.R.layout.simple_list_item_1, subsidyRequests));
                        loadBranches();
                    }
                    break;
                case R.id.branches_spinner:
                    // A null selected branch, as with no branch list yet, skips loading requests.
                    // The earlier activity check keeps requests from loading before any activity
                    // is picked.
                    if (mActivitiesSpinner.getSelectedItem() != null) {
                        selectedBranch = (EconomicActivityBranch) mBranchesSpinner.getSelectedItem();
                        if (selectedBranch != null)
                            loadSubsidies();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private Callback<Response> successCallback = new Callback<Response>() {
        @Override
        public void success(Response result, Response response) {
            finish();
            RegistrationCompletedActivity.startWithResources(NewInvoiceActivity.this, R.string.success, 0, 0);
        }

        @Override
        public void failure(RetrofitError error) {
            handleError(error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invoice);

        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();

        // Every extra is optional. Fields left unset keep their defaults (-1 for month and year,
        // null otherwise), so both launch methods share this path.
        if (extras != null) {
            if (intent.hasExtra("subsidy_request")) {
                selectedSubsidy = (SubsidyRequest) extras.getSerializable("subsidy_request");
            }
            if (intent.hasExtra("economic_activity")) {
                initialActivity = (EconomicActivity) extras.getSerializable("economic_activity");
            }
            if (intent.hasExtra("route")) {
                routeName = extras.getString("route");
            }
            if (intent.hasExtra("month")) {
                selectedMonth = extras.getInt("month");
            }
            if (intent.hasExtra("subsidy_request")) {
                selectedYear = extras.getInt("year");
            }
        }

        // Views must be injected before loadActivities runs. Its cached path fills the activity
        // spinner at once, and updateClaimDate writes the button label.
        initViews();

        loadActivities();

        // Shows the preset claim month from launchWithSubsidy. The day of 1 only fills
        // updateClaimDate's argument, since only month and year are kept.
        if (selectedYear != -1 && selectedMonth != -1) {
            updateClaimDate(selectedYear, selectedMonth, 1);
        }

    }

    private void initViews() {

        // Binds the annotated fields and the submit click through
        // NewInvoiceActivity$$ViewInjector. Every later line here dereferences those fields.
        ButterKnife.inject(this);


        // The date button opens a month-and-year picker. Its result goes to dateListener, not to
        // this activity's onDateSet.
        mClaimDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog();
                monthYearPickerDialog.setDateSetListener(dateListener);
                monthYearPickerDialog.show(getSupportFragmentManager(), MonthYearPickerDialog.class.getSimpleName());
            }
        });

        setActionBarTitle(R.string.new_invoice);

        mActivitiesSpinner.setOnItemSelectedListener(itemSelectedListener);
        mBranchesSpinner.setOnItemSelectedListener(itemSelectedListener);
        mSubsidyIDSpinner.setOnItemSelectedListener(itemSelectedListener);
        // An empty subsidy adapter shows empty_view in its place. This happens after a new
        // activity is picked or when a branch has no requests.
        mSubsidyIDSpinner.setEmptyView(ButterKnife.findById(this, R.id.empty_view));
    }


    @Override
    protected void onDataLoaded() {
    }

    /**
     * Uses the application-wide activity list when one exists and otherwise fetches it. Either way
     * showActivities fills the first spinner, and that drives the rest of the cascade.
     */
    private void loadActivities() {

        if (getApp().getEconomicActivities() != null) {
            activities = getApp().getEconomicActivities();
            showActivities(activities);
        } else {
            showProgressDialog(R.string.please_wait, R.string.please_wait);
            getWebApi().getEconomicActivities(new Callback<ApiResponse<List<EconomicActivity>>>() {
                                          @Override
                                          public void success(ApiResponse<List<EconomicActivity>> mApiResponse, Response response) {
                                              dismissProgressDialog();
                                              // A null response, null data or an empty list is
                                              // treated as an error. The activity spinner then
                                              // gets no adapter, so nothing further loads.
                                              if (mApiResponse == null
                                                      || mApiResponse.getData() == null
                                                      || mApiResponse.getData().size() <= 0) {
                                                  showDialog(R.string.error, R.string.general_error);
                                                  return;
                                              }
                                              activities = mApiResponse.getData();
                                              showActivities(activities);
                                          }

                                          @Override
                                          public void failure(RetrofitError error) {
                                              dismissProgressDialog();
                                              handleError(error);
                                          }
                                      }
            );
        }
    }

    /**
     * Needs selectedActivity, set by the listener. Its name is both the cache key and the API
     * argument. The cache is read first, and the network is used only on a miss or an empty entry.
     */
    private void loadBranches() {
        //get cached branches

        if (getCachedBranches(selectedActivity.getName()) != null && getCachedBranches(selectedActivity.getName()).size() > 0) {
            branches = getCachedBranches(selectedActivity.getName());
            showBranches(branches);
        } else {
            showProgressDialog(R.string.please_wait, R.string.please_wait);
            getWebApi().getEconomicActivityBranches(selectedActivity.getName(), new Callback<ApiResponse<List<EconomicActivityBranch>>>() {
                @Override
                public void success(ApiResponse<List<EconomicActivityBranch>> mApiResponse, Response response) {
                    dismissProgressDialog();
                    // On this error path the branch spinner keeps whatever adapter it had before.
                    if (mApiResponse == null || mApiResponse.getData() == null || mApiResponse.getData().size() <= 0) {
                        showDialog(R.string.error, R.string.general_error);
                        return;
                    }
                    branches = mApiResponse.getData();
                    cacheBranches(selectedActivity.getName(), branches);
                    showBranches(branches);
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    handleError(error);
                }
            });
        }

    }

    /**
     * Reselects the preset request only when the route extra matches AttendanceListActivity's
     * simple class name. Other callers keep the spinner's default selection.
     */
    private void restorePreviousSelection() {
        if (routeName != null && routeName.equals(AttendanceListActivity.class.getSimpleName())) {

            selectPreviousSubsidy();

        }
    }

    private void selectPreviousSubsidy() {
        // indexOf depends on SubsidyRequest equality, since the preset arrived as a serialized
        // extra and the list comes from a fresh load. The preset month and year are then applied
        // again, overriding any date picked before the list arrived.
        mSubsidyIDSpinner.setSelection(subsidyRequests.indexOf(selectedSubsidy));
        updateClaimDate(selectedYear, selectedMonth, 1);
    }

    /**
     * Fetches the requests of selectedActivity and selectedBranch through SubsidyRequestCall. On
     * success it replaces the subsidy spinner's adapter, and on failure it leaves the adapter as
     * it was.
     */
    private void loadSubsidies() {

        showProgressDialog(R.string.please_wait, R.string.please_wait);
        (new SubsidyRequestCall(selectedActivity, selectedBranch)).load(this, new Callback<List<SubsidyRequest>>() {
            @Override
            public void success(List<SubsidyRequest> response, Response response2) {
                dismissProgressDialog();
                // A null or empty result empties the list, so that no request of the branch
                // picked before stays selectable; the empty view then shows.
                subsidyRequests = response != null ? response : new ArrayList<SubsidyRequest>();
                mSubsidyIDSpinner.setAdapter(new ArrayAdapter(NewInvoiceActivity.this, android.R.layout.simple_list_item_1, subsidyRequests));
                // A restore is tried only when the list has an entry to select.
                if (subsidyRequests.size() > 0) {
                    restorePreviousSelection();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                handleError(error);
            }
        });
    }

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Validation runs first, so its error dialogs can show even when submitted is set. The check
     * for a request and the network calls happen in verifyInvoice.
     */
    private void submit() {

        if (!validateForm()) {
            return;
        }

        if (submitted)
            return;

        verifyInvoice();

    }

    /**
     * Checks only the activity and the claim month and year. Branch and request are not checked
     * here; verifyInvoice covers them through the subsidy spinner's selected item. A missing month
     * or year shows the pick-date message and fails validation.
     */
    private boolean validateForm() {

        boolean isValid = true;

        if (selectedActivity == null) {
            showDialog(R.string.error, R.string.please_select_entity);
            isValid = false;
        }

        if (selectedYear == -1 || selectedMonth == -1) {
            showDialog(R.string.error, R.string.message_pick_date);
        }

        if (selectedYear == -1) {
            isValid = false;
        }

        if (selectedMonth == -1) {
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        updateClaimDate(year, month, day);
    }

    /**
     * Stores month and year and labels the button with the name at the zero-based month in
     * month_names, so month 11 shows the twelfth entry. A month outside that array's range throws.
     */
    private void updateClaimDate(int year, int month, int day) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        selectedMonth = month;
        selectedYear = year;
        mClaimDateButton.setText(getResources().getStringArray(R.array.month_names)[selectedMonth] + " " + selectedYear);
    }

    /**
     * With a preset activity, the plain adapter is used and the equal entry is selected; if the
     * preset is not in the list, the default selection stays. Without a preset, HintSpinnerAdapter
     * wraps the list with the activity hint.
     */
    private void showActivities(List<EconomicActivity> activitiesList) {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.view_spinner_item, activitiesList);
        if (initialActivity != null) {

            mActivitiesSpinner.setAdapter(adapter);
            int index = activitiesList.indexOf(initialActivity);

            if (index >= 0) {
                // The selection change reaches the shared listener, which clears the requests and
                // loads this activity's branches.
                mActivitiesSpinner.setSelection(index, true);
            }

        } else {

            mActivitiesSpinner.setAdapter(new HintSpinnerAdapter(adapter,
                    R.layout.view_spinner_item,
                    android.R.id.text1,
                    R.string.activity, this));
        }
    }

    private void showBranches(List<EconomicActivityBranch> branchList) {
        // A fresh adapter on every call replaces the branch list the spinner held for the previous
        // activity.
        BranchArrayAdapter adapter = new BranchArrayAdapter(this, android.R.layout.simple_list_item_1, branchList);
        mBranchesSpinner.setAdapter(new HintSpinnerAdapter(adapter,
                R.layout.view_spinner_item,
                android.R.id.text1,
                R.string.branch, this));
    }

    public void cacheBranches(String activityName, List<EconomicActivityBranch> branches) {
        // Appending "" turns a null name into the string key "null". cacheBranches and
        // getCachedBranches must build keys the same way so they hit the same entry.
        branchesCache.put(activityName + "", branches);
    }

    public List<EconomicActivityBranch> getCachedBranches(String activityName) {
        return branchesCache.get(activityName + "");
    }

    /**
     * Needs a request selected in the subsidy spinner. Otherwise the no-requests dialog shows and
     * nothing is sent.
     */
    private void verifyInvoice() {
        //noinspection ConstantConditions
        if (subsidyRequests == null || subsidyRequests.isEmpty() || mSubsidyIDSpinner.getSelectedItem() == null) {
            showDialog(R.string.error, R.string.no_requests);
            return;
        }

        final String subsidyRequestId = ((SubsidyRequest) mSubsidyIDSpinner.getSelectedItem()).getId();

        showProgressDialog(R.string.please_wait, R.string.please_wait);
        // The API takes a one-based month, so a selectedMonth of 0 is sent as 1. The request id is
        // final so the callback can pass it on to the accept dialog.
        getWebApi().checkInvoice(subsidyRequestId, selectedYear, selectedMonth + 1, new Callback<CheckInvoice>() {
            @Override
            public void success(CheckInvoice checkInvoice, Response response) {
                dismissProgressDialog();
                // Only a non-null result moves on to the accept dialog. Its contents do not change
                // which path is taken.
                if (checkInvoice != null) {
                    if (!TextUtils.isEmpty(checkInvoice.getNetPayTotal())) {
                    }
                    invoiceChecked = true;
                    showAcceptDialog(subsidyRequestId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                handleError(error);
                invoiceChecked = false;
            }
        });
    }

    /**
     * Confirming posts the invoice. The dialog is cancelable, and cancelling it finishes the whole
     * screen instead of returning to the form.
     */
    private void showAcceptDialog(final String subsidyRequestId) {
        showCustomDialog(R.string.i_accept, R.string.accept_message,
                R.string.i_accept, R.string.back,
                true, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        postInvoice(subsidyRequestId);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                });
    }

    /**
     * On success it opens RegistrationCompletedActivity and finishes this screen, whatever the
     * response body holds. On failure the form stays open.
     */
    private void postInvoice(String subsidyRequestId) {
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        getWebApi().postInvoice(buildInvoice(subsidyRequestId), new Callback<ApiResponse>() {
            @Override
            public void success(ApiResponse mApiResponse, Response response) {
                dismissProgressDialog();
                Navigator.openActivity(NewInvoiceActivity.this, RegistrationCompletedActivity.class);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                handleError(error);
            }
        });
    }

    /**
     * Month and year are sent as strings, so a selectedMonth of 0 becomes "1". The reference id is
     * set only when the field has text, so an empty field leaves externalId unset.
     */
    private CreateInvoice buildInvoice(String subsidyRequestId) {
        CreateInvoice createInvoice = new CreateInvoice();
        createInvoice.setMonth("" + (selectedMonth + 1));
        createInvoice.setYear("" + selectedYear);
        createInvoice.setSr(subsidyRequestId);
        if (mInvoiceRefIDTextView.getText() != null && !TextUtils.isEmpty(mInvoiceRefIDTextView.getText().toString())) {
            createInvoice.setExternalId(mInvoiceRefIDTextView.getText().toString());
        }
        return createInvoice;
    }

    /**
     * Labels branches as "id - name" in the closed spinner and as "name id" in its drop-down. Rows
     * are recycled through a view-holder stored as each row's tag.
     */
    private class BranchArrayAdapter extends ArrayAdapter<EconomicActivityBranch> {
        Context context;

        public BranchArrayAdapter(Context context, int resource, List<EconomicActivityBranch> branches) {
            super(context, resource, branches);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            BranchViewHolder viewHolder;
            // A null convertView means a new row must be inflated. A recycled row reuses the
            // holder from its tag and skips findViewById.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new BranchViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BranchViewHolder) convertView.getTag();
            }

            // The label reads id and name directly, so every list entry must be non-null.
            EconomicActivityBranch branch = getItem(position);
            viewHolder.label.setText(branch.getId() + " - " + branch.getName());

            return convertView;
        }

        // Row shown in the drop-down list.
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            BranchViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new BranchViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BranchViewHolder) convertView.getTag();
            }
            EconomicActivityBranch branch = getItem(position);
            viewHolder.label.setText(branch.getName() + " " + branch.getId());
            return convertView;
        }

        /**
         * Holds the row's text view so recycled rows skip the lookup.
         */
        class BranchViewHolder {
            TextView label;
        }
    }
}
