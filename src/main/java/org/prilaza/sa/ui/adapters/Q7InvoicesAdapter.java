/*
 * Lists Q7 invoices, with each row showing a reformatted date, the subsidy request, the status
 * text from StatusTranslator and the sum as a whole-number string. getView reuses rows through an
 * InvoiceViewHolder stored in the view tag and binds the item on every call. The holder reads its
 * strings and colours through the adapter's context.
 */
package org.prilaza.sa.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.DateUtils;
import org.prilaza.sa.util.StatusTranslator;
import org.prilaza.sa.data.models.q7.Q7Invoice;

public class Q7InvoicesAdapter extends ArrayAdapter<Q7Invoice> {

    private Context context;

    public Q7InvoicesAdapter(Context context, List<Q7Invoice> objects) {
        super(context, R.layout.list_item_invoice, objects);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceViewHolder holder;
        if (convertView == null) {
            // This two-argument inflate with a null root returns the inflated row itself,
            // unattached, so it can be tagged and returned.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_invoice, null);
            holder = new InvoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceViewHolder)convertView.getTag();
        }

        holder.bind(getItem(position));
        return convertView;
    }

    public class InvoiceViewHolder {

        @InjectView(R.id.invoice_date) TextView mInvoiceDateTextView;
        @InjectView(R.id.bank_name) TextView mBankNameTextView;
        @InjectView(R.id.bank_address) TextView mBankAddressTextView;
        @InjectView(R.id.subsidy_id) TextView mSubsidyIDTextView;
        @InjectView(R.id.invoice_status) TextView mStatusTextView;
        @InjectView(R.id.amount) TextView mAmountTextView;

        public InvoiceViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(Q7Invoice invoice) {
            mInvoiceDateTextView.setText(DateUtils.reformatDate(invoice.getDate()));
            mSubsidyIDTextView.setText(invoice.getSubsidyRequest());

            bindStatus(invoice);
            mAmountTextView.setText(AppUtils.doubleToWholeString(invoice.getSum()));

        }

        private void bindStatus(Q7Invoice invoice) {
            // Every status gets the same light-green colour and green underline; only the text
            // from StatusTranslator changes between rows.
            mStatusTextView.setText(StatusTranslator.translateSubsidyStatus(context, invoice.getStatus(), false));

            mStatusTextView.setTextColor(context.getResources().getColor(R.color.light_green));
            // The fourth argument is the bottom drawable; the zeros leave the left, top and right
            // sides without one.
            mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_line);
        }
    }


}
