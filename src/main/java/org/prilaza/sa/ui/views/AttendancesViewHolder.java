/*
 * Fills a header view with the economic activity's name and a year/month date, once the
 * constructor has injected both TextViews from the given view.
 */
package org.prilaza.sa.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.data.models.q7.Attendance;
import org.prilaza.sa.data.models.q7.EconomicActivity;

public class AttendancesViewHolder {
    @InjectView(R.id.company_name)
    TextView mCompanyNameTextView;

    @InjectView(R.id.date)
    TextView mDateTextView;

    public AttendancesViewHolder(View v) {
        ButterKnife.inject(this, v);
    }

    public void bind(EconomicActivity economicActivity, List<Attendance> attendances, int year, int month) {


        mCompanyNameTextView.setText(economicActivity.getName());

        // The numbers are not zero-padded, so year 2015 with month 3 shows as 2015/3.
        mDateTextView.setText(String.format("%d/%d", year, month));


    }
}
