/*
 * Shows one employee's attendance for a subsidy request and month, lets the user edit absence
 * days, deduction, allowance and deduction reason, and sends the result to the server. start packs
 * the request, activity, list and chosen attendance into the intent. onCreate unpacks them, fills
 * the read-only fields and asks the server for deduction reasons; only when those arrive is an
 * existing attendance copied into the edit fields. Send validates, builds a SubmitAttendance (or
 * its with-reason subtype for a non-zero deduction), posts it, then refetches the month's
 * attendance and swaps the shared attendance field for the matching entry.
 */
package org.prilaza.sa.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.Attendance;
import org.prilaza.sa.data.models.q7.AttendanceWrapper;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.SubmitAttendance;
import org.prilaza.sa.data.models.q7.SubmitAttendanceWithReason;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.ui.views.AttendanceViewHolder;
import org.prilaza.sa.ui.views.AttendancesViewHolder;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.HintSpinnerAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttendanceFormActivity extends BaseActivity {

    private EconomicActivity economicActivity;
    private SubsidyRequest subsidyRequest;
    private List<Attendance> attendances;
    private Attendance attendance;
    private int month;
    private int year;

    @InjectView(R.id.position)
    TextView mPosition;
    @InjectView(R.id.subsidy_start_date)
    TextView mSubsidy_start_date;
    @InjectView(R.id.service_terminate_date)
    TextView mService_terminate_date;
    @InjectView(R.id.no_of_days)
    TextView mNo_of_days;
    @InjectView(R.id.salary_amount)
    TextView mSalary_amount;
    @InjectView(R.id.total_paid)
    TextView mTotal_paid;
    @InjectView(R.id.total_monthly_salary)
    TextView mTotal_monthly_salary;
    @InjectView(R.id.account_name)
    TextView mAccount_name;

    @InjectView(R.id.absence_days)
    FormEditText mAbsenceDaysEditText;

    @InjectView(R.id.deductions)
    FormEditText mDeductionsEditText;

    @InjectView(R.id.bonus)
    FormEditText mBonusEditText;
    @InjectView(R.id.deduction_reason)
    Spinner mDeductionReasonsSpinner;

    AttendancesViewHolder attendancesHolder;
    AttendanceViewHolder employeeHolder;

    /**
     * Filled once from the server's reason map, and its order fixes the spinner order: index i
     * here is spinner position i + 1.
     */
    private List<DeductionReason> reasons = new ArrayList<DeductionReason>();

    /**
     * Pairs the server key, which is what gets submitted, with the label the user sees; toString
     * returns the label because ArrayAdapter displays each item's toString.
     */
    private static class DeductionReason {
        public final String key;
        public final String label;

        public DeductionReason(String key, String label) {
            this.key = key;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * The list is cast to ArrayList so the Serializable putExtra overload is chosen, so callers
     * must pass an ArrayList. Request code 5232 is the one AttendanceListActivity.onActivityResult
     * checks to reload after this screen finishes with RESULT_OK. month is forwarded unchanged and
     * later sent to the server as is.
     */
    public static void start(Activity startActivity, EconomicActivity economicActivity, SubsidyRequest subsidyRequest,
                             List<Attendance> attendances, Attendance attendance,
                             int month, int year) {

        Intent intent = new Intent(startActivity, AttendanceFormActivity.class);
        intent.putExtra("subsidy_request", subsidyRequest);
        intent.putExtra("economic_activity", economicActivity);
        intent.putExtra("attendances", (java.util.ArrayList) attendances);
        intent.putExtra("attendance", attendance);
        intent.putExtra("month", month);
        intent.putExtra("year", year);
        startActivity.startActivityForResult(intent, 5232);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_form);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subsidyRequest = (SubsidyRequest) bundle.getSerializable("subsidy_request");
            economicActivity = (EconomicActivity) bundle.getSerializable("economic_activity");
            attendances = (List<Attendance>) bundle.getSerializable("attendances");
            attendance = (Attendance) bundle.getSerializable("attendance");
            month = bundle.getInt("month");
            year = bundle.getInt("year");
        }

        // Views are injected only after setContentView, since the lookups search the inflated
        // layout, and before initViews, which uses them.
        ButterKnife.inject(this);
        initViews();
        setRequestId(subsidyRequest.getId());
        // Reasons load asynchronously; the edit fields are filled in reasonsCallback rather than
        // here so that a stored deduction reason can be matched against the loaded keys.
        getWebApi().getDeductionReasons(reasonsCallback);
    }

    private void initViews() {
        attendancesHolder = new AttendancesViewHolder(ButterKnife.findById(this, R.id.subsidy));
        attendancesHolder.bind(economicActivity, attendances, year, month);
        employeeHolder = new AttendanceViewHolder(this,ButterKnife.findById(this, R.id.employee_subsidy));

        mDeductionsEditText.setOnFocusChangeListener(deductionsFocusListener);
        populateViews();
    }

    /** The index of the selected deductible reason, if there is a pre-selected one. */
    private int indexOfReason(String deductionReason) {
        // Returns the position in reasons of the first entry whose key equals the given key, or -1
        // when the key is empty, nothing is loaded or no key matches; e.g. with keys [a, b, c] and
        // "b" it returns 1.
        if (!TextUtils.isEmpty(deductionReason) && reasons != null && reasons.size() > 0) {
            int index = 0;
            for (DeductionReason reason : reasons) {
                if (reason.key.equals(deductionReason)) {
                    return index;
                }
                index++;
            }
        }

        return -1;
    }

    private void populateViews(){
        // Only fields with a non-empty string or a non-negative number are written, so a negative
        // or empty value keeps whatever text the view already had, including figures shown before
        // a resubmit.
        employeeHolder.bind(attendance);
        if(!TextUtils.isEmpty(attendance.getPosition())){
            mPosition.setText(attendance.getPosition());
        }
        if(!TextUtils.isEmpty(attendance.getStartDate())){
            mSubsidy_start_date.setText(attendance.getStartDate());
        }
        if(!TextUtils.isEmpty(attendance.getGosiLeaveDate())){
            mService_terminate_date.setText(attendance.getGosiLeaveDate());
        }
        if(attendance.getAttendance()>=0){
            mNo_of_days.setText(""+attendance.getAttendance());
        }
        if(attendance.getTotal_salary()>=0){
            mSalary_amount.setText(""+attendance.getTotal_salary());
        }
        if(attendance.getEntity_pay()>=0){
            mTotal_paid.setText(""+attendance.getEntity_pay());
        }
        if(!TextUtils.isEmpty(attendance.getPosition())){
            mPosition.setText(attendance.getPosition());
        }
        if(!TextUtils.isEmpty(attendance.getEstablishment_name())){
            mAccount_name.setText(attendance.getEstablishment_name());
        }
        if(attendance.getTotal_monthly_salary()>=0){
            mTotal_monthly_salary.setText(""+attendance.getTotal_monthly_salary());
        }
    }

    private void fillForm(Attendance attendance) {
        // Stored amounts are truncated toward zero for the integer fields, so a deduction of
        // 150.75 appears as 150 and is sent back as 150 if the user leaves it unchanged.
        int deductions = Double.valueOf(attendance.getDeducation()).intValue();
        int allowance = Double.valueOf(attendance.getAllowance()).intValue();
        mAbsenceDaysEditText.setText("" + attendance.getAbsence());
        mBonusEditText.setText("" + allowance);
        mDeductionsEditText.setText("" + deductions);

        // A reason is looked up and the spinner shown only for a positive deduction; zero or a
        // negative value hides it.
        if (deductions > 0) {
            selectReason(attendance.getDeduction_reason());
        }

        mDeductionReasonsSpinner.setVisibility(deductions > 0 ? View.VISIBLE : View.GONE);
    }

    private void selectReason(String reason) {
        // Selects the spinner entry for the given key, one position past its index in reasons; an
        // empty key, no loaded reasons or no match leaves the selection unchanged.
        if (reasons == null || reasons.isEmpty() || TextUtils.isEmpty(reason)) {
            return;
        }
        for (int i = 0; i < reasons.size(); i++) {
            if (reason.equals(reasons.get(i).key)) {
                mDeductionReasonsSpinner.setSelection(i + 1);
                return;
            }
        }
    }

    private void setupReasonSpinner(List<DeductionReason> deductionReasons) {
        ArrayAdapter<DeductionReason> selectTypeAdapter =
                new ArrayAdapter<DeductionReason>(this, android.R.layout.simple_dropdown_item_1line, deductionReasons);

        // The wrapping adapter takes the deduction_reason string and the view_spinner_item layout;
        // list index 0 is selected as spinner position 1, so every selection in this class adds
        // one.
        mDeductionReasonsSpinner.setAdapter(new HintSpinnerAdapter(selectTypeAdapter,
                R.layout.view_spinner_item, android.R.id.text1, R.string.deduction_reason, this));

        // Preselects the attendance's stored reason when one matches; the bounds check keeps an
        // out-of-range index away from setSelection.
        int index = indexOfReason(attendance.getDeduction_reason());
        if (index > -1 && index < deductionReasons.size()) {
            mDeductionReasonsSpinner.setSelection(index + 1);
        }
    }

    private void trySubmit() {
        // trySubmit validates on its own, so on the send path the form is checked twice before
        // submitAttendances runs.
        if (validateForm()) {
            submitAttendances();
        }
    }

    private boolean validateForm() {
        boolean formValidated = true;

        // More than 30 absence days fails with its own dialog, and empty text skips this check;
        // e.g. 31 fails and 30 passes.
        if (mAbsenceDaysEditText.getText() != null && !TextUtils.isEmpty(mAbsenceDaysEditText.getText().toString())
                && Integer.valueOf(mAbsenceDaysEditText.getText().toString()) > 30) {
            formValidated = false;
            showDialog(R.string.error, R.string.absence_days_error);
        }

        // For all the checks, we want to see errors at the same time, hence not &&.
        formValidated &= mAbsenceDaysEditText.testValidity();
        formValidated &= mDeductionsEditText.testValidity();
        formValidated &= mBonusEditText.testValidity();

        // A non-zero deduction, negative ones included, needs a selected reason, because
        // buildSubmitRequest reads the reason key from the selected item.
        if(!TextUtils.isEmpty(mDeductionsEditText.getText().toString()) &&
                Integer.parseInt(mDeductionsEditText.getText().toString())!=0) {
            if(mDeductionReasonsSpinner.getSelectedItem() == null) {
                formValidated &= false;
                showDialog(R.string.error, R.string.error_validate_deduction_reason_no_selection);
            }
        }

        return formValidated;
    }

    private void submitAttendances() {
        AttendanceWrapper attendanceWrapper = AttendanceWrapper.withAttendances(buildSubmitRequest());

        showProgressDialog(R.string.please_wait, R.string.please_wait);
        // month is sent exactly as received from start; submitCallback then dismisses the progress
        // dialog and either refetches or reports the error.
        getWebApi().updateAttendances(subsidyRequest.getId(),
                month,
                year,
                attendanceWrapper,
                submitCallback);


    }

    private SubmitAttendance buildSubmitRequest() {
        SubmitAttendance attendanceRequest ;
        // The deduction decides the request type: non-zero gives the with-reason subtype carrying
        // the selected reason's key, zero gives a plain SubmitAttendance; both carry absence,
        // pc_id, allowance and deduction parsed from the fields.
        int deductions = Integer.valueOf(mDeductionsEditText.getText().toString());
        if (deductions != 0) {
            SubmitAttendanceWithReason attendanceRequestWithReason = new SubmitAttendanceWithReason();
            attendanceRequestWithReason.setAbsence(Integer.valueOf(mAbsenceDaysEditText.getText().toString()));
            attendanceRequestWithReason.setPcId(attendance.getPc_id());
            attendanceRequestWithReason.setAllowance(Integer.valueOf(mBonusEditText.getText().toString()));
            // The cast assumes the selected spinner item is a DeductionReason; validateForm has
            // already required a selection for a non-zero deduction.
            attendanceRequestWithReason.setDeductionReason(((DeductionReason)
                    mDeductionReasonsSpinner.getSelectedItem()).key);

            attendanceRequestWithReason.setDeduction(deductions);
            attendanceRequest = attendanceRequestWithReason;
        } else {
            attendanceRequest = new SubmitAttendance();
            attendanceRequest.setAbsence(Integer.valueOf(mAbsenceDaysEditText.getText().toString()));
            attendanceRequest.setPcId(attendance.getPc_id());
            attendanceRequest.setAllowance(Integer.valueOf(mBonusEditText.getText().toString()));
            attendanceRequest.setDeduction(deductions);
        }

        return attendanceRequest;
    }


    @OnClick({R.id.cancel , R.id.send})
    public void onViewClicked(View view) {
        // Cancel finishes without setting a result, so the list does not reload through
        // onActivityResult; send validates before submitting.
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.send:
                if (validateForm()) {
                    trySubmit();
                }
                break;
        }
    }

    /**
     * On focus loss, shows the reason spinner for any non-zero deduction and hides it for zero;
     * empty text leaves the visibility as it is. Besides fillForm, this is the only place that
     * changes the spinner's visibility.
     */
    private View.OnFocusChangeListener deductionsFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus && !mDeductionsEditText.getText().toString().isEmpty()) {
                mDeductionReasonsSpinner.setVisibility(Integer.parseInt(mDeductionsEditText.getText().toString())==0 ?
                        View.GONE : View.VISIBLE);
            }
        }
    };

    /**
     * Reasons arrive as a key-to-label map and are appended in the map's iteration order; the
     * spinner is set up before fillForm so that selectReason can find the stored key.
     */
    private Callback<Map<String, String>> reasonsCallback = new Callback<Map<String, String>>() {
        @Override
        public void success(Map<String, String> stringStringMap, Response response) {
            loadReasons(stringStringMap, response);
        }

        public void loadReasons(Map<String, String> stringStringMap, Response response) {
            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                reasons.add(new DeductionReason(entry.getKey(), entry.getValue()));
            }
            setupReasonSpinner(reasons);
            // Only an attendance that already exists on the server is copied into the edit fields;
            // otherwise they keep their layout defaults.
            if (attendance.isAttendance_exists()) {
                fillForm(attendance);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            handleError(error);
        }
    };

    private Callback<Response> submitCallback = new Callback<Response>() {
        @Override
        public void success(Response updateAttendancesResponse, Response response) {
                onSubmitted(updateAttendancesResponse, response);
        }

        // After a successful update, the month's attendance is fetched again so the form shows the
        // server's figures for this employee.
        public void onSubmitted(Response updateAttendancesResponse, Response response) {
            dismissProgressDialog();
            fetchAttendance();
        }

        @Override
        public void failure(RetrofitError error) {
            dismissProgressDialog();
            handleError(error);
        }
    };

    private void fetchAttendance() {
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        // Uses the month received from start, which the list screen has already advanced by one,
        // so this fetch asks for the same month the list shows.
        getWebApi().getAttendance(subsidyRequest.getId(), year, month, attendanceCallback);
    }

    Callback<ApiResponse<List<Attendance>>> attendanceCallback = new Callback<ApiResponse<List<Attendance>>>() {
        @Override
        public void success(ApiResponse<List<Attendance>> listApiResponse, Response response) {
            onAttendanceLoaded(listApiResponse, response);
        }

        public void onAttendanceLoaded(ApiResponse<List<Attendance>> listApiResponse, Response response) {
            dismissProgressDialog();

            // When the refetched list holds this employee, the form stays open with fresh figures
            // and sets the app flag that makes the list reload in onResume. A missing body or a
            // failure instead finishes with RESULT_OK, which makes the list reload through request
            // code 5232. If there is no matching entry, only the progress dialog is closed.
            if (listApiResponse != null && listApiResponse.getData() != null) {
                Attendance newAttendance = findMatchingAttendance(listApiResponse.getData());
                if (newAttendance != null) {
                    attendance = newAttendance;
                    populateViews();
                    getApp().setAttendanceChanged(true);
                    showSuccessMessage(newAttendance);
                }
            } else {
                setResult(Activity.RESULT_OK);
                AttendanceFormActivity.this.finish();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            dismissProgressDialog();
            setResult(Activity.RESULT_OK);
            AttendanceFormActivity.this.finish();
        }
    };

    private Attendance findMatchingAttendance(List<Attendance> attendances) {
        for (Attendance a: attendances) {
            // Matches by pc_id, the same id sent in the submit request, and returns the first hit
            // or null.
            if (a.getPc_id() == attendance.getPc_id()) {
                return a;
            }
        }

        return null;
    }

    private void showSuccessMessage(Attendance attendance) {
        // The subsidy is formatted with the riyal unit and placed into the message template;
        // accepting just closes the dialog.
        showDialog(getString(R.string.thank_you),
                String.format(
                        getString(R.string.subsidy_after_attendance_submitted),
                        AppUtils.formatDoubleWithUnit(attendance.getSubsidy(), getString(R.string.saudi_riyals))
                ),
                new AlertCallback() {
                    @Override
                    public void onAccept() {

                    }
                });
    }
}
