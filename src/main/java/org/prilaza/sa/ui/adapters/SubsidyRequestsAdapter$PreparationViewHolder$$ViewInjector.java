/*
 * Binds the three text fields of the subsidy-request row holder to views found by ID inside the
 * row, and clears them again on reset.
 */
package org.prilaza.sa.ui.adapters;

import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class SubsidyRequestsAdapter$PreparationViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubsidyRequestsAdapter.PreparationViewHolder target, Object source) {
    // findRequiredView fails with the given field description when the row lacks the ID, so the
    // row layout must contain all three IDs.
    target.mSubsidyIDTextView = (TextView) finder.findRequiredView(source, R.id.susbsidy_id, "field 'mSubsidyIDTextView'");
    target.mStartDateTextView = (TextView) finder.findRequiredView(source, R.id.start_date, "field 'mStartDateTextView'");
    target.mSubsidyAmount = (TextView) finder.findRequiredView(source, R.id.status, "field 'mSubsidyAmount'");
  }

  /**
   * Nulls only the field references; the views themselves are left as they are.
   */
  public static void reset(SubsidyRequestsAdapter.PreparationViewHolder target) {
    target.mSubsidyIDTextView = null;
    target.mStartDateTextView = null;
    target.mSubsidyAmount = null;
  }
}
