/*
 * Binds NewSubsidyRequestActivity's two spinners, info layout and ID field to their views by
 * resource id, and routes clicks on the add-employee view to onViewClicked. reset nulls the four
 * fields again. Every lookup goes through findRequiredView, whose last argument names the field or
 * method that ButterKnife reports when the view is absent from the layout.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NewSubsidyRequestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NewSubsidyRequestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_spinner, "field 'mActivitiesSpinner'");
    target.mActivitiesSpinner = (fr.ganfra.materialspinner.MaterialSpinner) view;
    view = finder.findRequiredView(source, R.id.branch_spinner, "field 'mBranchesSpinner'");
    target.mBranchesSpinner = (fr.ganfra.materialspinner.MaterialSpinner) view;
    view = finder.findRequiredView(source, R.id.info_layout, "field 'mInfoLayout'");
    target.mInfoLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.employee_id, "field 'mEmployeeIDEditText'");
    target.mEmployeeIDEditText = (com.andreabaccega.widget.FormEditText) view;
    view = finder.findRequiredView(source, R.id.add_employee, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so quick double taps reach onViewClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }
  /**
   * Only the four fields are cleared; the click listener stays attached to the add-employee view.
   */
  public static void reset(org.prilaza.sa.ui.activities.NewSubsidyRequestActivity target) {
    target.mActivitiesSpinner = null;
    target.mBranchesSpinner = null;
    target.mInfoLayout = null;
    target.mEmployeeIDEditText = null;
  }
}
