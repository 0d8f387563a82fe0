/*
 * Shows one invoice read-only. newInstance stores the invoice in the argument bundle, onCreate
 * reads it back, and onCreateView inflates the general-information layout and fills it from the
 * invoice. Because the invoice lives in the arguments, it is still there when the fragment is
 * recreated. The reason block and the status line are only touched when the invoice carries them,
 * so the layout's own settings decide how they look otherwise.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.q7.Attendance;
import org.prilaza.sa.data.models.q7.Q7Invoice;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.DateUtils;
import org.prilaza.sa.util.StatusTranslator;

public class InvoiceFragment extends BaseFragment {

    private Q7Invoice invoice;

    public static InvoiceFragment newInstance(Q7Invoice invoice) {
        InvoiceFragment fragment = new InvoiceFragment();

        Bundle args = new Bundle();
        // The "invoice" key must match the one read in onCreate, and Q7Invoice travels as a
        // Serializable.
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
        // Inflated with no parent, so no layout params from a container are applied to the root.
        View v = inflater.inflate(R.layout.fragment_general_information, null, false);
        bindInvoiceViews(v);
        return v;
    }

    private void bindInvoiceViews(View v) {
        // The formatted amount with the riyal unit goes to the detail row, while the heading shows
        // the raw sum turned into text by string concatenation.
        String amountText = AppUtils.formatDoubleWithUnit(invoice.getSum(), getString(R.string.saudi_riyals));
        // Reformatted once and used for both the heading date and the detail date.
        String date = DateUtils.reformatDate(invoice.getDate());

        ((TextView) v.findViewById(R.id.heading_company)).setText(getEstablishmentName());
        ((TextView) v.findViewById(R.id.heading_amount)).setText(invoice.getSum() + "");
        ((TextView) v.findViewById(R.id.heading_date)).setText(date);

        ((TextView) v.findViewById(R.id.invoice_id)).setText(invoice.getId());
        ((TextView) v.findViewById(R.id.subsidy_id)).setText(invoice.getSubsidyRequest());
        ((TextView) v.findViewById(R.id.invoice_date)).setText(date);
        ((TextView) v.findViewById(R.id.invoice_period)).setText(invoice.getPeriod());
        ((TextView) v.findViewById(R.id.amount)).setText(amountText);

        // Both the holder and the text view are set visible together. A null or empty reason
        // leaves both as the layout defines them.
        if (!TextUtils.isEmpty(invoice.getReason())) {
            v.findViewById(R.id.invoice_reason_holder).setVisibility(View.VISIBLE);
            v.findViewById(R.id.invoice_reason).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.invoice_reason)).setText(invoice.getReason());
        }

        // Any non-null status is translated with false as the third argument, then drawn green
        // with the green_line drawable below it.
        if (invoice.getStatus() != null) {
            ((TextView) v.findViewById(R.id.invoice_status)).setText(StatusTranslator.translateSubsidyStatus(getActivity(), invoice.getStatus(), false));
            ((TextView) v.findViewById(R.id.invoice_status)).setTextColor(getResources().getColor(R.color.light_green));
            ((TextView) v.findViewById(R.id.invoice_status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_line);
        }
    }

    private String getEstablishmentName() {
        String name = "";
        // Keeps the last non-empty establishment name. Names "A", "", "B" give "B", and a null
        // list or a list with no names gives "".
        if (invoice.getAttendances() != null) {
            for (Attendance a : invoice.getAttendances()) {
                name = TextUtils.isEmpty(a.getEstablishment_name()) ? name : a.getEstablishment_name();
            }
        }

        return name;
    }
}
