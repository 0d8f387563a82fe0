/*
 * Lists subsidy requests as a striped table, with each row showing the request id, a reformatted
 * start date and a coloured status. getView recycles rows through a SubsidyRequestViewHolder
 * stored in the view tag and binds the item. It then sets the row background from the parity of
 * the row's position. bindStatus chooses the text colour and the underline drawable from the raw
 * status string.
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
import org.prilaza.sa.util.DateUtils;
import org.prilaza.sa.util.StatusTranslator;
import org.prilaza.sa.data.models.q7.SubsidyRequest;

public class SubsidyRequestAdapter extends ArrayAdapter<SubsidyRequest> {

    /**
     * Package-private and read by the inner holder class for its strings and colours.
     */
    Context context;

    public SubsidyRequestAdapter(Context context, List<SubsidyRequest> objects) {
        super(context, R.layout.list_item_subsidy_request, objects);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubsidyRequestViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_subsidy_request, parent, false);
            holder = new SubsidyRequestViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubsidyRequestViewHolder)convertView.getTag();
        }

        holder.bind(getItem(position));

        // Set on every call because a recycled row keeps its old background. Position 0 gets the
        // even colour; position 3 gives 3 % 2 = 1 and gets the odd colour.
        convertView.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? R.color.subsidy_request_table_row_even : R.color.subsidy_request_table_row_odd));

        return convertView;
    }

    public class SubsidyRequestViewHolder {

        @InjectView(R.id.susbsidy_id) TextView mSubsidyIDTextView;
        @InjectView(R.id.start_date) TextView mStartDateTextView;
        @InjectView(R.id.status)  TextView mStatusTextView;

        public SubsidyRequestViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(SubsidyRequest subsidyRequest) {
            mSubsidyIDTextView.setText(subsidyRequest.getId());
            mStartDateTextView.setText(DateUtils.reformatDate(subsidyRequest.getStartDate()));

            bindStatus(subsidyRequest.getStatus());
        }

        private void bindStatus(String status) {
            mStatusTextView.setText(StatusTranslator.translateSubsidyStatus(context, status, false));

            // Matching compares the raw status with resource strings, so it depends on their text
            // equalling the value. A pending status gets an orange underline and a declined one
            // gets a red underline. Anything else, including null, falls through to the accepted
            // colour with a green underline.
            if (context.getString(R.string.status_pending).equals(status)) {
                mStatusTextView.setTextColor(context.getResources().getColor(R.color.subsidy_request_pending));
                mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.orange_line);
            } else if (context.getString(R.string.status_declined).equals(status)) {
                mStatusTextView.setTextColor(context.getResources().getColor(R.color.subsidy_request_declined));
                mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.red_line);
            } else {
                mStatusTextView.setTextColor(context.getResources().getColor(R.color.subsidy_request_accepted));
                mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.green_line);
            }
        }
    }

}
