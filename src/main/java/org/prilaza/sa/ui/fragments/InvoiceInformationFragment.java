/*
 * Lists the attendances of one Q7Invoice. newInstance puts the invoice into the arguments as a
 * Serializable, and onCreate reads it back. onCreateView then binds the list, attaches the empty
 * view and sets an adapter only when the invoice has at least one attendance.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.q7.Q7Invoice;
import org.prilaza.sa.ui.adapters.Q7InvoiceInformationAdapter;

public class InvoiceInformationFragment extends BaseFragment {

    /**
     * Comes only from the "invoice" argument; onCreateView dereferences it, so the fragment must
     * be built with newInstance and a non-null invoice.
     */
    private Q7Invoice invoice;

    @InjectView(R.id.listview_invoice_information)
    ListView mInvoiceInformationListView;

    public static InvoiceInformationFragment newInstance(Q7Invoice invoice) {
        InvoiceInformationFragment fragment = new InvoiceInformationFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the invoice is restored if the fragment is recreated.
        args.putSerializable("invoice", invoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            invoice = (Q7Invoice) args.getSerializable("invoice");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_information, null, false);
        ButterKnife.inject(this, view);

        // The list shows this view whenever it has no adapter or its adapter is empty.
        View empty = ButterKnife.findById(view, R.id.empty_view);
        mInvoiceInformationListView.setEmptyView(empty);

        // With a null or empty attendance list no adapter is set, so the empty view shows instead.
        if (invoice.getAttendances() != null && invoice.getAttendances().size() > 0) {
            Q7InvoiceInformationAdapter invoiceAdapter = new Q7InvoiceInformationAdapter(getActivity(), invoice.getAttendances());
            mInvoiceInformationListView.setAdapter(invoiceAdapter);
        }

        return view;
    }
}
