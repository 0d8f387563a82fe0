/*
 * Shows a paged list of approved subsidy requests, filtered by an economic activity chosen in a
 * spinner, and opens a request for a chosen month and year. onCreateView wires the list, its
 * adapter, the endless-scroll listener and the spinner, then loads the activities (from the app
 * cache or the web API) and the first page of requests. loadSubsidyRequests pre-increments page
 * and tags each request with a list generation, so only replies to the current list reach
 * subsidyCallback, which replaces the rows on page 1 and appends them otherwise. An item click is
 * allowed only when there is no periodError, an activity is selected and a date is chosen;
 * checkPreparationPeriod is what sets periodError.
 */
package org.prilaza.sa.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.util.HintSpinnerAdapter;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.Q7AttendanceInfo;
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.ui.activities.AttendanceListActivity;
import org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity;
import org.prilaza.sa.ui.adapters.SubsidyRequestsAdapter;
import org.prilaza.sa.ui.views.EndlessScrollListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own item-click listener; onCreateView registers it on the list.
 */
public class PreparationListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.selectorsHolder)
    LinearLayout mSelectorsHolder;
    @InjectView(R.id.company)
    MaterialSpinner mEconomicActivitySpinner;
    @InjectView(R.id.date)
    TextView mDate;
    @InjectView(R.id.subsidies_list)
    EndlessScrollListView mSubsidiesListView;
    @InjectView(R.id.empty_view)
    TextView mEmptyView;
    @InjectView(R.id.header)
    LinearLayout mHeaderView;

    /**
     * Holds whichever list filled the spinner: the app's cached list, or the first non-empty API
     * reply.
     */
    List<EconomicActivity> economicActivities;
    /**
     * The adapter is built on this same instance, so it is cleared and filled in place and never
     * reassigned.
     */
    List<SubsidyRequest> subsidyRequests = new ArrayList<>();
    /**
     * Stays null until the spinner reports a selection; while it is null, loads send an empty
     * activity name.
     */
    EconomicActivity selectedActivity;
    /**
     * month is the picker's zero-based monthOfYear. Both values at 0 mean no date was picked;
     * January of any year gives month 0 but a non-zero year, so it still counts as chosen.
     */
    int month, year;
    SubsidyRequestsAdapter adapter;
    DatePickerDialog datePickerDialog;
    /**
     * Any non-empty value blocks opening a request and is shown in an error dialog instead.
     */
    String periodError;

    /**
     * Set in onCreateView by casting the host activity; checkPreparationPeriod reads the config
     * through it.
     */
    PreparationAndInvoicesActivity activity;

    /**
     * page is the last page requested and is pre-incremented on each request, so 0 means the next
     * call fetches page 1. totalPages stays -1 until a response reports it. lists counts the
     * loads from page 0, each of which starts the list anew.
     */
    private int page = 0, totalPages = -1, lists = 0;

    /**
     * The list view asks hasMore before it calls loadMore when the user scrolls near the end.
     */
    private EndlessScrollListView.EndlessScrollListener loadMoreListener = new EndlessScrollListView.EndlessScrollListener() {
        @Override
        public void loadMore() {
            loadSubsidyRequests();
        }

        @Override
        public boolean hasMore() {
            // For example, -1 (count not yet known) gives true, and page 3 with totalPages 3 gives
            // false.
            return totalPages < 0 || page < totalPages;
        }
    };

    /**
     * Reached only through the generation-checked wrapper in loadSubsidyRequests, so stale replies
     * never get here.
     */
    private Callback<ApiResponse<List<SubsidyRequest>>> subsidyCallback = new Callback<ApiResponse<List<SubsidyRequest>>>() {
        @Override
        public void success(ApiResponse<List<SubsidyRequest>> apiResponse, Response response) {
            mSubsidiesListView.finishLoading();
            // -1 is passed as the fallback, which hasMore reads as an unknown count and keeps
            // loading.
            totalPages = ApiResponse.getTotalPages(response, -1);

            // Later pages are appended. Page 1 replaces the rows, which drops the results of an
            // earlier activity filter.
            if (page <= 1) {
                subsidyRequests.clear();
            }
            subsidyRequests.addAll(apiResponse.getData());

            // The adapter holds this same list, so it is only told of the change, and the list
            // keeps its scroll position.
            adapter.notifyDataSetChanged();
            // The header row is shown only once a page has loaded successfully.
            mHeaderView.setVisibility(View.VISIBLE);
            hideEmptyView();
        }

        @Override
        public void failure(RetrofitError error) {
            mSubsidiesListView.finishLoading();
            // A failed first page goes through logAndHandleError; failures on later pages use
            // handleError only.
            if (page > 1) {
                handleError(error);
            } else {
                logAndHandleError(error);
            }
            // The failed page is asked again by the next load.
            page--;
        }
    };

    /**
     * Sets periodError when today's day of month falls outside the inclusive start..end window;
     * for example, with a window of 1..10, day 11 is outside. Nothing here clears periodError.
     * Integer.valueOf throws NumberFormatException if either day is not numeric. A fragment no
     * longer attached (its screen left before the config came) is skipped.
     */
    public void checkPreparationPeriod() {
        // getActivity is checked first because activity is only a field set in onCreateView and
        // may refer to a host the fragment has left.
        if (getActivity() != null && activity.getQ7Config() != null && activity.getQ7Config().getQ7AttendanceInfo() != null) {
            Q7AttendanceInfo q7AttendanceInfo = activity.getQ7Config().getQ7AttendanceInfo();

            Calendar calendar = Calendar.getInstance();
            int startDay = Integer.valueOf(q7AttendanceInfo.getStart_day());
            int endDay = Integer.valueOf(q7AttendanceInfo.getEnd_day());

            // Calendar.DATE is the day of the month, starting at 1, so it compares directly with
            // the configured days.
            int today = calendar.get(Calendar.DATE);
            if (today < startDay || today > endDay) {
                periodError = getString(R.string.not_in_preparation_period, startDay, endDay);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view.
        View layout = inflater.inflate(R.layout.fragment_preparation_list, null, false);
        // Injection has to come first, since every m-prefixed field used below is null until it
        // runs.
        ButterKnife.inject(this, layout);
        setupStateView(mSubsidiesListView);
        activity = (PreparationAndInvoicesActivity) getActivity();
        TextView startDate = (TextView) layout.findViewById(R.id.start_date);
        startDate.setText(R.string.preparation_deadline);
        TextView status = (TextView) layout.findViewById(R.id.status);
        status.setText(R.string.subsidy_amount);

        Date today = Calendar.getInstance().getTime();
        datePickerDialog = activity.createDatePickerDialog(today, dateSetListener);
        mSubsidiesListView.setOnItemClickListener(this);
        mSubsidiesListView.setEmptyView(mEmptyView);
        mSubsidiesListView.setEndlessScrollListener(loadMoreListener);
        // The adapter shares subsidyRequests, so the callbacks only need notifyDataSetChanged.
        adapter = new SubsidyRequestsAdapter(getActivity(), subsidyRequests);
        mSubsidiesListView.setAdapter(adapter);

        // Both loads start at once, so the first request page goes out with an empty activity name
        // before any activity is chosen.
        loadEconomicActivities();
        loadSubsidyRequests();
        // The listener is attached after the initial load has been sent.
        mEconomicActivitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mEconomicActivitySpinner.getSelectedItem() != null) {
                    // Setting page to 0 makes loadSubsidyRequests start a new generation, so
                    // replies to earlier loads are dropped and page 1 replaces the rows.
                    page = 0;
                    selectedActivity = (EconomicActivity) mEconomicActivitySpinner.getSelectedItem();
                    loadSubsidyRequests();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checked in order: the period error first, then the activity, then the date, and only the
        // first failing check is reported.
        if (!TextUtils.isEmpty(periodError)) {
            showDialog(getString(R.string.error), periodError);
        } else if (selectedActivity == null) {
            showToast(R.string.please_select_activity);
        } else if (month == 0 && year == 0) {
            showToast(R.string.choose_date);
        } else {
            // The item comes from the adapter bound to the list.
            SubsidyRequest request = (SubsidyRequest) parent.getAdapter().getItem(position);
            if (request != null) {
                // month is passed on as the picker gave it, zero-based.
                AttendanceListActivity.start(getActivity(), request, selectedActivity, month,year);
            }
        }
    }

    private void loadEconomicActivities() {
        // The app-level list is used when present; otherwise it is fetched. An empty or missing
        // reply leaves the spinner unfilled.
        if (getApp().getEconomicActivities() != null) {
            economicActivities = getApp().getEconomicActivities();
            populateActivitySpinner(economicActivities);
        } else {
            getWebApi().getEconomicActivities(new Callback<ApiResponse<List<EconomicActivity>>>() {
                @Override
                public void success(ApiResponse<List<EconomicActivity>> apiResponse, Response response) {
                    if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().size() > 0) {
                        economicActivities = apiResponse.getData();
                        populateActivitySpinner(economicActivities);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    logAndHandleError(error);
                }
            });
        }
    }

    /**
     * Stores the picked year and zero-based month and updates the label; it does not reload the
     * list.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            PreparationListFragment.this.year = year;
            PreparationListFragment.this.month = monthOfYear;
            // month_names is indexed by the zero-based month, so 0 gives the first name.
            mDate.setText(getResources().getStringArray(R.array.month_names)[month] + ' ' + year);
        }
    };

    @OnClick(R.id.date)
    public void onDateClicked(View v) {
        // Only the date view's id is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.date:
                MonthYearPickerDialog pd = new MonthYearPickerDialog();
                pd.setDateSetListener(dateSetListener);
                pd.show(getActivity().getSupportFragmentManager(), MonthYearPickerDialog.class.getSimpleName());
                break;
        }
    }

    private void loadSubsidyRequests() {
        hideProgress();
        mEmptyView.setText(getString(R.string.no_requests_for_this_activity));
        // Named activity, this local hides the activity field for the rest of the method.
        String activity = selectedActivity == null ? "" : selectedActivity.getName();
        // What a load of an earlier list answers (say, before an activity was picked) is dropped.
        final int list = page == 0 ? ++lists : lists;
        // ++page requests the next page and records it. From 0 it asks for page 1 and leaves page
        // at 1, which the callback reads to decide whether to clear the rows.
        getApp().getWebApi().getSubsidyRequests(activity, null, "Approved", ++page, new Callback<ApiResponse<List<SubsidyRequest>>>() {
            @Override
            public void success(ApiResponse<List<SubsidyRequest>> apiResponse, Response response) {
                // Example: the first load at page 0 sets lists to 1. A spinner selection then
                // resets page and raises lists to 2, so when the first reply arrives its list (1)
                // no longer equals lists (2) and it is ignored.
                if (list == lists) {
                    subsidyCallback.success(apiResponse, response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (list == lists) {
                    subsidyCallback.failure(error);
                }
            }
        });
    }

    private void populateActivitySpinner(List<EconomicActivity> economicActivities) {

        // A detached fragment skips this, since an API reply can arrive after the screen is left.
        if (getActivity() != null) {
            ArrayAdapter<EconomicActivity> adapter = new ArrayAdapter<EconomicActivity>(getActivity(),
                    R.layout.view_spinner_item, economicActivities);
            // The array adapter is wrapped so the spinner shows the activity hint ahead of the
            // real entries.
            mEconomicActivitySpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.view_spinner_item, android.R.id.text1,
                    R.string.activity, getActivity()));
        }
    }

}
