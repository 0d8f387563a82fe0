/*
 * Lists invoices page by page, filtered by a status spinner and an optional month and year, and
 * opens either an invoice's details or the new-invoice screen. onResume, a spinner selection, a
 * picked date or a cleared date each reset page to 0, clear the list and call loadInvoices.
 * loadInvoices picks one of three getQ7Invoices calls, depending on whether a status and a date
 * are set. Each request is tagged with a list generation, and only replies for the latest one
 * reach invoicesCallback. That callback replaces the rows on page 1, appends later pages and
 * records totalPages for the endless-scroll listener.
 */
package org.prilaza.sa.ui.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.util.StatusTranslator;
import org.prilaza.sa.util.HintSpinnerAdapter;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.Q7Invoice;
import org.prilaza.sa.data.models.q7.Q7InvoiceInfo;
import org.prilaza.sa.ui.activities.NewInvoiceActivity;
import org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity;
import org.prilaza.sa.ui.activities.Q7InvoiceDetailsActivity;
import org.prilaza.sa.ui.adapters.Q7InvoicesAdapter;
import org.prilaza.sa.ui.views.EndlessScrollListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own item-click listener, registered on the list in onCreateView.
 */
public class Q7InvoicesListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.filter_invoice_status)
    MaterialSpinner mInvoiceStatusSpinner;
    @InjectView(R.id.date)
    TextView mDate;
    @InjectView(R.id.invoices_list)
    EndlessScrollListView mInvoicesListView;

    /**
     * Created in onCreateView and shared with the adapter, so every reset clears it in place
     * rather than replacing it.
     */
    List<Q7Invoice> invoices;
    /**
     * Holds 1 to 12 after a pick, because onDateSet adds 1 to the picker's month; 0 together with
     * a year of 0 means no date filter.
     */
    int month;
    int year;
    Q7InvoicesAdapter adapter;
    /**
     * Loaded from the same array that fills the spinner, so a spinner position minus one indexes
     * it.
     */
    String[] invoiceStatuses;

    PreparationAndInvoicesActivity activity;

    /**
     * page is pre-incremented before each request, so resetting it to 0 makes the next load fetch
     * page 1. A totalPages of -1 means the count is not known yet. lists counts the loads from
     * page 0, each of which starts the list anew.
     */
    private int page = 0, totalPages = -1, lists = 0;
    /**
     * Empty means no status filter; loadInvoices also treats the status_all string this way.
     */
    String statusFilter = "";

    private Callback<ApiResponse<List<Q7Invoice>>> invoicesCallback = new Callback<ApiResponse<List<Q7Invoice>>>() {
        @Override
        public void success(ApiResponse<List<Q7Invoice>> apiResponse, Response response) {
            // An empty or missing first page shows the no-invoices state and returns before
            // totalPages or the rows are touched.
            if (page == 1 && (apiResponse == null || apiResponse.getData() == null || apiResponse.getData().size() <= 0)) {
                showProgress(R.string.error, R.string.no_invoices, false);
                return;
            }
            mInvoicesListView.finishLoading();
            // -1 is passed as the fallback, which hasMore reads as an unknown page count.
            totalPages = ApiResponse.getTotalPages(response, -1);
            // Later pages are appended. A first page replaces the list: onResume and the status
            // spinner's first selection both load it.
            if (page == 1) {
                invoices.clear();
            }
            invoices.addAll(apiResponse.getData());
            adapter.notifyDataSetChanged();
            hideEmptyView();
        }

        @Override
        public void failure(RetrofitError error) {
            mInvoicesListView.finishLoading();
            // A failed first page is logged through logAndHandleError; failures on later pages use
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


    private EndlessScrollListView.EndlessScrollListener loadMoreListener = new EndlessScrollListView.EndlessScrollListener() {
        @Override
        public void loadMore() {
            loadInvoices();
        }

        @Override
        public boolean hasMore() {
            // For example, -1 gives true, and page 2 of 2 gives false.
            return totalPages == -1 || page < totalPages;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_invoices, null, false);
        ButterKnife.inject(this, fragmentView);
        activity = (PreparationAndInvoicesActivity) getActivity();

        // The same array fills the spinner below, which keeps the indexes aligned.
        invoiceStatuses = getResources().getStringArray(R.array.invoice_status_arabic);
        invoices = new ArrayList<>();
        adapter = new Q7InvoicesAdapter(getActivity(), invoices);
        mInvoicesListView.setAdapter(adapter);
        mInvoicesListView.setOnItemClickListener(this);
        mInvoicesListView.setEndlessScrollListener(loadMoreListener);
        mInvoicesListView.setLoadingRes(R.layout.plv_loading_view);
        // The empty view is looked up directly in the inflated layout rather than injected.
        mInvoicesListView.setEmptyView(ButterKnife.findById(fragmentView, R.id.empty_view));

        // This local adapter feeds only the spinner; the list keeps using the adapter field set
        // above.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.view_spinner_item, getResources().getStringArray(R.array.invoice_status_arabic));
        mInvoiceStatusSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.view_spinner_item, android.R.id.text1,
                R.string.filter_by_invoice_status, getActivity()));
        mInvoiceStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the spinner's first position is the hint
                int selectedValue = position - 1;
                page = 0;
                // Position 0 (the hint, giving -1) and position 1 (giving index 0) both clear the
                // filter. Position 3, for example, translates invoiceStatuses[2].
                if (selectedValue <= 0) {
                    statusFilter = "";
                } else {
                    statusFilter = StatusTranslator.translateInvoiceStatus(getActivity()
                            , invoiceStatuses[selectedValue], true);
                }

                // The rows are cleared before the load, so the list is already empty while page 1
                // is being fetched.
                invoices.clear();
                hideProgress();
                loadInvoices();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from page 1 each time the fragment resumes, which includes its
        // first showing.
        page = 0;
        invoices.clear();
        hideProgress();
        loadInvoices();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so getView returns the inflated layout that holds the wrapper.
        setupStateView(ButterKnife.findById(getView(), R.id.dynamic_box_wrapper));
    }

    @OnClick({R.id.add_new_invoice, R.id.date})
    public void onActionClicked(View v) {
        // Both annotated ids are routed here and told apart by view id.
        switch (v.getId()) {
            case R.id.add_new_invoice:
                openNewInvoice();
                break;
            case R.id.date:
                MonthYearPickerDialog pd = new MonthYearPickerDialog();
                pd.setDateSetListener(dateSetListener);
                pd.show(getActivity().getSupportFragmentManager(), MonthYearPickerDialog.class.getSimpleName());
                break;
        }
    }

    private void openNewInvoice() {
        // Without an invoice config nothing happens. Integer.valueOf throws NumberFormatException
        // if either configured day is not numeric.
        if (activity.getQ7Config() != null && activity.getQ7Config().getQ7InvoiceInfo() != null) {
            Q7InvoiceInfo q7InvoiceInfo = activity.getQ7Config().getQ7InvoiceInfo();
            Calendar calendar = Calendar.getInstance();
            int startDay = Integer.valueOf(q7InvoiceInfo.getStart_day());
            int endDay = Integer.valueOf(q7InvoiceInfo.getEnd_day());
            int today = calendar.get(Calendar.DATE);

            // The window is inclusive: with days 5 to 20, day 20 opens the screen and day 21 shows
            // the error dialog.
            if (today >= startDay && today <= endDay) {
                NewInvoiceActivity.launch(getActivity());
            } else {
                showDialog(getString(R.string.error), getString(R.string.not_in_invoices_period, startDay, endDay));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter bound to the list and is handed on as it is.
        Q7Invoice invoice = (Q7Invoice) parent.getAdapter().getItem(position);
        Q7InvoiceDetailsActivity.start(getActivity(), invoice);
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Picking a date counts as a new filter, so paging restarts and the rows are cleared.
            page = 0;
            invoices.clear();
            Q7InvoicesListFragment.this.year = year;
            String monthName = getResources().getStringArray(R.array.month_names)[monthOfYear];
            // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
            Q7InvoicesListFragment.this.month = monthOfYear + 1;
            mDate.setText(getResources().getStringArray(R.array.month_names)[monthOfYear] + ' ' + Q7InvoicesListFragment.this.year);
            hideProgress();
            loadInvoices();
        }
    };

    /**
     * Removes the date filter: year and month both go back to 0, which makes loadInvoices use the
     * call without a date.
     */
    DialogInterface.OnClickListener clearDateListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            page = 0;
            invoices.clear();
            Q7InvoicesListFragment.this.year = 0;
            Q7InvoicesListFragment.this.month = 0;
            mDate.setText(getString(R.string.select_date));
            hideProgress();
            loadInvoices();
        }
    };


    private void loadInvoices() {

        // What a load of an earlier list answers (another filter, or the first page asked twice
        // at the start) is dropped.
        final int list = page == 0 ? ++lists : lists;
        // This wrapper compares its captured list with the current lists before it forwards to
        // invoicesCallback.
        Callback<ApiResponse<List<Q7Invoice>>> callback = new Callback<ApiResponse<List<Q7Invoice>>>() {
            @Override
            public void success(ApiResponse<List<Q7Invoice>> apiResponse, Response response) {
                if (list == lists) {
                    invoicesCallback.success(apiResponse, response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (list == lists) {
                    invoicesCallback.failure(error);
                }
            }
        };
        // The status_all string and an empty filter both mean no status is sent. Between those two
        // cases, the call used depends only on whether a date is set.
        if (getString(R.string.status_all).equals(statusFilter) || TextUtils.isEmpty(statusFilter)) {
            if (month == 0 && year == 0) {
                // ++page asks for the next page and records it; from 0 this requests page 1.
                getWebApi().getQ7Invoices(++page, "attendances", callback);
            } else {
                getWebApi().getQ7Invoices("", year, month, ++page, "attendances", callback);
            }
        } else {
            // With a status set, year and month are sent as they are, including 0 when no date was
            // picked.
            getWebApi().getQ7Invoices("", statusFilter, year, month, ++page, "attendances", callback);
        }
    }


}
