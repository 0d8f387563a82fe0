/*
 * Lets the user pick an economic activity and one of its branches, check a national ID against the
 * server, and submit the application's shared employee set as one subsidy request. onCreate takes
 * any pending activity and branch from the application once, then binds views and loads
 * activities. Picking an activity shows its two Saudi counts and loads its branches, either from
 * branchesByActivity or from the web API. A found employee opens NewSubsidyRequestFormActivity.
 * onResume reflects the shared set's size in the counter and the send button, because
 * NewSubsidyRequestEmployeeListActivity can shrink that set.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.GsonFactory;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.util.HintSpinnerAdapter;
import org.prilaza.sa.util.ResponseParser;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.validation.CitizenIdValidator;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.CheckEmployee;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.Employee;
import org.prilaza.sa.data.models.q7.NewSubsidyRequestOrderStatusList;
import org.prilaza.sa.data.models.q7.PrimaryCustomer;
import org.prilaza.sa.data.models.q7.SubmitSubsidyRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Allow user to add employee and its branch
 */
public class NewSubsidyRequestActivity extends BaseActivity {

    @InjectView(R.id.activity_spinner)
    MaterialSpinner mActivitiesSpinner;

    @InjectView(R.id.branch_spinner)
    MaterialSpinner mBranchesSpinner;

    @InjectView(R.id.info_layout)
    LinearLayout mInfoLayout;

    @InjectView(R.id.employee_id)
    FormEditText mEmployeeIDEditText;

    /**
     * Seeded from the application's pending branch. addEmployee overwrites it from the branch
     * spinner each time it gets that far, even when the spinner yields null.
     */
    EconomicActivityBranch selectedBranch;

    /**
     * Seeded from the pending activity and then replaced by the spinner listener.
     * populateActivities uses it to preselect a row, and submit sends its name as the entity id.
     */
    EconomicActivity selectedActivity;

    TextView saudisInProgramValue;
    TextView saudisOpportunityValue;


    /**
     * Activities shown in the spinner, taken from the application cache or from the server.
     */
    List<EconomicActivity> activities;

    /**
     * Branches of the current activity, in spinner order minus the leading hint row; selectBranch
     * looks positions up here.
     */
    List<EconomicActivityBranch> branches;

    /**
     * Branch lists keyed by activity name, held only for this screen's lifetime.
     */
    HashMap<String, List<EconomicActivityBranch>> branchesByActivity = new HashMap<>();

    public static void start(Context context) {
        startWithFlags(context, 0);
    }

    /**
     * setFlags replaces any flags on the intent, so start passes 0 for a plain launch.
     */
    public static void startWithFlags(Context context, int flags) {
        Intent starter = new Intent(context, NewSubsidyRequestActivity.class);
        starter.setFlags(flags);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subsidy_request);
        setActionBarTitle(getString(R.string.add_new_request));
        // Each pending value is read and then cleared at once, so a later launch of this screen
        // does not pick up a stale value. The values only preselect spinner rows once the lists
        // arrive.
        selectedBranch = getApp().getPendingBranch();
        getApp().setPendingBranch(null);
        selectedActivity = getApp().getPendingActivity();
        getApp().setPendingActivity(null);
        // setupViews must come first, since the validator and the spinner population both use the
        // injected fields.
        setupViews();
        setupIdValidator();
        loadActivities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateEmployeeCount();
        // Checked on every resume because the list screen may have deleted employees; send appears
        // only while the set holds at least one.
        if (getApp().getSubsidyEmployees() != null && getApp().getSubsidyEmployees().size() > 0) {
            showActionButton(R.string.send);
        } else {
            hideActionButton();
        }
    }

    private void updateEmployeeCount() {
        // A null set counts as zero, which hides the counter row.
        int count = (getApp().getSubsidyEmployees() == null) ? 0 : getApp().getSubsidyEmployees().size();
        ButterKnife.findById(this, R.id.layout_number_of_employees).setVisibility((count > 0) ? View.VISIBLE : View.GONE);
        if (count > 0) {
            // The resource is a format string that takes the count; a count of 3 fills 3 into its
            // placeholder.
            String textString = String.format(getString(R.string.number_of_employees_in_subsidy), count);
            ((TextView) ButterKnife.findById(this, R.id.textview_number_of_employees)).setText(textString);
        }
    }

    private void setupViews() {
        // Binds the four @InjectView fields; every use of them below depends on this call.
        ButterKnife.inject(this);
        mActivitiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Spinner positions run one ahead of the activity list (see populateActivities).
                // If the adapter returns null here, selectedActivity becomes null, and submit
                // refuses until another activity is picked; the shown branches stay as they were.
                selectedActivity = (EconomicActivity) adapterView.getAdapter().getItem(i);
                if (selectedActivity != null) {
                    showActivityInfo();
                    loadBranches();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Opens the queued-employee list, where rows can be deleted from the shared set.
        ButterKnife.findById(this, R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openActivity(NewSubsidyRequestActivity.this, NewSubsidyRequestEmployeeListActivity.class);
            }
        });
        // Each info row is an included layout with its own label and value; only the value views
        // are kept for showActivityInfo.
        InfoRowViewHolder saudisInProgram = new InfoRowViewHolder(ButterKnife.findById(this, R.id.saudis_in_program));
        saudisInProgram.label.setText(R.string.number_of_supported_saudis_in_program);
        saudisInProgramValue = saudisInProgram.value;
        InfoRowViewHolder saudisWithOpportunity = new InfoRowViewHolder(ButterKnife.findById(this, R.id.saudis_with_opportunity_to_join));
        saudisWithOpportunity.label.setText(R.string.number_of_saudis_with_opportunity_to_join_program);
        saudisOpportunityValue = saudisWithOpportunity.value;

        // Stays hidden until an activity is chosen.
        mInfoLayout.setVisibility(View.GONE);
    }


    private void setupIdValidator() {
        mEmployeeIDEditText.addValidator(new CitizenIdValidator(this, R.string.subsidy_request_wrong_id));
    }

    private void showActivityInfo() {
        if (selectedActivity != null) {
            // The in-program row shows getSaudiSupported and the opportunity row shows
            // getSaudiSupport. The "" + prefix turns each value into text.
            saudisInProgramValue.setText("" + selectedActivity.getSaudiSupported());
            saudisOpportunityValue.setText("" + selectedActivity.getSaudiSupport());
        }
        mInfoLayout.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.add_employee)
    public void onViewClicked(View view) {
        // add_employee is the only case; it is the one view bound to this method.
        switch (view.getId()) {
            case R.id.add_employee:
                // Adding is refused when the spinner's current activity is missing or its
                // getSaudiSupport is 0 or below.
                if (!hasSaudiSupport()) {
                    showDialog(R.string.add_new_request, R.string.error_economic_activity_saudi_support_limit);
                    return;
                }
                addEmployee();
                break;
        }
    }

    private boolean hasSaudiSupport() {
        // Reads the spinner's current item, not the selectedActivity field.
        EconomicActivity economicActivity = (EconomicActivity) mActivitiesSpinner.getSelectedItem();
        return economicActivity != null && economicActivity.getSaudiSupport() > 0;
    }

    private void addEmployee() {
        // Unless the ID passes the validator and branches have loaded, the click does nothing. For
        // example, while an empty branch list is shown, nothing happens.
        if (mEmployeeIDEditText.testValidity() && branches != null && branches.size() > 0) {
            String employeeId = mEmployeeIDEditText.getText().toString();

            // Duplicates are matched on trimmed national ID, so " 123" counts as "123".
            if (isEmployeeAdded(employeeId)) {
                showMessage(R.string.employee_is_added_before);
                return;
            }

            // The ID field is cleared only after this branch check, so a missing branch keeps the
            // typed ID.
            selectedBranch = (EconomicActivityBranch) mBranchesSpinner.getSelectedItem();

            if (selectedBranch == null) {
                showMessage(R.string.choose_branch);
                return;
            }
            // From here on, the ID is gone from the field, so a rejected check means retyping it.
            mEmployeeIDEditText.setText("");
            AppUtils.hideKeyboard(this, mEmployeeIDEditText);
            showProgressDialog(R.string.please_wait, R.string.please_wait);

            getWebApi().checkEmployee(employeeId, selectedBranch.getId(), null, new Callback<ApiResponse<PrimaryCustomer>>() {
                @Override
                public void success(ApiResponse<PrimaryCustomer> customerApiResponse, Response response) {

                    dismissProgressDialog();
                    PrimaryCustomer employee = customerApiResponse.getData();

                    // A national id above 0 in the data means the server returned the employee.
                    // The form screen then gets activity, branch and employee.
                    if (employee != null && employee.getNid() > 0) {
                        NewSubsidyRequestFormActivity.start(NewSubsidyRequestActivity.this, selectedActivity, selectedBranch, employee, 0);
                    } else {
                        // Otherwise the raw body is parsed as a CheckEmployee. Only an explicit
                        // isSupported of false with at least one reason shows a dialog, and it
                        // shows the first reason; any other reply closes the progress dialog and
                        // shows nothing.
                        CheckEmployee checkEmployee = parseCheckEmployee(response);
                        if (checkEmployee != null) {
                            if (checkEmployee != null && checkEmployee.isSupported() != null && !checkEmployee.isSupported() && checkEmployee.getReasons() != null && checkEmployee.getReasons().size() > 0) {
                                showDialog(getString(R.string.error), checkEmployee.getReasons().get(0));
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    // A dialog appears only when the error body parses to a non-empty string.
                    String res = ResponseParser.parseResponseBody(error.getResponse());
                    if (!TextUtils.isEmpty(res)) {
                        showDialog(getString(R.string.error), res);
                    }
                }
            });

        }
    }

    /**
     * Check if the employee is added before
     */
    public boolean isEmployeeAdded(String employeeId) {
        // Entries with an empty national ID never match. employeeId must be non-null, since it is
        // trimmed.
        Set<Employee> employeeList = getApp().getSubsidyEmployees();
        if (employeeList != null && employeeList.size() > 0) {
            for (Employee emp : employeeList) {
                if (!TextUtils.isEmpty(emp.getNationalId()) && emp.getNationalId().trim().equals(employeeId.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Populate Activities into the spinner
     */
    private void populateActivities(List<EconomicActivity> input) {
        // ArrayAdapter labels each activity with its toString.
        ArrayAdapter<EconomicActivity> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, input);
        // The wrapper places a hint row ahead of the items, which is why setSelection below adds
        // one: list index 2 becomes spinner position 3.
        mActivitiesSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.view_spinner_item, android.R.id.text1, R.string.please_select_activity, this));

        if (selectedActivity != null) {
            // indexOf relies on EconomicActivity equality; -1 leaves the spinner's selection
            // unchanged.
            int pos = input.indexOf(selectedActivity);
            if (pos >= 0) {
                mActivitiesSpinner.setSelection(pos + 1);
            }
        }
    }

    /**
     * Populate branches into spinner and update the selected branch
     */
    private void populateBranches(List<EconomicActivityBranch> input) {
        BranchAdapter adapter = new BranchAdapter(this, android.R.layout.simple_list_item_1, input);
        mBranchesSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.view_spinner_item, android.R.id.text1, R.string.choose_branch, this));
        mBranchesSpinner.setEmptyView(ButterKnife.findById(this, R.id.empty_view_branches));
        // Reselects a carried-over branch, such as the pending one from onCreate, once the new
        // list is bound.
        if (selectedBranch != null) {
            selectBranch(selectedBranch);
        }
    }

    private void selectBranch(EconomicActivityBranch branch) {
        // Searches the branches field, not the input. Both callers in loadBranches assign branches
        // before populating.
        int pos = branches.indexOf(branch);
        if (pos >= 0) {
            mBranchesSpinner.setSelection(pos + 1);
        }
    }


    private void loadActivities() {
        // An activity list cached on the application skips the request entirely.
        if (getApp().getEconomicActivities() != null) {
            activities = getApp().getEconomicActivities();
            populateActivities(activities);
        } else {
            showProgressDialog(R.string.please_wait, R.string.please_wait);
            getWebApi().getEconomicActivities(new Callback<ApiResponse<List<EconomicActivity>>>() {
                @Override
                public void success(ApiResponse<List<EconomicActivity>> listApiResponse, Response response) {
                    dismissProgressDialog();
                    // A null reply or an empty list counts as fatal, and accepting the error
                    // dialog closes the screen.
                    if (listApiResponse == null || listApiResponse.getData() == null || listApiResponse.getData().size() <= 0) {
                        showDialog(R.string.error, R.string.general_error, new AlertCallback() {
                            @Override
                            public void onAccept() {
                                finish();
                            }
                        });
                    } else {
                        activities = listApiResponse.getData();
                        populateActivities(activities);
                    }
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
     * load branches from server or from cache
     */
    private void loadBranches() {
        if (this.selectedActivity != null) {
            // A missing or empty cache entry means a fetch.
            if (getCachedBranches(selectedActivity.getName()) == null || getCachedBranches(selectedActivity.getName()).size() <= 0) {
                showProgressDialog(R.string.please_wait, R.string.please_wait);
                // The last activity's branches are dropped, so none of them is offered if this
                // fetch fails or comes back empty.
                branches = new ArrayList<>();
                // Binding the empty list clears the old spinner rows while the request runs.
                populateBranches(branches);
                getWebApi().getEconomicActivityBranches(selectedActivity.getName(), new Callback<ApiResponse<List<EconomicActivityBranch>>>() {
                    @Override
                    public void success(ApiResponse<List<EconomicActivityBranch>> output, Response response) {
                        dismissProgressDialog();
                        // Only a non-empty list is cached, so an empty reply is fetched again the
                        // next time this activity is chosen.
                        if (output.getData() != null && output.getData().size() > 0) {
                            branches = output.getData();
                            cacheBranches(selectedActivity.getName(), branches);
                            populateBranches(branches);
                        } else {
                            showDialog(R.string.error, R.string.general_error);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        handleError(error);
                        // Attaches the empty-branches view again after a failed fetch.
                        mBranchesSpinner.setEmptyView(ButterKnife.findById(NewSubsidyRequestActivity.this, R.id.empty_view_branches));
                    }
                });
            } else {
                branches = getCachedBranches(selectedActivity.getName());
                populateBranches(branches);
            }
        }
    }

    /**
     * Keys are built as "" + activityName, so a null name maps to the text null instead of
     * throwing.
     */
    public void cacheBranches(String activityName, List<EconomicActivityBranch> branches) {
        branchesByActivity.put("" + activityName, branches);
    }

    public List<EconomicActivityBranch> getCachedBranches(String activityName) {
        return branchesByActivity.get("" + activityName);
    }


    /**
     * Reads the body and maps it with the app's Gson. Returns null for a null response, an empty
     * body, or a null parse result.
     */
    private CheckEmployee parseCheckEmployee(Response res) {
        if (res == null || res == null)
            return null;
        String body = ResponseParser.readBody(res);
        if (!TextUtils.isEmpty(body)) {
            CheckEmployee employee = GsonFactory.createGson().fromJson(body, CheckEmployee.class);
            if (employee != null) {
                return employee;
            }
        }
        return null;
    }

    /**
     * Shared by every submit call.
     */
    private Callback<ApiResponse> submitCallback = new Callback<ApiResponse>() {
        @Override
        public void success(ApiResponse o, Response response) {
            handleSuccess(o, response);
        }

        public void handleSuccess(ApiResponse o, Response response) {
            dismissProgressDialog();

            // The set is emptied only on success. SubsidyRequestsActivity is then started with
            // FLAG_ACTIVITY_CLEAR_TOP, which finishes the screens above an existing instance of
            // it.
            getApp().getSubsidyEmployees().clear();
            SubsidyRequestsActivity.startWithFlags(NewSubsidyRequestActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        @Override
        public void failure(final RetrofitError error) {
            dismissProgressDialog();
            // The edit button opens the order status screen, built from the queued employees and
            // the error body. A failure while building it shows the error instead.
            showFullDialog(null, ResponseParser.extractErrorMessages(error), getString(R.string.edit), null, false, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    try {
                        // The shared set is copied into a list before being combined with the raw
                        // error body.
                        NewSubsidyRequestOrderStatusList orderStatusList = NewSubsidyRequestOrderStatusList.fromJson(new ArrayList<>(getApp().getSubsidyEmployees()), ResponseParser.readBody(error.getResponse()));
                        NewSubsidyRequestOrderStatusActivity.start(NewSubsidyRequestActivity.this, selectedActivity, selectedBranch, orderStatusList, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleError(error);
                    }

                }
            }, null);

        }
    };


    @Override
    protected void onActionClicked() {
        // This is the send button shown in onResume.
        submit();
    }

    protected void submit() {
        // An empty set, or no activity chosen, only raises an alert. The entity id sent is the
        // selected activity's name, and the employees are copied into a new list.
        if (getApp().getSubsidyEmployees().size() <= 0) {
            showDialog(R.string.error, R.string.please_add_employees);
        } else if (selectedActivity == null) {
            showDialog(R.string.error, R.string.please_select_activity);
        } else {
            SubmitSubsidyRequest requestData = new SubmitSubsidyRequest();
            requestData.setEntity_id(selectedActivity.getName());
            requestData.setEmployees(new ArrayList<>(getApp().getSubsidyEmployees()));
            showProgressDialog(R.string.please_wait, R.string.please_wait);
            // Progress is dismissed in both branches of submitCallback.
            getWebApi().submitSubsidyRequest(requestData, submitCallback);
        }
    }


    /**
     * In the closed spinner a branch reads "id - name", and in the open list it reads "name id".
     * For example, id 12 named Main shows as "12 - Main" and "Main 12".
     */
    private class BranchAdapter extends ArrayAdapter<EconomicActivityBranch> {
        Context context;

        public BranchAdapter(Context context, int resource, List<EconomicActivityBranch> objects) {
            super(context, resource, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BranchViewHolder holder;
            // A recycled row reuses the holder kept in its tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
                holder = new BranchViewHolder();
                holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (BranchViewHolder) convertView.getTag();
            }
            EconomicActivityBranch branch = getItem(position);
            holder.textView.setText(branch.getId() + " - " + branch.getName());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            BranchViewHolder holder;
            // Same holder reuse as getView; only the label format differs.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
                holder = new BranchViewHolder();
                holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (BranchViewHolder) convertView.getTag();
            }
            EconomicActivityBranch branch = getItem(position);
            holder.textView.setText(branch.getName() + " " + branch.getId());
            return convertView;
        }

        class BranchViewHolder {
            TextView textView;
        }
    }

    /**
     * Wraps one included info row; ButterKnife binds label and value from that row's view.
     */
    public static class InfoRowViewHolder {
        @InjectView(R.id.label)
        public TextView label;
        @InjectView(R.id.value)
        public TextView value;

        public InfoRowViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
