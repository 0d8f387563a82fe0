/*
 * Fetches the PRR invoices from the web API, lists them, and opens the invoice details screen by
 * invoice number when a row is tapped. onCreateView builds the adapter on the invoices list, and
 * onViewCreated sets up the state view and starts the first refresh. invoicesCallback appends the
 * results to that list and then tells the adapter to redraw.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.prr.PRRInvoice;
import org.prilaza.sa.ui.activities.PRRInvoiceDetailsActivity;
import org.prilaza.sa.ui.adapters.PRRInvoicesAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PRRInvoicesListFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    @InjectView(R.id.claims)
    ListView mInvoicesListView;

    /**
     * invoicesCallback appends to this list; the adapter is built with it, and row clicks index
     * into it by position.
     */
    List<PRRInvoice> invoices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_prr_invoices_list, null, false);
        ButterKnife.inject(this, view);

        // Must exist before the click listener and adapter below use it.
        invoices = new ArrayList<>();

        mInvoicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap is dropped once the fragment has no activity.
                if (getActivity() != null) {
                    // The row position indexes invoices directly, so the adapter's rows must
                    // follow the list's order.
                    PRRInvoiceDetailsActivity.start(getActivity(), invoices.get(position).getNumber());
                }
            }

        });

        mInvoicesListView.setAdapter(new PRRInvoicesAdapter(getActivity(), invoices));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list view itself is the target of the loading, empty and message states.
        setupStateView(mInvoicesListView);
        hideProgress();

        refresh();

    }

    @Override
    protected void refresh() {
        super.refresh();
        // The result arrives in invoicesCallback below.
        getWebApi().getPRRInvoices(invoicesCallback);
    }

    private Callback<ApiResponse<List<PRRInvoice>>> invoicesCallback = new Callback<ApiResponse<List<PRRInvoice>>>() {
        @Override
        public void success(ApiResponse<List<PRRInvoice>> invoiceApiResponse, Response response) {
            onInvoicesLoaded(invoiceApiResponse, response);
        }

        @Override
        public void failure(RetrofitError error) {
            // On failure the rows already shown stay in place.
            logAndHandleError(error);

        }

        public void onInvoicesLoaded(ApiResponse<List<PRRInvoice>> invoiceApiResponse, Response response){
            // A null response, null data and an empty list all lead to the no-claims message,
            // while the fragment is attached (its text is read from the resources).
            if(invoiceApiResponse != null && invoiceApiResponse.getData() != null && invoiceApiResponse.getData().size() > 0){
                // Appends, so a later refresh adds to the rows already loaded.
                invoices.addAll(invoiceApiResponse.getData());
                ((PRRInvoicesAdapter) mInvoicesListView.getAdapter()).notifyDataSetChanged();
                hideEmptyView();
            }else if (getActivity() != null) {
                showMessage("", getString(R.string.no_claims), false);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
