/*
 * Lists the employees' attendance for one subsidy request and month, lets the user open the form
 * for an editable entry, and moves on to invoicing once every entry is settled. The shared
 * attendances list backs both the ListView adapter and the summary header; each load refills it in
 * place and notifies the adapter. Loads happen on create, when the form finishes with RESULT_OK
 * under request code 5232, and on resume when the form has set the app-wide changed flag. The
 * stored month is one less than the month sent to the server, the header and the form, but is
 * passed unshifted to NewInvoiceActivity.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.Attendance;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.ui.adapters.AttendanceAdapter;
import org.prilaza.sa.ui.views.AttendancesViewHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttendanceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.employees_list)
    ListView mAttendancesListView;

    private SubsidyRequest subsidyRequest;
    int month, year;


    /**
     * The adapter and the header read this same list object, so it is cleared and refilled rather
     * than replaced.
     */
    List<Attendance> attendances = new ArrayList<Attendance>();
    EconomicActivity economicActivity;

    AttendancesViewHolder attendancesHolder;

    public static void start(Context context,
                             SubsidyRequest subsidyRequest,
                             EconomicActivity economicActivity,
                             int month,
                             int year) {
        Intent intent = new Intent(context, AttendanceListActivity.class);
        intent.putExtra("subsidy_request", subsidyRequest);
        intent.putExtra("month", month);
        intent.putExtra("year", year);
        intent.putExtra("economic_activity", economicActivity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before injection so the lookups find its views.
        setContent(R.layout.activity_attendance_list, true);
        ButterKnife.inject(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subsidyRequest = (SubsidyRequest) extras.getSerializable("subsidy_request");
            month = extras.getInt("month");
            year = extras.getInt("year");
            economicActivity = (EconomicActivity) extras.getSerializable("economic_activity");
        }
        setRequestId(subsidyRequest.getId());
        initList();
        loadAttendances();
    }

    private void initList() {
        attendancesHolder = new AttendancesViewHolder(ButterKnife.findById(this, R.id.heading));
        mAttendancesListView.setOnItemClickListener(this);
        mAttendancesListView.setAdapter(new AttendanceAdapter(this, attendances));
    }

    private void loadAttendances() {
        showLoading();
        // Asks for month + 1; e.g. a stored month of 2 loads month 3, the same value passed to
        // AttendanceFormActivity.
        getWebApi().getAttendance(subsidyRequest.getId(), year, month + 1, attendancesCallback);
    }

    Callback<ApiResponse<List<Attendance>>> attendancesCallback = new Callback<ApiResponse<List<Attendance>>>() {
        @Override
        public void success(ApiResponse<List<Attendance>> listApiResponse, Response response) {
            onAttendancesLoaded(listApiResponse, response);
        }

        public void onAttendancesLoaded(ApiResponse<List<Attendance>> listApiResponse, Response response) {

            List<Attendance> listOfAttendances = listApiResponse.getData();
            // A null or empty result shows the no-employees placeholder and leaves the previous
            // entries in the list. A non-empty one replaces them, rebinds the header and, if any
            // entry is still pending, shows the terms dialog.
            if (listOfAttendances != null && listOfAttendances.size() > 0) {

                attendances.clear();
                attendances.addAll(listOfAttendances);

                attendancesHolder.bind(economicActivity, attendances, year, month + 1);



                ((AttendanceAdapter) mAttendancesListView.getAdapter()).notifyDataSetChanged();

                hideLoading();

                if (!areAllReady()) {
                    showTermsDialog();
                }
            } else {
                showPlaceholder(" ", getString(R.string.no_employees), false);
            }

        }

        @Override
        public void failure(RetrofitError error) {
            showPlaceholder(" ", getString(R.string.no_employees), false);
        }
    };

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (areAllReady()) {
                    NewInvoiceActivity.launchWithSubsidy(this, subsidyRequest, economicActivity, month, year);
                } else {
                    showDialog(R.string.error, R.string.prepare_invoices_before_sending);
                }
                break;
        }
    }

    /**
     * An entry counts as ready if its attendance exists, it has a positive ineligibility reason
     * id, or it is blocked; one entry with none of these makes the whole list not ready, and an
     * empty list is ready.
     */
    private boolean areAllReady() {
        for (Attendance a : attendances) {
            if (!a.isAttendance_exists() && a.getGosi_ineligible_reason_id() <= 0 && !a.isBlocked()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Checks run in order: an ineligibility reason wins over a block, and only an entry that
        // is neither and can be updated opens the form; other taps do nothing.
        Attendance tappedAttendance = (Attendance) adapterView.getAdapter().getItem(i);
        if (tappedAttendance != null) {
            if (tappedAttendance.getGosi_ineligible_reason_id() > 0) {
                showMessageDialog(tappedAttendance.getGosi_ineligible_reason());
            } else if (tappedAttendance.isBlocked()) {
                showMessageDialog(tappedAttendance.getBlock_reason());
            } else if (tappedAttendance != null && tappedAttendance.getCan_be_updated()) {
                AttendanceFormActivity.start(this, economicActivity, subsidyRequest, attendances,
                        tappedAttendance, month + 1, year);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5232 is the request code AttendanceFormActivity.start uses; a cancelled form returns no
        // RESULT_OK, so no reload happens.
        if (requestCode == 5232 && resultCode == RESULT_OK) {
            loadAttendances();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so one change triggers one reload.
        if (getApp().isAttendanceChanged()) {
            getApp().setAttendanceChanged(false);
            loadAttendances();
        }
    }

    private void showTermsDialog() {
        // Accepting does nothing more; cancelling the dialog dismisses it and closes this screen.
        this.showCustomDialog(R.string.preparation, R.string.accept_terms_and_conditions_for_attendance,
                R.string.i_accept, R.string.i_decline,
                false, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }
}
