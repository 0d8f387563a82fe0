/*
 * Shows the attendance and pay details of each employee on a Q7 invoice, with one row per
 * Attendance. getView inflates a row only when the list has none to recycle and keeps a
 * Q7InvoiceInformationViewHolder in its tag. bind then copies the employee, date, attendance and
 * money fields into seventeen text views. Money amounts go through AppUtils.formatDoubleWithUnit,
 * with the saudi_riyals string from the adapter's context as the unit.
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
import org.prilaza.sa.data.models.q7.Attendance;

public class Q7InvoiceInformationAdapter extends ArrayAdapter<Attendance> {

    private Context context;

    public Q7InvoiceInformationAdapter(Context context, List<Attendance> objects) {
        super(context, R.layout.list_item_invoice_information, objects);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Q7InvoiceInformationViewHolder holder;
        // A row is inflated and given its holder only on this path; the else branch relies on that
        // tag being present for its cast.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_invoice_information, null, false);
            holder = new Q7InvoiceInformationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Q7InvoiceInformationViewHolder)convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, because a recycled row still shows the
        // previous item's values until it is rebound.
        holder.bind(getItem(position));
        return convertView;
    }

    class Q7InvoiceInformationViewHolder {

        @InjectView(R.id.heading_name)
        TextView mHeadingNameTextView;

        @InjectView(R.id.employee_name)
        TextView mNameTextView;

        @InjectView(R.id.national_id)
        TextView mNationalIDTextView;

        @InjectView(R.id.employee_position)
        TextView mPositionTextView;

        @InjectView(R.id.total_monthly_salary)
        TextView mTotalMonthlySalaryTextView;

        @InjectView(R.id.branch_mol_number)
        TextView mBranchMOL;

        @InjectView(R.id.subsidy_start_date)
        TextView mStartDate;

        @InjectView(R.id.service_terminate_date)
        TextView mTerminateDate;

        @InjectView(R.id.absence)
        TextView mAbsence;

        @InjectView(R.id.attendance)
        TextView mAttendance;

        @InjectView(R.id.total_salary)
        TextView mTotalSalary;

        @InjectView(R.id.deduction)
        TextView mDeduction;

        @InjectView(R.id.deduction_reason)
        TextView mDeductionReason;

        @InjectView(R.id.allowance)
        TextView mAllowance;

        @InjectView(R.id.subsidy)
        TextView mSubsidy;

        @InjectView(R.id.account_name)
        TextView mAccountName;

        @InjectView(R.id.total_paid)
        TextView mTotalPaid;



        public Q7InvoiceInformationViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }

        public void bind(Attendance attendance) {

            // Every view is written on each call, so no value from a previously bound item
            // survives recycling; the heading and the name both show getName().
            mHeadingNameTextView.setText(attendance.getName());
            mNameTextView.setText(attendance.getName());
            // Concatenating with an empty string turns whatever the getter returns into text, so a
            // number shows as its digits and a null reference shows as the word null. Absence,
            // attendance, account name and total paid below use the same conversion.
            mNationalIDTextView.setText("" + attendance.getNid());
            mPositionTextView.setText(attendance.getPosition());
            // The unit text is read from resources on each call, so it follows the current locale;
            // the same unit is passed for the total salary, deduction, allowance and subsidy.
            mTotalMonthlySalaryTextView.setText(AppUtils.formatDoubleWithUnit(attendance.getTotal_monthly_salary(), context.getString(R.string.saudi_riyals)));
            mBranchMOL.setText(attendance.getBranchMolNumber());
            mStartDate.setText(attendance.getStartDate());
            mTerminateDate.setText(attendance.getTerminated_date());
            mAbsence.setText("" + attendance.getAbsence());
            mAttendance.setText("" + attendance.getAttendance());
            mTotalSalary.setText(AppUtils.formatDoubleWithUnit(attendance.getTotal_salary(), context.getString(R.string.saudi_riyals)));
            mDeduction.setText(AppUtils.formatDoubleWithUnit(attendance.getDeducation(), context.getString(R.string.saudi_riyals)));
            mDeductionReason.setText(attendance.getDeduction_reason());
            mAllowance.setText(AppUtils.formatDoubleWithUnit(attendance.getAllowance(), context.getString(R.string.saudi_riyals)));
            mSubsidy.setText(AppUtils.formatDoubleWithUnit(attendance.getSubsidy(), context.getString(R.string.saudi_riyals)));
            mAccountName.setText(""+attendance.getEstablishment_name());
            // Total paid is converted by concatenation alone, so it is shown without the unit and
            // without AppUtils formatting.
            mTotalPaid.setText(""+attendance.getEntity_pay() );
        }
    }

}
