/*
 * Shows a contract's details read-only, lets the user pick a termination date and a reason, and
 * then sends the termination to the server. onCreate binds the views, starts loading the reasons,
 * reads the contract and employee id from the intent and fills the read-only fields. The date
 * field opens a picker whose onDateSet stores selectedDate. The submit click checks that
 * selectedDate and reasons are both set before it opens the confirmation dialog, and terminate
 * reads them, with the spinner position, to build the request.
 */
package org.prilaza.sa.ui.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.FormFieldView;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.q7.Contract;
import org.prilaza.sa.data.models.q7.Termination;
import org.prilaza.sa.ui.fragments.ConfirmTerminationDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EndServicesActivity extends BaseActivity  implements DatePickerDialog.OnDateSetListener  {


    @InjectView(R.id.reasonsSpinner)
    Spinner mReasonsSpinner;
    @InjectView(R.id.company_name)
    TextView mEmployeeName;
    @InjectView(R.id.company_id)
    TextView mEmployeeIdTextView;
    @InjectView(R.id.company_city)
    TextView mEmployeeCity;
    @InjectView(R.id.terminationDate)
    FormEditText mTerminationDate;

    /**
     * Deserialized from the "contract" intent extra; it supplies the read-only values and the
     * contract id that terminate sends.
     */
    Contract contract;
    /**
     * Shown in the id text view; it is -1 when the intent has no "employee_id" extra.
     */
    int employeeId;

    /**
     * Wrappers around included field layouts, built in onCreate from their ids; populateFields
     * labels and disables each one.
     */
    FormFieldView firstYearSubsidy;
    FormFieldView secondYearSubsidy;
    FormFieldView thirdYearSubsidy;
    FormFieldView fourthYearSubsidy;
    FormFieldView salary;
    FormFieldView position;
    FormFieldView startDate;

    /**
     * Termination reasons, held in the same order as the spinner entries; null until the cache or
     * the server supplies them, and while null, submitting is refused.
     */
    List<Termination.Reason> reasons;

    /**
     * Date picked in the dialog; it is null until onDateSet runs, and terminate formats it for the
     * request.
     */
    Calendar selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_service);
        setActionBarTitle(R.string.end_services);
        ButterKnife.inject(this);
        // The reasons may arrive later through a network callback, so reasons can still be null
        // when the screen first appears.
        loadTerminationReasons();
        contract = (Contract) getIntent().getSerializableExtra("contract");
        employeeId = getIntent().getIntExtra("employee_id", -1);
        firstYearSubsidy = new FormFieldView(ButterKnife.findById(this,R.id.first_year_subsidy));
        secondYearSubsidy = new FormFieldView(ButterKnife.findById(this,R.id.second_year_subsidy));
        thirdYearSubsidy = new FormFieldView(ButterKnife.findById(this,R.id.third_year_subsidy));
        fourthYearSubsidy = new FormFieldView(ButterKnife.findById(this,R.id.fourth_year_subsidy));
        salary = new FormFieldView(ButterKnife.findById(this,R.id.salary));
        position = new FormFieldView(ButterKnife.findById(this,R.id.position));
        startDate = new FormFieldView(ButterKnife.findById(this,R.id.start_date));
        firstYearSubsidy.setText(contract.getFirstYearSubsidy());
        secondYearSubsidy.setText(contract.getSecondYearSubsidy());
        thirdYearSubsidy.setText(contract.getThirdYearSubsidy());
        fourthYearSubsidy.setText(contract.getFouthYearSubsidy());
        salary.setText(""+contract.getTotalEmploymentSalary());
        position.setText(contract.getPosition());
        mTerminationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed as the listener, so a picked date arrives in onDateSet.
                createDatePickerDialog(new Date(), EndServicesActivity.this).show();
            }
        });

        populateFields();

        AppUtils.hideKeyboard(this);
    }

    /**
     * Labels and disables all seven contract fields so they stay read-only. The name, id, city and
     * start date are filled only when the contract has a primary customer; otherwise those views
     * keep their layout defaults.
     */
    private void populateFields() {
        if(contract!=null){
            firstYearSubsidy.setLabelAndHint(R.string.salary_support_for_first_year).setEnabled(false);
            secondYearSubsidy.setLabelAndHint(R.string.salary_support_for_second_year).setEnabled(false);
            thirdYearSubsidy.setLabelAndHint(R.string.salary_support_for_third_year).setEnabled(false);
            fourthYearSubsidy.setLabelAndHint(R.string.salary_support_for_fourth_year).setEnabled(false);
            salary.setLabelAndHint(R.string.salary).setEnabled(false);
            position.setLabelAndHint(R.string.position2).setEnabled(false);
            startDate.setLabelAndHint(R.string.start_date3).setEnabled(false);

         if(contract!=null && contract.getPrimaryCustomer()!=null){
             mEmployeeName.setText(contract.getPrimaryCustomer().getFullName());
             mEmployeeIdTextView.setText(""+employeeId);
             mEmployeeCity.setText(contract.getPrimaryCustomer().getRegions());
             startDate.setText(contract.getActualStartDate());
         }
        }
    }

    // Uses the cached reasons when available, otherwise fetches them from the server.
    private void loadTerminationReasons() {
        // A cached list counts only when it is non-empty; an empty one falls through to a fresh
        // server request.
        if (getApp().getCachedTerminationReasons()!=null && getApp().getCachedTerminationReasons().size()>0){
             reasons = getApp().getCachedTerminationReasons();
             showReasons(reasons);
        } else {
            getWebApi().getTerminationReasons(new Callback<Termination>() {
                @Override
                public void success(Termination termination, Response response) {
                    // A null or empty response leaves reasons null and the spinner empty, and
                    // onDataLoaded is not called, so a later submit shows the general error.
                    if (termination!=null && termination.getData()!=null && termination.getData().size()>0){
                        reasons = termination.getData();
                        showReasons(reasons);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    handleError(error);
                }
            });
        }
    }

    /**
     * Builds the adapter from each reason's value in list order, so spinner position i maps back
     * to data.get(i), and then calls onDataLoaded.
     */
    private void showReasons(List<Termination.Reason> data) {
            // This local list shadows the reasons field and holds only the display strings.
            List<String> reasons = new ArrayList<>();
            for (Termination.Reason reason : data) {
                reasons.add(reason.getValue());
            }
            ArrayAdapter<String>  adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, reasons);
            mReasonsSpinner.setAdapter(adapter);
            onDataLoaded();
    }

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // A date and the loaded reasons are required before the confirmation dialog opens.
                // selectedDate stays null until the picker reports a date, and reasons until they
                // load.
                if (selectedDate == null) {
                    showDialog(R.string.attention, R.string.no_date_selected);
                } else if (reasons == null) {
                    showDialog(R.string.attention, R.string.general_error);
                } else {
                    showConfirmDialog();
                }
                break;
        }
    }

    private void showConfirmDialog() {
        ConfirmTerminationDialog.newInstance().show(getSupportFragmentManager(), ConfirmTerminationDialog.class.getSimpleName());
    }


    /**
     * Relies on selectedDate and reasons being non-null, which onViewClicked checks before it
     * opens the confirmation dialog. Accepting the success dialog closes the screen, and both
     * outcomes dismiss the progress dialog.
     */
    public void terminate() {
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        // The server gets the date with dashes, so the date shown as 05/03/yyyy is sent as
        // 05-03-yyyy.
        String selectedDate = format.format(this.selectedDate.getTime());
        // The spinner position indexes reasons directly, which holds because showReasons built the
        // adapter from this list in the same order.
        String reason = reasons.get(mReasonsSpinner.getSelectedItemPosition()).getValue();
        String contractId = contract.getContractId()+"";
        getWebApi().terminateContract(selectedDate, reason, contractId, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                showDialog(R.string.terminate_success, R.string.terminate_success, new AlertCallback() {
                    @Override
                    public void onAccept() {
                        finish();
                    }
                });
                dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
                dismissProgressDialog();
            }
        });

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from the current instant and replaces only the day, month and year, so the time
        // of day is the moment the date was set.
        selectedDate = GregorianCalendar.getInstance();
        selectedDate.set(Calendar.DATE,dayOfMonth);
        // DatePicker months are zero-based like Calendar.MONTH, so no adjustment is needed: day 5
        // with monthOfYear 2 displays as 05/03/yyyy.
        selectedDate.set(Calendar.MONTH,monthOfYear);
        selectedDate.set(Calendar.YEAR,year);
       SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        mTerminationDate.setText(format.format(selectedDate.getTimeInMillis()));
    }
}
