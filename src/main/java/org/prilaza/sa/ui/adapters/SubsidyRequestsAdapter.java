/*
 * Fills list rows with subsidy requests. Each row shows the request ID, a reformatted start date,
 * and the sum in whole units followed by the currency label. Rows are recycled through a holder
 * kept in the view tag, and backgrounds alternate between the even-row and odd-row colors.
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
import org.prilaza.sa.data.models.q7.SubsidyRequest;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.DateUtils;

public class SubsidyRequestsAdapter extends ArrayAdapter<SubsidyRequest> {

    /**
     * Read by the inner holder as well as by getView, for inflation, row colors and the currency
     * label.
     */
    Context context;

    public SubsidyRequestsAdapter(Context context, List<SubsidyRequest> objects) {
        super(context, R.layout.list_item_subsidy_request, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreparationViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing the parent with attachToRoot set to false applies the row's layout
            // parameters without adding the row to the list.
            convertView = inflater.inflate(R.layout.list_item_subsidy_request, parent, false);
            holder = new PreparationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PreparationViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        // Set on every call, after binding, so a recycled row never keeps the stripe of its
        // previous position.
        convertView.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? R.color.subsidy_request_table_row_even : R.color.subsidy_request_table_row_odd));
        return convertView;
    }

    /**
     * Non-static so that bind can reach the adapter's context for the currency label.
     */
    public class PreparationViewHolder {

        @InjectView(R.id.susbsidy_id) TextView mSubsidyIDTextView;
        @InjectView(R.id.start_date) TextView mStartDateTextView;
        @InjectView(R.id.status) TextView mSubsidyAmount;

        public PreparationViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(SubsidyRequest preparation) {
            mSubsidyIDTextView.setText(preparation.getId());
            mStartDateTextView.setText(DateUtils.reformatDate(preparation.getStartDate()));
            // Joins the whole-number form of the sum and the localized currency label with a
            // single space.
            mSubsidyAmount.setText(String.format("%s %s", AppUtils.doubleToWholeString(preparation.getSum()), context.getString(R.string.saudi_riyals)));
        }

    }
}
