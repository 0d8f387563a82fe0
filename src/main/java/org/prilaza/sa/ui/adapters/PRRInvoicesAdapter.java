/*
 * Lists PRR invoices, with one row each showing the status, amount, date, number and activity
 * count. getView recycles row views through a ClaimsViewHolder kept in the view tag. The holder's
 * bind hands each value to its own bind method. bindStatus picks a text colour and an underline
 * drawable from the raw status value. The holder is an inner class, so it reads its resources
 * through the adapter's stored context.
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
import org.prilaza.sa.util.StatusTranslator;
import org.prilaza.sa.data.models.prr.PRRInvoice;

public class PRRInvoicesAdapter extends ArrayAdapter<PRRInvoice> {

    private List<PRRInvoice> invoices;
    private Context context;

    public PRRInvoicesAdapter(Context context, List<PRRInvoice> objects) {
        super(context, R.layout.list_item_prr_invoice, objects);
        this.context = context;
        this.invoices = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClaimsViewHolder claimVH;
        if (convertView != null) {
            // A recycled row already carries its holder as its tag from the inflate branch below,
            // so only a cast is needed.
            claimVH = (ClaimsViewHolder) convertView.getTag();
        } else {
            // Passing parent with attachToRoot false lets the row take its layout params from the
            // list without being added to it; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_prr_invoice, parent, false);
            claimVH = new ClaimsViewHolder(convertView);
            convertView.setTag(claimVH);
        }

        claimVH.bind(getItem(position));

        return convertView;
    }

    public class ClaimsViewHolder {

        @InjectView(R.id.amount)    TextView mAmountTextView;
        @InjectView(R.id.status)    TextView mStatusTextView;
        @InjectView(R.id.num_entities)    TextView mNumEntitiesTextView;
        @InjectView(R.id.date)      TextView mDateTextView;
        @InjectView(R.id.number)      TextView mNumberTextView;

        public ClaimsViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(PRRInvoice invoice) {
            bindStatus(invoice.getStatus());
            bindAmount(AppUtils.toWholeNumberString(invoice.getAmount()));
            bindDate(invoice.getDate());
            bindNumber(invoice.getNumber());
            bindEntitiesCount(invoice.getActivitiesCount());
        }

        public void bindStatus(String status) {
            mStatusTextView.setText(StatusTranslator.translateInvoiceStatus(context, status, false));
            // The raw status is compared with resource strings, so a match depends on that
            // resource text equalling the value; a null status fails both comparisons and takes
            // the last branch.
            if (context.getString(R.string.status_approved).equals(status)) {
                mStatusTextView.setTextColor(context.getResources().getColor(R.color.status_claim_approved));
                // The fourth argument is the bottom drawable and the zeros leave the other sides
                // empty, which draws a line under the text. Each branch sets both the colour and
                // the drawable, so a recycled row never keeps the look of its previous status.
                mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_line);
            } else if (context.getString(R.string.status_pending).equals(status)) {
                mStatusTextView.setTextColor(context.getResources().getColor(R.color.status_claim_pending));
                mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.red_line);
            } else {
                mStatusTextView.setTextColor(context.getResources().getColor(R.color.yellow));
                mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.yellow_line);
            }
        }

        public void bindAmount(String amount) {
            mAmountTextView.setText(amount);
        }

        public void bindDate(String date) {
            // The resource text is the format pattern and the date fills its placeholder; the
            // number and the count below work the same way.
            mDateTextView.setText(String.format(context.getString(R.string.date), date));
        }

        public void bindNumber(String number) {
            mNumberTextView.setText(String.format(context.getString(R.string.invoice_number2), number));
        }

        public void bindEntitiesCount(String count) {
            mNumEntitiesTextView.setText(String.format(context.getString(R.string.num_of_entities), count));
        }
    }
}
