/*
 * Shows one Attendance row: bind fills the name and amount views, then recolors the status badge.
 * The constructor wires the views with ButterKnife.inject, so bind works only after construction
 * with a view that contains the status, employee_name and amount ids.
 */
package org.prilaza.sa.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.data.models.q7.Attendance;

public class AttendanceViewHolder {
    @InjectView(R.id.status)
    public View mStatusView;

    @InjectView(R.id.employee_name)
    public TextView mEmployeeNameTextView;

    @InjectView(R.id.amount)
    public TextView mAmountTextView;

    Context context;

    public AttendanceViewHolder(Context context, View v) {
        this.context = context;
        ButterKnife.inject(this, v);
    }

    public void bind(Attendance a) {
        // A blocked employee, or one with a positive ineligible reason id, gets no salary shown.
        // updateStatusColor repeats the same test to choose the disabled color.
        if (a.isBlocked() || a.getGosi_ineligible_reason_id() > 0) {
            mAmountTextView.setVisibility(View.GONE);
        } else {
            mAmountTextView.setVisibility(View.VISIBLE);
            mAmountTextView.setText(AppUtils.formatDoubleWithUnit(a.getTotal_monthly_salary(), context.getString(R.string.saudi_riyals)));
        }
        mEmployeeNameTextView.setText(a.getName());
        updateStatusColor(a);
    }

    private void updateStatusColor(Attendance a) {
        int color;
        // The cast assumes the status view's background is a GradientDrawable. setColor then tints
        // that shape in place instead of replacing the background.
        GradientDrawable shape = (GradientDrawable) mStatusView.getBackground();
        if (a.isBlocked() || a.getGosi_ineligible_reason_id() > 0) {
            color = R.color.attendance_disabled;
        } else if (a.isAttendance_exists()) {
            color = R.color.attendance_exists;
        } else {
            color = R.color.attendance_pending;
        }
        shape.setColor(context.getResources().getColor(color));
    }
}
