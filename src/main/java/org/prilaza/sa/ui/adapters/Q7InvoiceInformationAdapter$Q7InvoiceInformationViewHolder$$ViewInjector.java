/*
 * Connects the seventeen text views of an employee attendance row to a
 * Q7InvoiceInformationViewHolder, and releases them again. inject is reached from
 * ButterKnife.inject in the holder's constructor, and reset is reached from ButterKnife.reset.
 * Each id gets exactly one required lookup, and reset clears the same seventeen fields that inject
 * assigns.
 */
package org.prilaza.sa.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class Q7InvoiceInformationAdapter$Q7InvoiceInformationViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Q7InvoiceInformationAdapter.Q7InvoiceInformationViewHolder target, Object source) {
    View view;
    // findRequiredView throws when source lacks the id and puts this description in the message,
    // so the missing field is named. Every later lookup follows the same rule, and each cast
    // expects a TextView.
    view = finder.findRequiredView(source, R.id.heading_name, "field 'mHeadingNameTextView'");
    target.mHeadingNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.employee_name, "field 'mNameTextView'");
    target.mNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.national_id, "field 'mNationalIDTextView'");
    target.mNationalIDTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.employee_position, "field 'mPositionTextView'");
    target.mPositionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_monthly_salary, "field 'mTotalMonthlySalaryTextView'");
    target.mTotalMonthlySalaryTextView = (TextView) view;
    // Several field names differ from their ids: branch_mol_number feeds mBranchMOL,
    // subsidy_start_date feeds mStartDate and service_terminate_date feeds mTerminateDate. Match
    // by id when changing the layout.
    view = finder.findRequiredView(source, R.id.branch_mol_number, "field 'mBranchMOL'");
    target.mBranchMOL = (TextView) view;
    view = finder.findRequiredView(source, R.id.subsidy_start_date, "field 'mStartDate'");
    target.mStartDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_terminate_date, "field 'mTerminateDate'");
    target.mTerminateDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.absence, "field 'mAbsence'");
    target.mAbsence = (TextView) view;
    view = finder.findRequiredView(source, R.id.attendance, "field 'mAttendance'");
    target.mAttendance = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_salary, "field 'mTotalSalary'");
    target.mTotalSalary = (TextView) view;
    view = finder.findRequiredView(source, R.id.deduction, "field 'mDeduction'");
    target.mDeduction = (TextView) view;
    view = finder.findRequiredView(source, R.id.deduction_reason, "field 'mDeductionReason'");
    target.mDeductionReason = (TextView) view;
    view = finder.findRequiredView(source, R.id.allowance, "field 'mAllowance'");
    target.mAllowance = (TextView) view;
    view = finder.findRequiredView(source, R.id.subsidy, "field 'mSubsidy'");
    target.mSubsidy = (TextView) view;
    view = finder.findRequiredView(source, R.id.account_name, "field 'mAccountName'");
    target.mAccountName = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_paid, "field 'mTotalPaid'");
    target.mTotalPaid = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the holder no longer holds the row's
   * views.
   */
  public static void reset(Q7InvoiceInformationAdapter.Q7InvoiceInformationViewHolder target) {
    target.mHeadingNameTextView = null;
    target.mNameTextView = null;
    target.mNationalIDTextView = null;
    target.mPositionTextView = null;
    target.mTotalMonthlySalaryTextView = null;
    target.mBranchMOL = null;
    target.mStartDate = null;
    target.mTerminateDate = null;
    target.mAbsence = null;
    target.mAttendance = null;
    target.mTotalSalary = null;
    target.mDeduction = null;
    target.mDeductionReason = null;
    target.mAllowance = null;
    target.mSubsidy = null;
    target.mAccountName = null;
    target.mTotalPaid = null;
  }
}
