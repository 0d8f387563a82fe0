/*
 * Binds the attendance form's twelve view fields to views found by resource id in the given
 * source, and routes the cancel and send buttons to onViewClicked; reset nulls the same twelve
 * fields. inject has to run after the layout is in place, which is why the activity calls it after
 * setContentView, and each lookup fails with its quoted description when that id is missing from
 * the layout.
 */
package org.prilaza.sa.ui.activities;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class AttendanceFormActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.AttendanceFormActivity target, Object source) {
    // Each cast must match the widget type the layout declares for that id; a mismatch throws
    // ClassCastException while injecting.
    target.mAbsenceDaysEditText = (com.andreabaccega.widget.FormEditText) finder.findRequiredView(source, R.id.absence_days, "field 'mAbsenceDaysEditText'");
    target.mDeductionsEditText = (com.andreabaccega.widget.FormEditText) finder.findRequiredView(source, R.id.deductions, "field 'mDeductionsEditText'");
    target.mBonusEditText = (com.andreabaccega.widget.FormEditText) finder.findRequiredView(source, R.id.bonus, "field 'mBonusEditText'");
    target.mPosition = (android.widget.TextView) finder.findRequiredView(source, R.id.position, "field 'mPosition'");
    target.mSubsidy_start_date = (android.widget.TextView) finder.findRequiredView(source, R.id.subsidy_start_date, "field 'mSubsidy_start_date'");
    target.mService_terminate_date = (android.widget.TextView) finder.findRequiredView(source, R.id.service_terminate_date, "field 'mService_terminate_date'");
    target.mNo_of_days = (android.widget.TextView) finder.findRequiredView(source, R.id.no_of_days, "field 'mNo_of_days'");
    target.mSalary_amount = (android.widget.TextView) finder.findRequiredView(source, R.id.salary_amount, "field 'mSalary_amount'");
    target.mTotal_paid = (android.widget.TextView) finder.findRequiredView(source, R.id.total_paid, "field 'mTotal_paid'");
    target.mTotal_monthly_salary = (android.widget.TextView) finder.findRequiredView(source, R.id.total_monthly_salary, "field 'mTotal_monthly_salary'");
    target.mAccount_name = (android.widget.TextView) finder.findRequiredView(source, R.id.account_name, "field 'mAccount_name'");
    target.mDeductionReasonsSpinner = (android.widget.Spinner) finder.findRequiredView(source, R.id.deduction_reason, "field 'mDeductionReasonsSpinner'");
    // Both buttons share onViewClicked, which tells them apart by view id; the debouncing wrapper
    // ignores clicks that arrive before the previous one has been dispatched.
    finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
    finder.findRequiredView(source, R.id.send, "method 'onViewClicked'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Clears only the field references; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(org.prilaza.sa.ui.activities.AttendanceFormActivity target) {
    target.mAbsenceDaysEditText = null;
    target.mDeductionsEditText = null;
    target.mBonusEditText = null;
    target.mPosition = null;
    target.mSubsidy_start_date = null;
    target.mService_terminate_date = null;
    target.mNo_of_days = null;
    target.mSalary_amount = null;
    target.mTotal_paid = null;
    target.mTotal_monthly_salary = null;
    target.mAccount_name = null;
    target.mDeductionReasonsSpinner = null;
  }
}
